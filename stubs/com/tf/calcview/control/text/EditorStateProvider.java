// Stand-in for a part of the larger program that is not available here: the cell editor's state provider.
package com.tf.calcview.control.text;

public interface EditorStateProvider {
}
