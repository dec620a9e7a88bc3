// Stand-in for a part of the larger program that is not available here: the host's row select action.
package com.tf.calcview.action;

import com.tf.ccdoc.CellRange;

/** Selects the whole rows of the current selection (Shift+Space); the active cell stays. */
public class CVRowSelectAction extends CVColSelectAction {

    public static final String ACTION_NAME = "RowSelectAction";

    public static final CVRowSelectAction INSTANCE = new CVRowSelectAction();

    protected CVRowSelectAction() {
        super(ACTION_NAME);
    }

    protected void widen(CellRange range) {
        range.setColumns(0, 255);
    }
}
