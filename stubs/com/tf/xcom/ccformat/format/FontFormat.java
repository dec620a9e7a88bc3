// Stand-in for a part of the larger program that is not available here: a font format.
package com.tf.xcom.ccformat.format;

public class FontFormat {
}
