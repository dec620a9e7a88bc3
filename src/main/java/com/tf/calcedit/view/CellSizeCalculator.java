package com.tf.calcedit.view;

import com.tf.calcedit.doc.CalcSheet;
import com.tf.calcedit.doc.ColumnArray;
import com.tf.calcview.view.DocumentView;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.RowData;
import com.tf.ccdoc.ColumnInfo;
import com.tf.ccdoc.ColumnTable;
import com.tf.ccdoc.CellRangeList;
import com.tf.xcom.ccformat.format.CellFormat;
import com.tf.xcom.ccformat.format.CellSizer;
import com.tf.xcom.ccutil.Cell;

import java.util.Hashtable;
import java.util.Map;

/**
 * a base class for calculating the optimal cell size automatically.
 */
public abstract class CellSizeCalculator implements CellSizer {
	/**
	 * the documentView instance
	 */
	protected DocumentView view = null;

	/**
	 * the column array sorting indexes data for sheet
	 */
	byte[] colIndexes = null;

	/**
	 * the column array sorting size data for sheet
	 */
	short[] colWidths = null;

	/**
	 * the column count
	 */
	short colCount;

	/**
	 * the maximum size that are calculated each row
	 */
	public short maxWidth;

	/**
	 * the DocumentModel instance
	 */
	public ColumnArray book = null;

	/**
	 * the SheetDocument instance
	 */
	public CalcSheet sheet = null;

	/**
	 * the hashtable for optimal size cache.
	 */
	Map sizeCache = new Hashtable();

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
	public CellSizeCalculator(ColumnArray book, DocumentView view) {
		// Style sizes are cached by style index for the life of this object, across refresh calls.
		super();
		this.book = book;
		this.view = view;
		this.changed = false;
		this.sizeCache = new Hashtable();
	}

	/**
	 * refresh the optimal size.
	 * 
	 * @param ranges
	 *            the changed cell ranges.
	 */
	public final void refresh(CellRangeList ranges) {
		int sheetId = ranges.getSheetIndex();
		sheet = (CalcSheet) book.getSheet(sheetId);
		view.setSheet(sheet);
		// A zoom of 1.0 is set before collectColumns because styleWidth measures through the view,
		// so cached sizes are unscaled.
		view.setZoom(1.0F);
		collectColumns();

		int n = ranges.getRangeCount();
		for (int i = 0; i < n; ++i) {
			CellRange range = ranges.getRange(i);
			// Column and sheet ranges go to applyRange. All other ranges pass only their row
			// bounds, so their column limits are not used.
			if (range.isEntireColumns()) {
				applyRange(range);
			} else if (range.isEntireSheet()) {
				applyRange(range);
			} else if (range.isEntireRows()) {
				applyToCells(range.getFirstRow(), range.getLastRow());
			} else {
				applyToCells(range.getFirstRow(), range.getLastRow());
			}
		}
	}

	/**
	 * apply the optimal column size in the input cell range.
	 * 
	 * @param range
	 *            the input cell range.
	 */
	protected abstract void applyRange(CellRange range);

	/**
	 * apply the optimal column size in the input row range.
	 * 
	 * @param r1
	 *            the start row
	 * @param r2
	 *            the end row
	 */
	protected abstract void applyToCells(int r1, int r2);

	/**
	 * collect the column size datas.
	 */
	protected final void collectColumns() {
		short count = 0;
		ColumnTable ft = sheet.getColumnTable();
		short max = 0;
		int runCount = ft.getRunCount();
		// The arrays are sized to the format count, but only the first colCount entries are
		// filled.
		colIndexes = new byte[runCount];
		colWidths = new short[runCount];
		for (int i = 0; i < runCount; ++i) {
			ColumnInfo info = ft.getFormatEntry(i);
			if (info != null) {
				colIndexes[count] = (byte) i;
				short w = styleWidth(info.getStyle());
				if (max < w) {
					max = w;
				}
				colWidths[count] = w;
				count++;
			}
		}
		// When no formatted column gives a positive size, the larger of the default row height and
		// the default style size is used. For example, 15 and 17 give 17.
		if (max == 0) {
			maxWidth = (short) Math.max(max,
					Math.max(sheet.getDefaultRowHeight(), styleWidth(sheet.getSheetStyle())));
		} else {
			maxWidth = max;
		}
		colCount = count;
	}

