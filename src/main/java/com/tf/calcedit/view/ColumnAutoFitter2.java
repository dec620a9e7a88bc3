/*
 * Recomputes the stored size of entries along the active column of a CalcSheet, using the sheet,
 * book, view, maxWidth and changed fields inherited from CellSizeCalculator. attachSheet resolves
 * the CalcSheet at the same index in the book, calls collectColumns, then runs applyToCells on the
 * selection's active column only. For each entry, applyToCells either creates a default entry,
 * skips a hidden one, or derives a size from computeCellWidth, styleWidth, columnWidthFor and the
 * default line size. applyRange instead rewrites the sheet defaults and gives each visible entry
 * rowWidth. Both set changed when they write.
 */
package com.tf.calcedit.view;

import com.tf.calcedit.doc.CalcSheet;
import com.tf.calcedit.doc.ColumnArray;
import com.tf.calcview.view.DocumentView;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.SheetDocument;
import com.tf.ccdoc.RowData;
import com.tf.xcom.ccformat.format.CellFormat;
import com.tf.xcom.ccutil.Cell;

import java.awt.Rectangle;

public class ColumnAutoFitter2 extends CellSizeCalculator {

    public ColumnAutoFitter2(ColumnArray cols, DocumentView aView) {
        super(cols, aView);        
    }

    public void attachSheet(SheetDocument aSheet) {

        // Looks the sheet up by index so the CalcSheet held by the book is used, rather than the
        // SheetDocument passed in.
        sheet = (CalcSheet) book.getSheet(aSheet.getSheetIndex());
        collectColumns();
        // Both bounds are the active column, so exactly one index is considered.
        applyToCells(aSheet.getSelection().getActiveColumn(), aSheet.getSelection().getActiveColumn());
    }
    
    protected void applyRange(CellRange range) {
        // The bounds come from getFirstRow and getLastRow. A first index of -1 ends the method
        // below, but only after the defaults have already been written.
        int minCol = sheet.getFirstRow(), maxCol = sheet.getLastRow();
        
        // Defaults are rewritten with maxWidth for an entire-sheet range or when default-height
        // mode is off. Only the entire-sheet case also marks the default as manual.
        if (range.isEntireSheet() || !sheet.getDefaultHeightMode()) {
            sheet.setDefaultRowHeight(maxWidth);
            if (range.isEntireSheet()) {            
                sheet.setDefaultHeightManual(true);
            }
        }
         
        // TODO - 삭제후 관계한 처리를 검토
        if (minCol == -1) {
            return;
        }

        // Missing or hidden entries keep their size; every other entry gets rowWidth(c).
        for (int c = minCol; c <= maxCol; c++) {

            RowData col = sheet.getRow(c);
            if (col == null || col.getSizeInfo().isHidden()) {
                continue;
            }

            short width = rowWidth(c);
            col.getSizeInfo().setHeight(width);
        }

        // changed is set even if the loop wrote nothing, for example when every entry is hidden.
        changed = true;
    }

    protected void applyToCells(int fromCol, int toCol) {
        // The request is clamped to the sheet bounds. With first 2, last 10 and a request of 0..4,
        // the loop runs from 2 to 4. If the request lies wholly outside, min exceeds max and
        // nothing runs.
        int minCol = Math.max(fromCol, sheet.getFirstRow());
        int maxCol = Math.min(toCol, sheet.getLastRow());

        for (int c = minCol; c <= maxCol; c++) {

            RowData col = sheet.getRow(c);
            // getCell creates the missing entry. When default-height mode is off it is given
            // maxWidth. It counts as a change and is not measured.
            if (col == null) {
                // 해당 Cell이 없을때 기본 Cell을 등록한다.
                col = sheet.getCell(c);                
                if (!sheet.getDefaultHeightMode()) {
                    col.getSizeInfo().setHeight(maxWidth);
                }                
                changed = true;
                continue;
            } else if (col.getSizeInfo().isHidden()) {
                continue;
            }
            
            short width;
            // 해당 Cell이 자동 매칭일때
            if (col.getSizeInfo().isAutoFit()) {
                // Auto-fit takes the larger of the content width and the entry's style width, and
                // falls back to the default line size only when both are 0. For example, content
                // 20 and style 15 give 20.
                width = computeCellWidth(col, c);
                width = (short) Math.max(width, styleWidth(col.getSizeInfo().getStyle()));
                if (width == 0) {
                    width = sheet.getDefaultLineSize();
                }
            }
            // 해당 Cell이 수동 매칭일때 
            else {                
                // A manual entry takes the largest of the default line size, the content width and
                // columnWidthFor, so it never drops below the default line size.
                width = (short) Math.max(sheet.getDefaultLineSize(), Math.max(computeCellWidth(col, c), columnWidthFor(col, c)));
            }
            
            // Writing only on a real difference leaves changed untouched when the size is already
            // right.
            if (width != col.getSizeInfo().getHeight()) {                
                col.getSizeInfo().setHeight(width);                
                changed = true;
            }
        }        
    }

