// Stand-in for a part of the larger program that is not available here: an undo manager of the host.
package com.tf.calcview.util;

import javax.swing.event.UndoableEditListener;

/** An undo manager: it gets the undoable edits of the view it listens to, and undoes and redoes them. */
public interface ComUndoManager extends UndoableEditListener {

    boolean canUndo();

    boolean canRedo();

    void undo();

    void redo();

    void discardAllEdits();
}
