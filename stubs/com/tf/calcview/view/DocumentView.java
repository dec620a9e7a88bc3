// Stand-in for a part of the larger program that is not available here: the render and measure context.
package com.tf.calcview.view;

public class DocumentView {
}
