// Stand-in for a part of the larger program that is not available here: font size helpers.
package com.tf.xcom.cctext;

public class FontSizeUtil {
}
