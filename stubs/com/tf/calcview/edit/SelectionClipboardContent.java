// Stand-in for a part of the larger program that is not available here: selection clipboard content.
package com.tf.calcview.edit;

/** The internal clipboard's content after a copy or cut of a selection. */
public class SelectionClipboardContent extends com.tf.calcview.edit.ClipboardContent {

    private final CVSelectionCopyData data;

    public SelectionClipboardContent(CVSelectionCopyData data) {
        this.data = data;
    }

    /** Returns the copy data itself (pastes store the copied block back into it). */
    public CVSelectionCopyData getData() {
        return data;
    }
}
