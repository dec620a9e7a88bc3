// Stand-in for a part of the larger program that is not available here: the default format of a table.
package com.tf.xcom.ccformat.format;

public class TableFormat {
}
