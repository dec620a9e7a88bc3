// Stand-in for a part of the larger program that is not available here: a stored cell.
package com.tf.xcom.ccutil;

public class BaseCell implements com.tf.xcom.ccutil.Cell {
}
