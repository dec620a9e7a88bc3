/*
 * Changes scroll info only when the pane's controller reports input mode 2; any other mode defers
 * to ScrollBoundsHandler. In that mode the frozen flags are recomputed from ScrollState's top row
 * and left column against the sheet's split column and split row.
 */
package com.tf.calcedit.view;

import com.tf.calcview.view.BookView;
import com.tf.calcview.view.ScrollBoundsHandler;
import com.tf.calcview.view.ScrollInfo;
import com.tf.calcview.view.ScrollState;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.SheetDocument;

public class ScrollBoundsAdjuster extends ScrollBoundsHandler {

	public ScrollBoundsAdjuster(BookView targetView) {
		super(targetView);
	}

	@Override
	protected ScrollInfo adjustScrollInfo(ScrollInfo scrollInfo, boolean color) {
		if (pane.getController().getInputMode() == 2) {
			SheetEditView targetView = (SheetEditView) pane;
			SheetDocument sd = pane.getSheetDocument();
			scrollInfo = adjustForEditMode(scrollInfo, targetView, sd);
			return scrollInfo;
		}
		return super.adjustScrollInfo(scrollInfo, color);
	}

	private ScrollInfo adjustForEditMode(ScrollInfo scrollInfo,
			SheetEditView targetView, SheetDocument sd) {
		int topRow = ScrollState.getInstance().getTopRow();
		int leftColumn = ScrollState.getInstance().getLeftColumn();
		// A set column flag is cleared once the left column lies before the split; an unset one is
		// set when the left column is at or past the split, or when the drag band or active range
		// starts beyond it.
		if (scrollInfo.isFrozen(true)) {
			if (leftColumn < sd.getSplitColumn()) {
				scrollInfo = scrollInfo.withFrozen(true, false);
			}
		} else {
			if (leftColumn >= sd.getSplitColumn()) {
				scrollInfo = scrollInfo.withFrozen(true, true);
			} else {
				// With no drag band, the selection's active range is used.
				CellRange secondary = targetView.getDragBand();
				if (secondary == null) {
					secondary = sd.getSelection().getActiveRange();
				}
				// The test is strict: with split column 3, a range starting at column 4 sets the
				// flag, one starting at 3 does not.
				if (secondary.getFirstColumn() > sd.getSplitColumn()) {
					scrollInfo = scrollInfo.withFrozen(true, true);
				}
			}
		}
		// Rows follow the same rules, using the top row and the split row.
		if (scrollInfo.isFrozen(false)) {
			if (topRow < sd.getSplitRow()) {
				scrollInfo = scrollInfo.withFrozen(false, false);
			}
		} else {
			if (topRow >= sd.getSplitRow()) {
				scrollInfo = scrollInfo.withFrozen(false, true);
			} else {
				CellRange secondary = targetView.getDragBand();
				if (secondary == null) {
					secondary = sd.getSelection().getActiveRange();
				}
				if (secondary.getFirstRow() > sd.getSplitRow()) {
					scrollInfo = scrollInfo.withFrozen(false, true);
				}
			}
		}
		return scrollInfo;
	}
}
