// Stand-in for a part of the larger program that is not available here: an action key.
package com.tf.calcview.ui;

public final class CopyKey extends com.tf.calcview.ui.ActionKey {

    public static final CopyKey KEY = new CopyKey();

    private CopyKey() {
        super("CopyKey");
    }
}
