/*
 * Builds the starting selection range from the sheet's active cell: only when that cell has text
 * that overflows does cellRange become the cell's whole row, which is then expanded through the
 * sheet's merged areas; otherwise this constructor leaves cellRange untouched.
 */
package com.tf.calcedit.view;

import com.tf.calcview.view.CellTextUtil;
import com.tf.calcview.view.SelectionProvider;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.CellSelection;
import com.tf.ccdoc.SheetDocument;
import com.tf.xcom.ccutil.Cell;

public class InitialCellSelection extends SelectionProvider {

	public InitialCellSelection(SheetDocument sd) {
		super();
		CellSelection range = sd.getSelection();
		int r = range.getActiveRow();
		int c = range.getActiveColumn();
		Cell cell = sd.getCellValue(r, c);
		if (CellTextUtil.hasText(sd, cell)) {
			if (CellTextUtil.overflows(sd, cell, r, c)) {
				cellRange = new CellRange(r, 0, r, CellRange.MAX_COLUMN);
				cellRange = sd.getMergedAreas().expand(cellRange);
			}
		}

	}

}
