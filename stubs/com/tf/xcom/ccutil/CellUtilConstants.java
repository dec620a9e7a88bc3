// Stand-in for a part of the larger program that is not available here: cell constants.
package com.tf.xcom.ccutil;

public interface CellUtilConstants {
}
