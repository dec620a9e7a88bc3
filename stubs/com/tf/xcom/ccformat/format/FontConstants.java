// Stand-in for a part of the larger program that is not available here: font constants.
package com.tf.xcom.ccformat.format;

public interface FontConstants {
}
