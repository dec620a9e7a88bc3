package com.tf.calcedit.view;

import com.tf.calcedit.doc.CalcSheet;
import com.tf.calcedit.doc.ColumnArray;
import com.tf.calcedit.doc.FormatTable;
import com.tf.calcview.view.DocumentView;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.ColumnInfo;
import com.tf.ccdoc.ColumnTable;
import com.tf.ccdoc.CellSelection;
import com.tf.xcom.ccformat.format.CellFormat;

import java.awt.Rectangle;

/**
 * a class for calculating the optimal column size automatically.
 */
public class ColumnAutoFitter extends AutoFitCalculator {

	/**
	 * the constructor.
	 * 
	 * @param book
	 *            the ColumnArray instance
	 * @param view
	 *            the DocumentView instance
	 */
	public ColumnAutoFitter(ColumnArray book, DocumentView view) {
		super(book, view);
	}

	protected void init() {
		widths = new short[256];
		// Seeds the maxima with the current widths, so computing can only widen columns.
		for (int i = 0; i < 256; ++i) {
			widths[i] = sheet.getColumnTable().getWidth(i);
		}
	}

	/**
	 * do autofit column size for the input range.
	 * 
	 * @param range
	 *            the range to be proceeded the autofit operation.
	 */
	public void fitColumn(CellSelection range) {
		// Measures only the active cell and applies the result only when it is wider than the
		// current pixel width.
		int col = range.getActiveColumn();
		sheet = (CalcSheet) book.getSheet(range.getSheetIndex());

		// if column is not hidden then continue
		if (!sheet.isColumnHidden(col)) {

			view.setZoom(1.0F);

			short width = sheet.getColumnTable().getWidth(range.getActiveColumn(),
					sheet.getScale());
			int delta = 0;
			int tmpWidth = computeWidth(range.getActiveRow(), range.getActiveColumn());

			// if width is adjusted large then continue
			delta = tmpWidth > delta ? tmpWidth : delta;
			if (width < delta) {
				FormatTable ft = (FormatTable) sheet.getColumnTable();
				ft.setFormat(range.getActiveColumn(), range.getActiveColumn(), (short) delta);
			}
		}

	}

	protected void updateColumn(int colIdx) {
		ColumnInfo cf = styleTable.getColumn(colIdx);
		ColumnTable ft = sheet.getColumnTable();
		if (cf == null) {

			// Keeps the widths index in range.
			if (colIdx > CellRange.MAX_COLUMN)
				return;

			short pw = widths[colIdx];
			if (pw != 0 && pw > ft.getDefaultWidth()) {
				((FormatTable) ft).setFormat(colIdx, colIdx, (short) pw);
				changed = true;
			}

		} else if (!cf.isHidden()) {

			short pw = widths[colIdx];

			// only widen columns that still have the default width
			if (cf.getWidth() == ft.getDefaultWidth() && pw > ft.getDefaultWidth()
					&& pw != cf.getWidth()) {
				cf.setWidth(pw);
				changed = true;
			}
		}
	}

	protected int computeWidth(int row, int col) {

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
			// Array, table and multi-row merged cells report the current width, so the maximum is
			// not raised beyond it.
			return sheet.getColumnTable().getWidth(col);
		}

		Rectangle bounds = view.getCellBounds();
		bounds.width = sheet.getColumnTable().getWidth(col);
		// The result is truncated to short.
		return ((short) view.getPreferredWidth(sheet.getCell(row, col), cf, bounds));
	}

}
