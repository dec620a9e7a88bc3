// Stand-in for a part of the larger program that is not available here: cell text helpers.
package com.tf.calcview.view;

import com.tf.ccdoc.SheetDocument;
import com.tf.xcom.ccformat.format.CellFormat;
import com.tf.xcom.ccutil.Cell;

/**
 * Tests on the text of a cell.
 */
public class CellTextUtil {

    private static final DocumentView MEASURE = new DocumentView();

    /** True when the cell holds text (not a number, boolean or error). */
    public static boolean hasText(SheetDocument sheet, Cell cell) {
        return cell != null && !cell.isEmpty() && cell.isTextType();
    }

    /**
     * True when the cell's text is wider than its column and is not wrapped, so it runs on over
     * the cells beside it.
     */
    public static boolean overflows(SheetDocument sheet, Cell cell, int row, int column) {
        if (!hasText(sheet, cell)) {
            return false;
        }
        CellFormat format = sheet.getCellFormat(row, column);
        if (format.isWrapText()) {
            return false;
        }
        synchronized (MEASURE) {
            MEASURE.setSheet(sheet);
            MEASURE.setZoom(1f);
            return MEASURE.getPreferredWidth(cell, format, null) > sheet.getColumnWidth(column, column);
        }
    }
}
