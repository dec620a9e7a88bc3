// Stand-in for a part of the larger program that is not available here: a row.
package com.tf.ccdoc;

public class RowData {
}
