// Stand-in for a part of the larger program that is not available here: paste edit constants.
package com.tf.calcview.edit;

/** Gives paste edits the host's clipboard. */
public interface PasteEditAction {

    ClipboardConstants.Clipboard CLIPBOARD = ClipboardConstants.CLIPBOARD;
}
