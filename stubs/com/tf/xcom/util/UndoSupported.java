// Stand-in for a part of the larger program that is not available here: undo targets.
package com.tf.xcom.util;

import javax.swing.event.UndoableEditListener;

/** Something whose undoable edits reach the listeners added here (the active undo manager). */
public interface UndoSupported {

    void addUndoableEditListener(UndoableEditListener listener);

    void removeUndoableEditListener(UndoableEditListener listener);
}
