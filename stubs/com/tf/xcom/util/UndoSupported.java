// Stand-in for a part of the larger program that is not available here: undo targets.
package com.tf.xcom.util;

public interface UndoSupported {
}
