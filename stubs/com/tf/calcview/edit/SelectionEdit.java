// Stand-in for a part of the larger program that is not available here: selection edits.
package com.tf.calcview.edit;

/** Gives the edits of a selection the queue of follow-up range edits. */
public interface SelectionEdit {

    ViewEdit.EditQueue EDIT_QUEUE = ViewEdit.VIEW_EDITS;
}
