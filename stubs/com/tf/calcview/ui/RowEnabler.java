// Stand-in for a part of the larger program that is not available here: an action enabling rule.
package com.tf.calcview.ui;

public final class RowEnabler implements com.tf.calcview.ui.ActionEnabler {

    public static final RowEnabler INSTANCE = new RowEnabler();

    private RowEnabler() {
    }
}
