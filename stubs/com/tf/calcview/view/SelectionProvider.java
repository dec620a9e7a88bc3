// Stand-in for a part of the larger program that is not available here: a selection source.
package com.tf.calcview.view;

import com.tf.ccdoc.CellRange;

/**
 * Supplies a cell range to show as selected; null when there is none.
 */
public class SelectionProvider {

    protected CellRange cellRange;

    public CellRange getSelection() {
        return cellRange;
    }
}
