// Stand-in for a part of the larger program that is not available here: the pool of cell formats.
package com.tf.xcom.ccformat.format;

public class CellFormatTable {
}
