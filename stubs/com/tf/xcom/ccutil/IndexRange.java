// Stand-in for a part of the larger program that is not available here: an inclusive index interval.
package com.tf.xcom.ccutil;

public class IndexRange {
}
