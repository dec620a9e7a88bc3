// Stand-in for a part of the larger program that is not available here: cell text helpers.
package com.tf.calcview.view;

public class CellTextUtil {
}
