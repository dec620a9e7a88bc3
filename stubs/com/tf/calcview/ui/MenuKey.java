// Stand-in for a part of the larger program that is not available here: an action key.
package com.tf.calcview.ui;

public final class MenuKey extends com.tf.calcview.ui.ActionKey {

    public static final MenuKey KEY = new MenuKey();

    private MenuKey() {
        super("MenuKey");
    }
}
