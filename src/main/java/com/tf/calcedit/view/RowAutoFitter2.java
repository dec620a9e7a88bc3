/*
 * Recomputes row sizes on the inherited sheet and unhides each row it sizes. applyRange resets the
 * defaults for an entire-sheet range and writes rowWidth to every existing row. applyToCells
 * clamps the requested range and creates missing rows. It measures the rest with computeCellWidth,
 * styleWidth, columnWidthFor and the default line size, then notifies the active host with a
 * "sizeChanged" property change. computeCellWidth walks one row's column span and returns the
 * largest width its non-empty cells need, with special handling for merged and expanded cells.
 */
package com.tf.calcedit.view;

import com.tf.calcedit.doc.ColumnArray;
import com.tf.calcview.HostManager;
import com.tf.calcview.util.CalcPropertyChangeEvent;
import com.tf.calcview.view.DocumentView;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.RowData;
import com.tf.xcom.ccformat.format.CellFormat;
import com.tf.xcom.ccutil.Cell;

import java.awt.Rectangle;

public class RowAutoFitter2 extends CellSizeCalculator {

    public RowAutoFitter2(ColumnArray cols, DocumentView aView) {
        super(cols, aView);        
    }

    protected void applyRange(CellRange range) {
    	int minRow = sheet.getFirstRow(), maxRow = sheet.getLastRow();
    	
        // Only an entire-sheet range touches the defaults: default height goes back to non-manual
        // and takes maxWidth.
        if (range.isEntireSheet()) {            
            sheet.setDefaultHeightManual(false);
            sheet.setDefaultRowHeight(maxWidth);
        }
        
        // TODO - 삭제후 관계한 처리를 검토
        if (minRow == -1) {
            return;
        }

        // Every existing row gets rowWidth(r) and is made visible, whatever its auto-fit flag.
        for (int r = minRow; r <= maxRow; r++) {

            RowData row = sheet.getRow(r);
            if (row == null) {
                continue;
            } 
            
            short width = rowWidth(r);
            row.getSizeInfo().setHeight(width);
            
            if (row.getSizeInfo().isHidden()) {
            	row.getSizeInfo().setHidden(false);
            }
        
        }
        
        // changed is set even when no row existed in the bounds.
        changed = true;
    }
    
    protected void applyToCells(int fromRow, int toRow) {
        // Clamps as in ColumnAutoFitter2. A request wholly outside the sheet bounds leaves the
        // loop empty.
        int minRow = Math.max(fromRow, sheet.getFirstRow());
        int maxRow = Math.min(toRow, sheet.getLastRow());

        for (int r = minRow; r <= maxRow; r++) {

            RowData row = sheet.getRow(r);
            // A missing row is created by getCell, optionally sized to maxWidth, and skipped
            // before the unhide step.
            if (row == null) {
                // 해당 Cell이 없을때 기본 Cell을 등록한다.
                row = sheet.getCell(r);                
                if (!sheet.getDefaultHeightMode()) {
                    row.getSizeInfo().setHeight(maxWidth);
                }                
                changed = true;
                continue;
            }
            
            short width;
            // 해당 Cell이 자동 매칭일때
            if (row.getSizeInfo().isAutoFit()) {
                // Auto-fit takes the larger of the content and style widths, with the default line
                // size only when both are 0.
                width = computeCellWidth(row, r);
                width = (short) Math.max(width, styleWidth(row.getSizeInfo().getStyle()));
                if (width == 0) {
                    width = sheet.getDefaultLineSize();
                }
            }
            // 해당 Cell이 수동 매칭일때 
            else {                
                
                // A manual row never falls below the default line size, content width or
                // columnWidthFor.
                width = (short) Math.max(sheet.getDefaultLineSize(), Math.max(computeCellWidth(row, r), columnWidthFor(row, r)));
            }
            
            if (width != row.getSizeInfo().getHeight()) {
                row.getSizeInfo().setHeight(width);
                changed = true;
            }
            
            // Any existing row that reaches this point is shown, so sizing a hidden row also
            // unhides it.
            if (row.getSizeInfo().isHidden()) {
            	row.getSizeInfo().setHidden(false);
            }
        }        
        
        // The event fires once after the loop, even when nothing changed or the clamped range was
        // empty.
        HostManager.getActiveHost()
                .propertyChange(
                        new CalcPropertyChangeEvent(this, "sizeChanged", null, null));
    }

