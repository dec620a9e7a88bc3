// Stand-in for a part of the larger program that is not available here: an action key.
package com.tf.calcview.ui;

/** A key under which the host registers an action (menu, editor, copy, delete ...). */
public class ActionKey {

    private final String name;

    protected ActionKey(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
