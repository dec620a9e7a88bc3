// Stand-in for a part of the larger program that is not available here: a number format.
package com.tf.xcom.format;

public class FormatStyle {
}
