// Stand-in for a part of the larger program that is not available here: the cell editor's focus handler.
package com.tf.calcview.control.text;

public interface EditorFocusHandler {
}