    // Column 하나 작업
    protected short computeCellWidth(RowData col, int c) {
        // Walks the entry's span from start to end and keeps the largest per-cell width. Null or
        // empty display values are skipped, so a span with no content returns 0.
        short width = 0;
        int fromRow = col.getColumnSpan().getStart();
        int toRow = col.getColumnSpan().getEnd();
        for (int row = fromRow; row <= toRow; row++) {
            
            Cell dv = sheet.getCellValue(c, row); // Get display value of the cell
            if (dv != null && !dv.isEmpty()) {                
                short xfIndex = sheet.getCellStyle(c, row);
                CellFormat style = sheet.getCellFormat(xfIndex);
                
                short cellWidth = -1;
                boolean isMerged = style.isMerged();
                CellRange mrange = null;

                // 병합된 셀일 경우
                if (isMerged) {
                    if (col == null) {
                        cellWidth = sheet.getDefaultLineSize();
                    } 
                    else { // Calculate the remaining width of the merged cell                            
                        mrange = sheet.getMergedAreas().find(c, row);
                        // A merged area with a row count of 1 uses the style width. Any other
                        // area, or none found, uses the default line size.
                        if (mrange != null && mrange.getRowCount() == 1) {
                            cellWidth = styleWidth(xfIndex);
                        } else {
                            // TODO - 병합된 Cell은 별도의 너비 문제를 만들어야함.
                            cellWidth = sheet.getDefaultLineSize();
                        }
                            
                        if (mrange != null) {
                            // Moves the loop index to the area's last column, so the loop's
                            // increment steps past the merged block.
                            row = mrange.getLastColumn();
                        }
                    }
                } 
                // 그렇지 않을 경우
                else {
                    int startRow = row;
                    int colWidth;
                    // For any alignment other than the constant tested here, the width is this
                    // index's metric size. For that value it spans from row to getExpandEnd, and
                    // row jumps to that end so the increment moves past it.
                    if (style.getHorizontalAlignment() != 50331648) {
                        colWidth = sheet.getMetrics().getSize(row);                        
                    } else {
                        int expandRowCount = sheet.getExpandEnd(c, row);
                        colWidth = sheet.getMetrics().getSpanSize(row, expandRowCount);                        
                        row = expandRowCount;                        
                    }

                    // A zero width falls back to the standard size at scale 1.0.
                    if (colWidth == 0) {
                        // Standard Width
                        colWidth = sheet.getMetrics().getStandardSize(1.0F);                        
                    }

                    // The value is read again at startRow because row may have been advanced past
                    // an expanded span.
                    dv = sheet.getCellValue(c, startRow);

                    // Check if the text needs an autofit of the Cell
                    // If not then use the style width
                    if (needsAutoFit(dv, style) || sheet.getCellExtra(c, startRow) != null) {                        
                        // The bounds returned by view.getCellBounds get their width set to
                        // colWidth before getPreferredWidth measures the value. The result is
                        // narrowed to short.
                        Rectangle tempCellBounds = view.getCellBounds();
                        tempCellBounds.width = colWidth;
                        cellWidth = (short) view.getPreferredWidth(dv, style, tempCellBounds);
                    } else {
                        cellWidth = styleWidth(xfIndex);
                    }
                }
                
                // Keeps the maximum over all cells in the span.
                if (width < cellWidth) {
                    width = cellWidth;
                }
            }
        }

        return (short) width;
    }    
}
