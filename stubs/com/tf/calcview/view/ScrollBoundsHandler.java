// Stand-in for a part of the larger program that is not available here: the scroll bounds handler.
package com.tf.calcview.view;

/**
 * Decides which axes of a book view are frozen while it scrolls. The base keeps what it is
 * given; a subclass may change it.
 */
public class ScrollBoundsHandler implements ViewAdjuster {

    /** The view adjusted. */
    protected BookView pane;

    public ScrollBoundsHandler(BookView pane) {
        this.pane = pane;
    }

    /**
     * @param scrollInfo the frozen flags computed so far
     * @param color unused by the base
     * @return the flags to use
     */
    protected ScrollInfo adjustScrollInfo(ScrollInfo scrollInfo, boolean color) {
        return scrollInfo;
    }
}
