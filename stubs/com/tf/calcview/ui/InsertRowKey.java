// Stand-in for a part of the larger program that is not available here: an action key.
package com.tf.calcview.ui;

public final class InsertRowKey extends com.tf.calcview.ui.ActionKey {

    public static final InsertRowKey KEY = new InsertRowKey();

    private InsertRowKey() {
        super("InsertRowKey");
    }
}
