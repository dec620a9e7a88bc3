// Stand-in for a part of the larger program that is not available here: the marker of edits
// that only change the view, tested with instanceof by the undo classes.
package com.tf.calcview.edit;

public interface ViewEdit {
}
