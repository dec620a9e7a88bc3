package com.tf.calcedit.view;

import com.tf.calcview.view.CellTextUtil;
import com.tf.calcview.view.EditRange;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.CellSelection;
import com.tf.ccdoc.SheetDocument;
import com.tf.xcom.ccutil.Cell;

/**
 * Edit range of the active cell that also looks at the nearest non-empty
 * cells on both sides of it in the same row.
 */
public class ExpandedCellEditRange extends EditRange {
    /**
     * Creates the edit range for the active cell of the selection.
     *
     * @param doc the document to use for some calculations.
     * @param src the selection that holds the active cell.
     * @param type the type it is working to.
     */
    public ExpandedCellEditRange(SheetDocument doc, CellSelection src, int type) {
        int row = src.getActiveRow();
        int col = src.getActiveColumn();
        // The scans on both sides stay within the used columns of this row.
        int mincol = doc.getFirstColumnInRows(row, row);
        int maxcol = doc.getLastColumnInRows(row, row);
        boolean overflows = false;

        // Check the source cell and make selected cell range.
        Cell srcCell = doc.getCell(row, col);
        if (CellTextUtil.hasText(doc, srcCell) && 
            CellTextUtil.overflows(doc, srcCell, row, col)) {
            overflows = true;
        }
        // Otherwise check the nearest non-empty cell on each side.
        if (!overflows) {
            if (col > mincol) {
                // Scans left only as far as the nearest non-empty cell. The break runs whether or
                // not that cell overflows, so a closer cell that does not overflow hides farther
                // ones.
                for (int i = col - 1; i >= mincol; i--) {
                    Cell leftCell = doc.getCell(row, i);
                    if (!doc.isEmpty(leftCell)) {
                        if (CellTextUtil.hasText(doc, leftCell) &&
                            CellTextUtil.overflows(doc, leftCell, row, i)) {
                            overflows = true;
                        }
                        break;
                    }
                }
            }
            // The right side is checked only when nothing so far has set overflows.
            if (!overflows && col < maxcol) {
                for (int i = col + 1; i <= maxcol; i++) {
                    Cell rightCell = doc.getCell(row, i);
                    if (!doc.isEmpty(rightCell)) {
                        if (CellTextUtil.hasText(doc, rightCell) &&
                            CellTextUtil.overflows(doc, rightCell, row, i)) {
                            overflows = true;
                        }
                        break;
                    }
                }
            }
        }

        // Any overflow found widens the range to the whole row, columns 0 to 255.
        if (overflows) {
            range = new CellRange(row, 0, row, CellRange.MAX_COLUMN);
        } else {
            range = new CellRange(row, col, row, col);
        }
        // Types 1 and 2 also take in the active range. Merged blocks are added last, so every
        // block touching the result is included.
        if (type == 1 || type == 2) {
            range.union(src.getActiveRange());
        }

        // add the merged cells to the initial edit range.
        range = doc.getMergedAreas().expand(range);
    }
}
