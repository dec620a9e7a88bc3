// Stand-in for a part of the larger program that is not available here: edits on a selection.
package com.tf.calcview.edit;

public interface SelectionEdit {
}
