// Stand-in for a part of the larger program that is not available here: the pool of font formats.
package com.tf.xcom.ccformat.format;

public class FontFormatTable {
}
