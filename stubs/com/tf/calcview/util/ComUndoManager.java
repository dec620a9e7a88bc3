// Stand-in for a part of the larger program that is not available here: the host's undo manager.
package com.tf.calcview.util;

public interface ComUndoManager {
}
