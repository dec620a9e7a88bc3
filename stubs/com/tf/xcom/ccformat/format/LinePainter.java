// Stand-in for a part of the larger program that is not available here: line painting.
package com.tf.xcom.ccformat.format;

public class LinePainter {
}
