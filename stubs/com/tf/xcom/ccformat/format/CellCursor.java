// Stand-in for a part of the larger program that is not available here: cell cursors.
package com.tf.xcom.ccformat.format;

public interface CellCursor {
}
