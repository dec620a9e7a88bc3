// Stand-in for a part of the larger program that is not available here: the scroll bounds handler.
package com.tf.calcview.view;

public class ScrollBoundsHandler implements com.tf.calcview.view.ViewAdjuster {
}
