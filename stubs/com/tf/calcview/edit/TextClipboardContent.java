// Stand-in for a part of the larger program that is not available here: text clipboard content.
package com.tf.calcview.edit;

/** Text read from the system clipboard. */
public class TextClipboardContent extends com.tf.calcview.edit.ClipboardContent {

    private final String text;

    public TextClipboardContent(String text) {
        this.text = text;
    }

    /** Returns the text. */
    public Object getData() {
        return text;
    }
}
