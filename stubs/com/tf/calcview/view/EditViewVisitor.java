// Stand-in for a part of the larger program that is not available here: a visitor of sheet panes.
package com.tf.calcview.view;

public interface EditViewVisitor {
}
