// Stand-in for a part of the larger program that is not available here: number format pattern helpers.
package com.tf.xcom.format;

public class FormatUtil {
}
