// Stand-in for a part of the larger program that is not available here: the edit kinds of selections.
package com.tf.calcview.edit;

import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.SheetDocument;

/**
 * Classifies the ranges of a selection for copy, cut and paste. The kind is what the pastes switch
 * on: 1 the whole sheet; 3 whole rows; 5 whole columns; 8 a block of cells; for several ranges,
 * 2 whole rows, 4 whole columns, 6 blocks over the same columns (stacked), 7 blocks over the same
 * rows (side by side). Several ranges that fit none of these give -8; no range gives 0.
 */
public class EditValidator {

    public static int getEditType(SheetDocument sheet, CellRange[] ranges) {
        if (ranges == null || ranges.length == 0) {
            return 0;
        }
        CellRange first = ranges[0];
        if (ranges.length == 1) {
            if (first.isEntireSheet()) {
                return 1;
            } else if (first.isEntireRows()) {
                return 3;
            } else if (first.isEntireColumns()) {
                return 5;
            }
            return 8;
        }
        boolean rows = true, columns = true, sameColumns = true, sameRows = true;
        for (int i = 0; i < ranges.length; i++) {
            CellRange r = ranges[i];
            rows &= r.isEntireRows() && !r.isEntireSheet();
            columns &= r.isEntireColumns() && !r.isEntireSheet();
            sameColumns &= r.getStartColumn() == first.getStartColumn() && r.getEndColumn() == first.getEndColumn();
            sameRows &= r.getStartRow() == first.getStartRow() && r.getEndRow() == first.getEndRow();
        }
        if (rows) {
            return 2;
        } else if (columns) {
            return 4;
        } else if (sameColumns) {
            return 6;
        } else if (sameRows) {
            return 7;
        }
        return -8;
    }

    /** True for the kinds a copy, cut or paste can work on. */
    public static boolean isEditable(int editType) {
        return editType > 0;
    }
}
