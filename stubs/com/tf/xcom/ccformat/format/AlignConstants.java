// Stand-in for a part of the larger program that is not available here: alignment constants.
package com.tf.xcom.ccformat.format;

public interface AlignConstants {
}
