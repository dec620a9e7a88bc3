// Stand-in for a part of the larger program that is not available here: a queued range edit.
package com.tf.calcview.edit;

import javax.swing.undo.AbstractUndoableEdit;

/** A follow-up edit of a range, made from the request of the paste that queued it. */
public class RangeEdit implements com.tf.calcview.edit.EditCommand {

    private final SelectionInfo request;

    public RangeEdit(SelectionInfo request) {
        this.request = request;
    }

    public String[] getNames() {
        return null;
    }

    public AbstractUndoableEdit getUndoableEdit() {
        return null;
    }
}
