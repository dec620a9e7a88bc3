// Stand-in for a part of the larger program that is not available here: an action key.
package com.tf.calcview.ui;

public final class InsertColumnKey extends com.tf.calcview.ui.ActionKey {

    public static final InsertColumnKey KEY = new InsertColumnKey();

    private InsertColumnKey() {
        super("InsertColumnKey");
    }
}
