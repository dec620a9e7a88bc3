// Stand-in for a part of the larger program that is not available here: a cell format.
package com.tf.xcom.ccformat.format;

public class CellFormat {
}
