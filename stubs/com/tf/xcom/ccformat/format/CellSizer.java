// Stand-in for a part of the larger program that is not available here: cell sizers.
package com.tf.xcom.ccformat.format;

public interface CellSizer {
}
