// Stand-in for a part of the larger program that is not available here: a view adjuster.
package com.tf.calcview.view;

/**
 * Adjusts a book view's scrolling; made by the view's createEditorUI().
 */
public interface ViewAdjuster {
}
