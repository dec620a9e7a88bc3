// Stand-in for a part of the larger program that is not available here: text attribute and font conversion.
package com.tf.calcview.util;

public class FormatAttributes {
}
