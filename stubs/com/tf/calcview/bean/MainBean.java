// Stand-in for a part of the larger program that is not available here: the main bean of a host.
package com.tf.calcview.bean;

import java.awt.Component;

/**
 * The bean of a host: it holds the document (the book) and the view that shows it.
 */
public interface MainBean {

    Object getDocument();

    Component getView();

    /** Drops the view. */
    void clearView();
}
