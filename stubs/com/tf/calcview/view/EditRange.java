// Stand-in for a part of the larger program that is not available here: a range to repaint.
package com.tf.calcview.view;

public class EditRange {
}
