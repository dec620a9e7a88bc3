// Stand-in for a part of the larger program that is not available here: the named cell styles.
package com.tf.xcom.ccformat.format;

public class CellStyleTable {
}
