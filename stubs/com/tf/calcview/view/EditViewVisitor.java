// Stand-in for a part of the larger program that is not available here: a visitor of sheet panes.
package com.tf.calcview.view;

/**
 * Visits each sheet pane of a book view (see BookView.EditNotifier).
 */
public interface EditViewVisitor {

    void applyTo(EditViewBase view);
}
