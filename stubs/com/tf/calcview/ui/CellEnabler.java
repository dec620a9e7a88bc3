// Stand-in for a part of the larger program that is not available here: an action enabling rule.
package com.tf.calcview.ui;

public final class CellEnabler implements com.tf.calcview.ui.ActionEnabler {

    public static final CellEnabler INSTANCE = new CellEnabler();

    private CellEnabler() {
    }
}
