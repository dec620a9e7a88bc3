// Stand-in for a part of the larger program that is not available here: an action key.
package com.tf.calcview.ui;

public final class DeleteCellsKey extends com.tf.calcview.ui.ActionKey {

    public static final DeleteCellsKey KEY = new DeleteCellsKey();

    private DeleteCellsKey() {
        super("DeleteCellsKey");
    }
}
