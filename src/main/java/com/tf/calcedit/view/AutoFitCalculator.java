package com.tf.calcedit.view;

import com.tf.calcedit.doc.CalcSheet;
import com.tf.calcedit.doc.ColumnArray;
import com.tf.calcview.view.DocumentView;
import com.tf.ccdoc.AutoSizer;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.RowData;
import com.tf.ccdoc.ColumnTable;
import com.tf.ccdoc.CellRangeList;

/**
 * a base class for calculating the optimal row or column size automatically.
 */
public abstract class AutoFitCalculator implements AutoSizer {

	/**
	 * the documentView instance
	 */
	protected DocumentView view;

	/**
	 * the optimal sizes that are calculated for each column
	 */
	protected short[] widths = null;

	/**
	 * the DocumentModel instance
	 */
	protected ColumnArray book = null;

	/**
	 * the SheetDocument instance
	 */
	protected CalcSheet sheet = null;

	/**
	 * the StyleTable instance
	 */
	protected ColumnTable styleTable = null;

	/**
	 * indicates whether the optimal size is changed
	 */
	protected boolean changed;

	/**
	 * the constructor.
	 * 
	 * @param book
	 *            the ColumnArray instance
	 * @param view
	 *            the DocumentView instance
	 */
	public AutoFitCalculator(ColumnArray book, DocumentView view) {
		super();
		this.book = book;
		this.view = view;
		this.changed = false;
	}

	/**
	 * refresh the optimal size.
	 * 
	 * @param ranges
	 *            the changed cell ranges.
	 */
	public final void refresh(CellRangeList ranges) {
		// Order matters: the sheet and a zoom of 1.0 are set first so measurements are unscaled,
		// and init must run before computing because it allocates widths.
		int sheetId = ranges.getSheetIndex();
		sheet = (CalcSheet) book.getSheet(sheetId);
		view.setSheet(sheet);
		view.setZoom(1.0F);
		styleTable = sheet.getColumnTable();
		init();

		// Maxima are gathered over all ranges first and applied afterwards, so a column in several
		// ranges gets its largest value.
		computeWidthRanges(ranges);
		updateColumnRanges(ranges);

		// Listeners are notified even when nothing changed.
		com.tf.calcview.HostManager.getActiveHost().propertyChange(
				new com.tf.calcview.util.CalcPropertyChangeEvent(this, "sizeChanged", null, null));
	}

	protected abstract void init();

	/**
	 * update the column format from the widths array.
	 * 
	 * @param ranges
	 *            the changed cell ranges.
	 */
	private void updateColumnRanges(CellRangeList ranges) {
		int rangeCnt = ranges.getRangeCount();
		for (int n = 0; n < rangeCnt; ++n) {
			updateColumns(ranges.getRange(n));
		}
	}

	/**
	 * update the column format from the widths array.
	 * 
	 * @param range
	 *            the changed cell range.
	 */
	private void updateColumns(CellRange range) {
		// Clamped to the sheet's existing rows. An empty overlap makes begin greater than end, and
		// the loop does nothing.
		int begin = Math.max(sheet.getFirstRow(), range.getFirstRow());
		int end = Math.min(sheet.getLastRow(), range.getLastRow());
		int col1 = range.getFirstColumn();
		int col2 = range.getLastColumn();

		for (int r = begin; r <= end; ++r) {
			RowData outlineRow = sheet.getRow(r);
			// Missing and hidden rows are skipped.
			if ((outlineRow == null) || outlineRow.getFormat().isHidden()) {
				continue;
			}
			// Only columns inside both the row's column span and the range are visited.
			int cellBegin = Math.max(outlineRow.getColumnSpan().getStart(),
					col1);
			int cellEnd = Math.min(outlineRow.getColumnSpan().getEnd(),
					col2);
			for (int c = cellBegin; c <= cellEnd; ++c) {
				// Called once per row for each column, so the same column can be updated many
				// times.
				updateColumn(c);
			}
		}
	}

	protected abstract void updateColumn(int colIdx);

	/**
	 * compute column width in the changed cell ranges.
	 * 
	 * @param ranges
	 *            the changed cell ranges.
	 */
	private void computeWidthRanges(CellRangeList ranges) {
		int rangeCnt = ranges.getRangeCount();
		for (int n = 0; n < rangeCnt; ++n) {
			computeMaxWidth(ranges.getRange(n));
		}
	}

	/**
	 * compute column width in the cell range.
	 * 
	 * @param range
	 *            the cell range to be calculated.
	 */
	private void computeMaxWidth(CellRange range) {
		int begin = Math.max(sheet.getFirstRow(), range.getFirstRow());
		int end = Math.min(sheet.getLastRow(), range.getLastRow());
		int col1 = range.getFirstColumn();
		int col2 = range.getLastColumn();

		for (int r = begin; r <= end; ++r) {
			RowData outlineRow = sheet.getRow(r);
			if ((outlineRow == null) || outlineRow.getFormat().isHidden()) {
				continue;
			}
			int cellBegin = Math.max(outlineRow.getColumnSpan().getStart(),
					col1);
			int cellEnd = Math.min(outlineRow.getColumnSpan().getEnd(),
					col2);
			for (int c = cellBegin; c <= cellEnd; ++c) {
				// Hidden columns are not measured, and widths[c] keeps its initial value.
				if ((styleTable.getColumn(c) == null)
						|| (!styleTable.getColumn(c).isHidden())) {
					// The cast truncates to short. c must be below widths.length, which is 256 in
					// the subclasses.
					short width = (short) computeWidth(r, c);
					if (width > widths[c]) {
						widths[c] = width;
					}
				}
			}
		}
	}

	protected abstract int computeWidth(int row, int col);

	public boolean isChanged() {
		return changed;
	}

}
