// Stand-in for a part of the larger program that is not available here: the host's focus policy.
package com.tf.calcview.ui;

import java.awt.FocusTraversalPolicy;

import javax.swing.LayoutFocusTraversalPolicy;

public class FocusPolicyFactory {

    /** Returns the focus traversal policy of a host window. */
    public static FocusTraversalPolicy createPolicy() {
        return new LayoutFocusTraversalPolicy();
    }
}
