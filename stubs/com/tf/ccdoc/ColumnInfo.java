// Stand-in for a part of the larger program that is not available here: a run of columns.
package com.tf.ccdoc;

public class ColumnInfo {
}
