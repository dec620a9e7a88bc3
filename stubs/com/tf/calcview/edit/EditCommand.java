// Stand-in for a part of the larger program that is not available here: an edit command.
package com.tf.calcview.edit;

import javax.swing.undo.AbstractUndoableEdit;

/** An edit command of the host, with the names of the formats it reads and its undoable edit. */
public interface EditCommand {

    ClipboardConstants.Clipboard CLIPBOARD = ClipboardConstants.CLIPBOARD;

    String[] getNames();

    AbstractUndoableEdit getUndoableEdit();
}
