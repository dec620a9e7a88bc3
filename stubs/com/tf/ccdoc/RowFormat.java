// Stand-in for a part of the larger program that is not available here: the attributes of a row.
package com.tf.ccdoc;

public class RowFormat {
}
