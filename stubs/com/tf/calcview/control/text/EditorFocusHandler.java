// Stand-in for a part of the larger program that is not available here: the cell editor's focus handler.
package com.tf.calcview.control.text;

import java.awt.event.KeyEvent;

public interface EditorFocusHandler {

    /** Hands the focus back from the text pane to the sheet. */
    void requestEditorFocus(KeyEvent keyEvent);
}
