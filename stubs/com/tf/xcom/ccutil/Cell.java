// Stand-in for a part of the larger program that is not available here: a cell value.
package com.tf.xcom.ccutil;

public interface Cell extends com.tf.xcom.ccutil.FormatItem {
}
