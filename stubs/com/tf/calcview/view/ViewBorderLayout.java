// Stand-in for a part of the larger program that is not available here: the host's layout.
package com.tf.calcview.view;

public class ViewBorderLayout extends java.awt.BorderLayout {
}
