/*
 * Computes widths for the columns of the refreshed ranges and writes them to the sheet's column
 * table. AutoFitCalculator.refresh calls init, then computeWidth for each visible cell in the
 * ranges while keeping the largest value per column in widths, then updateColumn for each column.
 */
package com.tf.calcedit.view;

import com.tf.calcedit.doc.ColumnArray;
import com.tf.calcedit.doc.FormatTable;
import com.tf.calcview.view.DocumentView;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.ColumnInfo;
import com.tf.xcom.ccformat.format.CellFormat;

import java.awt.Rectangle;

/**
 * a class for calculating the optimal column size automatically.
 */
public class RowAutoFitter extends AutoFitCalculator {

	/**
	 * the constructor.
	 * 
	 * @param book
	 *            the ColumnArray instance
	 * @param view
	 *            the DocumentView instance
	 */
	public RowAutoFitter(ColumnArray book, DocumentView view) {
		super(book, view);
	}

	/**
	 * Every column starts at 0 rather than its current width, so a result may be narrower than the
	 * column is now; a column that no cell raises stays 0 and updateColumn skips it.
	 */
	protected final void init() {
		widths = new short[256];
	}

	protected final void updateColumn(int colIdx) {
		ColumnInfo column = styleTable.getColumn(colIdx);
		if (column == null) {
			short width = widths[colIdx];
			// With no ColumnInfo, a format entry is created only for a measured width other than
			// the default.
			if (width != 0 && width != sheet.getColumnTable().getDefaultWidth()) {
				FormatTable ft = (FormatTable) sheet.getColumnTable();
				ft.setFormat(colIdx, colIdx, width);
				changed = true;
			}
		} else if (!column.isHidden()) {
			short width = widths[colIdx];
			// 0 means no visible cell in this column was measured.
			if (width == 0 || width == column.getWidth()) {
				return;
			}
			column.setWidth(width);
			changed = true;
		}
	}

	/**
	 * Cells in an array, a table or a merged area that is not found or spans more than one row
	 * return 0, so they never raise widths; other cells are measured by the view with the bounds
	 * width set to the column's scaled width.
	 */
	protected final int computeWidth(int row, int col) {

		// no calculation for the area is integrated with outside.
		CellFormat cf = sheet.getCellFormat(row, col);
		boolean bIntegratedArea = false;
		if (sheet.isArrayCell(row, col) || sheet.isTableCell(row, col)) {
			bIntegratedArea = true;
		} else if (cf.isMerged()) {
			CellRange range = sheet.getMergedAreas().find(row, col);
			if ((range == null) || (range.getRowCount() != 1)) {
				bIntegratedArea = true;
			}
		}
		if (bIntegratedArea) {
			return 0;
		}

		Rectangle bounds = view.getCellBounds();
		bounds.width = sheet.getColumnTable().getWidth(col, sheet
				.getScale());

		return (view.getPreferredWidth(sheet.getCell(row, col), cf, bounds));
	}

}
