// Stand-in for a part of the larger program that is not available here: the number parser.
package com.tf.xcom.ccutil;

public class ValueParser {
}
