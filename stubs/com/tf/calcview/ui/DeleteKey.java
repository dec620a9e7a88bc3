// Stand-in for a part of the larger program that is not available here: an action key.
package com.tf.calcview.ui;

public final class DeleteKey extends com.tf.calcview.ui.ActionKey {

    public static final DeleteKey KEY = new DeleteKey();

    private DeleteKey() {
        super("DeleteKey");
    }
}
