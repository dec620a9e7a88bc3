// Stand-in for a part of the larger program that is not available here: items that carry a style.
package com.tf.xcom.ccutil;

public interface FormatItem {
}
