// Stand-in for a part of the larger program that is not available here: an action key.
package com.tf.calcview.ui;

public final class DeleteColumnKey extends com.tf.calcview.ui.ActionKey {

    public static final DeleteColumnKey KEY = new DeleteColumnKey();

    private DeleteColumnKey() {
        super("DeleteColumnKey");
    }
}
