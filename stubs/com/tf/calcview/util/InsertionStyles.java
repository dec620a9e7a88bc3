// Stand-in for a part of the larger program that is not available here: styles of inserted rows and columns.
package com.tf.calcview.util;

public class InsertionStyles {
}
