// Stand-in for a part of the larger program that is not available here: border constants.
package com.tf.xcom.ccformat.format;

public interface BorderConstants {
}
