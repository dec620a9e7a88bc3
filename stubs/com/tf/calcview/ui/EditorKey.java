// Stand-in for a part of the larger program that is not available here: an action key.
package com.tf.calcview.ui;

public final class EditorKey extends com.tf.calcview.ui.ActionKey {

    public static final EditorKey KEY = new EditorKey();

    private EditorKey() {
        super("EditorKey");
    }
}