    // row 하나 작업
    protected short computeCellWidth(RowData row, int r) {
        // Scans the row's column span and keeps the largest cell width; an all-empty span yields
        // 0.
        short width = 0;
        int fromCol = row.getColumnSpan().getStart();
        int toCol = row.getColumnSpan().getEnd();
        for (int col = fromCol; col <= toCol; col++) {
            Cell dv = sheet.getCellValue(r, col); // Get display value of the cell
            if (dv != null && !dv.isEmpty()) {
                short xfIndex = sheet.getCellStyle(r, col);
                CellFormat style = sheet.getCellFormat(xfIndex);

                short cellWidth = -1;
                boolean isMerged = style.isMerged();
                CellRange mrange = null;

                if (isMerged) {
                    if (row == null) {
                        cellWidth = sheet.getDefaultLineSize();
                    }
                    // Calculate the remaining width of the merged cell
                    else {
                        mrange = sheet.getMergedAreas().find(r, col);
                        // A merged area with a row count of 1 uses the style width; otherwise the
                        // default line size is used.
                        if (mrange != null && mrange.getRowCount() == 1) {
                            cellWidth = styleWidth(xfIndex);
                        } else {
                            cellWidth = sheet.getDefaultLineSize(); 
                        }
                            
                        if (mrange != null) {
                            // Moves col to the area's last column so the loop's increment leaves
                            // the merged block.
                            col = mrange.getLastColumn();
                        }
                    }
                }

                // Non-merged cells reach here with cellWidth still -1 and are measured from their
                // column width.
                if (cellWidth == -1) {
                    int ww = 0;
                    int cc = col;
                    if (isMerged) {
                        r = mrange.getFirstRow();
                        cc = mrange.getFirstColumn();
                        style = sheet.getCellFormat(r, cc);
                        ww = sheet.getMetrics().getSize(cc);    
                            
                        col = mrange.getLastColumn();
                    } else {
                        // The width is one column's size, or for the tested alignment value the
                        // span from col to getExpandEnd. In that case col becomes one less than
                        // the end: if getExpandEnd returns 7, col is 6 and the next iteration
                        // reads column 7.
                        if (style.getHorizontalAlignment() != 50331648) {
                            ww = sheet.getMetrics().getSize(col);                        
                        } else {
                            int expandColCount = sheet.getExpandEnd(r, col);
                            ww = sheet.getMetrics().getSpanSize(col, expandColCount);
                            col = expandColCount - 1;
                        }
                    }

                    // A zero width falls back to the standard size at scale 1.0.
                    if (ww == 0) {
                        // Standard Width
                        ww = sheet.getMetrics().getStandardSize(1.0F);
                    }

                    // cc holds the column where measuring started, because col may have moved
                    // above.
                    dv = sheet.getCellValue(r, cc);

                    // Check if the text needs an autofit of the Cell
                    // If not then use the style width
                    if (needsAutoFit(dv, style)
                            || sheet.getCellExtra(r, cc) != null) {
                        // The bounds from getCellBounds get width ww before getPreferredWidth
                        // measures the value; the result is narrowed to short.
                        Rectangle tempCellBounds = this.view.getCellBounds();
                        tempCellBounds.width = ww;
                        cellWidth = (short) this.view.getPreferredWidth(dv, style,
                                tempCellBounds);
                    } else {
                        cellWidth = styleWidth(xfIndex);
                    }
                }

                // Keeps the widest cell seen so far.
                if (width < cellWidth)
                    width = cellWidth;
            }
        }

        return (short) width;
    }    
}
