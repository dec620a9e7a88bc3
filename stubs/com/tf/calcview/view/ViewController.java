// Stand-in for a part of the larger program that is not available here: a view controller.
package com.tf.calcview.view;

/**
 * The controller of a sheet pane, made by the pane's createController().
 */
public class ViewController {

    protected final EditViewBase view;

    public ViewController(EditViewBase view) {
        this.view = view;
    }
}