	/**
	 * compute the column optimal size in the input row.
	 * 
	 * @param cr
	 *            the input row record.
	 * @param row
	 *            the input row.
	 */
	protected final short columnWidthFor(RowData cr, int row) {
		/* scan cr for columns that have no values */
		int leftCol = cr.getColumnSpan().getStart();
		int rightCol = cr.getColumnSpan().getEnd();

		short w = 0;
		/* if no values then w becomes maximum width */
		for (int i = 0, cnt = colCount; i < cnt; i++) {
			boolean force = false;
			int index = colIndexes[i] & 0xFF;
			if (index < leftCol || index > rightCol) {
				force = true;
			} else if (sheet.getCell(row, index) == null) {
				force = true;
			}
			if (force) {
				w = (short) Math.max(w, colWidths[i]);
			}
		}
		return w;
	}

	/**
	 * compute the optimal cell size in the row.
	 * 
	 * @param cr
	 *            the row record to be calculated.
	 * @param row
	 *            the row to be calculated.
	 */
	protected abstract short computeCellWidth(RowData cr, int row);

	/**
	 * compute the optimal cell size in the row.
	 * 
	 * @param row
	 *            the row to be calculated.
	 */
	protected final short rowWidth(int row) {
		RowData cr = sheet.getRow(row);
		if (cr == null) {
			// A row without a record gets maxWidth.
			return maxWidth;
		}
		// The orientation and rotation set here stay on the view after this call.
		view.setTextOrientation(cr.getFormat().getTextOrientation());
		view.setTextRotation(cr.getFormat().getTextRotation());

		short maxColWidthForLabel = computeCellWidth(cr, row);

		/* get correct width from row style */
		short maxColWidthForRow = 0;
		if (cr.getFormat().hasStyle()) {
			maxColWidthForRow = styleWidth(cr.getFormat().getStyle());
		}
		// Returns the largest of the row style size, maxWidth and the content size. For example,
		// 12, 15 and 20 give 20.
		return (short) Math.max(Math.max(maxColWidthForRow, maxWidth),
				maxColWidthForLabel);
	}

	/**
	 * compute the optimal size for the input style.
	 * 
	 * @param styleIndex
	 *            the style index.
	 */
	protected final short styleWidth(short styleIndex) {
		/* get styleWidth from cache */
		Short key = new Short(styleIndex);
		// Short keys compare by value, so equal style indexes hit the same entry.
		Object val = sizeCache.get(key);
		if (val != null) {
			return ((Short) val).shortValue();
		} else {
			CellFormat format = sheet.getCellFormat((int) styleIndex);
			short w = view.getStyleSize(format);
			sizeCache.put(key, new Short(w));
			return w;
		}
	}

	/**
	 * Only text cells qualify. One horizontal alignment always excludes the cell. Otherwise
	 * shrink-to-fit or one of the listed alignments qualifies.
	 */
	protected boolean needsAutoFit(Cell cr, CellFormat cf) {
		if (cr.isTextType()) {
			int align = cf.getHorizontalAlignment();
			int align2 = cf.getVerticalAlignment();
			if (align == 33554432) {
				return false;
			}
			boolean shrinkToFit = cf.isShrinkToFit();
			if (!shrinkToFit
					&& (align != 41943040)
					&& (align != 58720256)
					&& (align2 != 1572864)
					&& (align2 != 2097152)) {
				return false;
			} else {
				return true;
			}
		} else {
			return false;
		}
	}

	public boolean isChanged() {
		return changed;
	}

}
