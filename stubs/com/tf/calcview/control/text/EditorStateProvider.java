// Stand-in for a part of the larger program that is not available here: the cell editor's state provider.
package com.tf.calcview.control.text;

public interface EditorStateProvider {

    /** True while the pane's editor is the cell being edited, even when the sheet holds the focus. */
    boolean isActiveEditor();
}
