// Stand-in for a part of the larger program that is not available here: an undo manager that drops edits.
package com.tf.calcview.util;

/** An undo manager that can drop the edits of one node (a sheet) when that node goes away. */
public interface EditDiscarder extends com.tf.calcview.util.ComUndoManager {

    void discardEditsFor(Object node);
}
