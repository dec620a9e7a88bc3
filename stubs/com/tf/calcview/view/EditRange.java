// Stand-in for a part of the larger program that is not available here: a range to repaint.
package com.tf.calcview.view;

import com.tf.ccdoc.CellRange;

/**
 * A command for the book view's command processor: the cells of its range changed and are
 * painted again.
 */
public class EditRange {

    /** The cells concerned. */
    protected CellRange range;

    public EditRange() {
    }

    public EditRange(CellRange range) {
        this.range = range;
    }

    public CellRange getRange() {
        return range;
    }
}
