// Stand-in for a part of the larger program that is not available here: a click handler.
package com.tf.calcview.view;

public class ClickHandler extends java.awt.event.MouseAdapter {
}
