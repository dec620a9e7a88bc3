package com.tf.calcedit.view;

import com.tf.calcview.view.CellTextUtil;
import com.tf.calcview.view.EditRange;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.CellSelection;
import com.tf.ccdoc.SheetDocument;
import com.tf.xcom.ccutil.Cell;

/**
 * Edit range of the active cell. When the active cell passes both
 * {@link CellTextUtil} checks, the range spans all columns of its row.
 */
public class CellEditRange extends EditRange {
    /**
     * Creates the edit range for the active cell of the selection.
     *
     * @param doc the document to use for some calculations.
     * @param src the selection that holds the active cell.
     * @param type the type it is working to.
     */
    public CellEditRange(SheetDocument doc, CellSelection src, int type) {
        int row = src.getActiveRow();
        int col = src.getActiveColumn();
        boolean overflows = false;

        // Check the source cell and make selected cell range.
        Cell srcCell = doc.getCell(row, col);
        // Text that overflows its cell widens the range to the whole row, columns 0 to 255, so the
        // spilled text is covered.
        if (CellTextUtil.hasText(doc, srcCell) && 
            CellTextUtil.overflows(doc, srcCell, row, col)) {
            overflows = true;
        }

        if (overflows) {
            range = new CellRange(row, 0, row, CellRange.MAX_COLUMN);
        } else {
            range = new CellRange(row, col, row, col);
        }
        // Types 1 and 2 also take in the selection's active range.
        if (type == 1 || type == 2) {
            range.union(src.getActiveRange());
        }

        // add the merged cells to the range.
        range = doc.getMergedAreas().expand(range);
    }

}
