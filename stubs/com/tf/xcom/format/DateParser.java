// Stand-in for a part of the larger program that is not available here: the date parser.
package com.tf.xcom.format;

public class DateParser {
}
