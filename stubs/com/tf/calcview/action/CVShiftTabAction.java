// Stand-in for a part of the larger program that is not available here: the host's shift-tab action.
package com.tf.calcview.action;

import com.tf.calcview.view.EditActionKeys;

/**
 * Shift+Tab: commits a pending cell edit, then moves the cell cursor one cell left, or to the
 * previous cell inside a multi-cell selection.
 */
public class CVShiftTabAction extends CVTabAction {

    public static final String ACTION_NAME = "ShiftTabAction";

    public static final CVShiftTabAction INSTANCE = new CVShiftTabAction();

    protected CVShiftTabAction() {
        super(ACTION_NAME);
    }

    protected void move(EditActionKeys keys, boolean singleCell) {
        if (singleCell) {
            keys.moveLeft();
        } else {
            keys.moveLeftInSelection();
        }
    }
}
