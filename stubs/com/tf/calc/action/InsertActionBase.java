// Stand-in for a part of the larger program that is not available here: the base of the insert actions.
package com.tf.calc.action;

import com.tf.calcview.ui.ActionKey;

/** The base of the actions that insert rows or columns. */
public abstract class InsertActionBase extends com.tf.calcview.ui.ActionBase {

    protected InsertActionBase(String name, ActionKey[] keys) {
        super(name, keys);
    }
}
