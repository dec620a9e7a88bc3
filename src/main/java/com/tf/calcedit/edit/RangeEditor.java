package com.tf.calcedit.edit;

import com.tf.calcedit.doc.CalcSheet;
import com.tf.calcedit.doc.ColumnArray;
import com.tf.calcedit.exception.CircularReferenceException;
import com.tf.calcedit.ui.CalcEditStrings;
import com.tf.calcedit.undo.DocStateUndo;
import com.tf.calcedit.undo.RangeUndo;
import com.tf.calcedit.view.FormulaEditView;
import com.tf.calcedit.view.SheetEditView;
import com.tf.calcview.HostManager;
import com.tf.calcview.CalcHost;
import com.tf.calcview.edit.CVSelectionCopyData;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.CellRangeList;
import com.tf.ccdoc.CellSelection;
import com.tf.ccdoc.DocEditor;
import com.tf.com.IMain;
import com.tf.common.control.MessageDialog;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A compound editor that inserts/deletes cells.
 */
public class RangeEditor implements DocEditor, EditConstants {

	protected ColumnArray book;
	protected CalcSheet sheet;
	protected FormulaEditView view;
	protected CVSelectionCopyData copyData = null;

	/**
	 * Takes the book from the edit view's document and the sheet from that book; either cast
	 * throws ClassCastException for other types. The view kept is the main sheet view, and undo
	 * support is later reached through it.
	 */
	public RangeEditor(SheetEditView editView) {
		this.sheet = (CalcSheet) editView.getSheetDocument();
		this.book = (ColumnArray) this.sheet.getDocument();
		this.view = editView.getMainSheetView();
	}

	public RangeEditor(SheetEditView editView, CVSelectionCopyData copyData) {
		this(editView);
		this.copyData = copyData;
	}

	/**
	 * Obtain the main application context; always null here.
	 */
	protected final IMain getMain() {
		return null;
	}

	/**
	 * @return The Book being edited.
	 */
	protected final ColumnArray getBook() {
		return this.book;
	}

	/**
	 * @return The Sheet being edited.
	 */
	protected final CalcSheet getSheet() {
		return this.sheet;
	}

	/**
	 * @return The View of the Sheet being edited.
	 */
	protected final FormulaEditView getView() {
		return this.view;
	}

	/**
	 * Shows a message dialog.
	 */
	protected final void showMessage(String msg) {

		// The dialog is parented on the host's book view and titled with the host's application
		// name.
		CalcHost bookView = HostManager.getActiveHost();

		MessageDialog.showMessage(bookView.getBookView(), msg, bookView.getApplicationName(),
				2);
	}

	/**
	 * Shows an unsupported message dialog to the user.
	 */
	protected final void showUnsupportedMessage() {

		showMessage(CalcEditStrings.getMessage(0));
	}

	/**
	 * Indicates whether the given ranges will exceed the row or column limit when
	 * the given edit is performed. Modes other than 0 to 3 are never checked.
	 */
	protected final boolean exceedsLimit(CellSelection ranges, byte editMode) {

		// Modes 0 and 2 are tested against the row bound 65535, and modes 1 and 3 against the
		// column bound 255. Modes 4 to 7 and negative values return false.
		switch (editMode) {
		case 0:
		case 2:
			return this.exceedsColumnLimit(ranges, editMode);
		case 1:
		case 3:
			return this.exceedsRowLimit(ranges, editMode);
		default:
			return false;
		}
	}

	/**
	 * Indicates if any range exceeds the row count limit for the edit.
	 */
	private boolean exceedsColumnLimit(CellSelection ranges, byte editMode) {

		// One range over the bound rejects the whole selection; an empty selection is never
		// rejected.
		for (int i = ranges.getRangeCount() - 1; i > -1; i--) {
			if (this.exceedsColumnBounds(ranges.getRange(i), editMode)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Indicates if any range exceeds the column count limit for the edit.
	 */
	private boolean exceedsRowLimit(CellSelection ranges, byte editMode) {

		for (int i = ranges.getRangeCount() - 1; i > -1; i--) {
			if (this.exceedsRowBounds(ranges.getRange(i), editMode)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Indicates whether the range will exceed the row limit when the shift
	 * operation is applied to the range.
	 */
	private boolean exceedsColumnBounds(CellRange range, byte editMode) {

		// For mode 0, or a range spanning whole rows, every range of the sheet must still end
		// within 65535 after moving down by the range's row count. Example: a sheet range ending
		// at row 65530 plus 10 rows gives 65540, so the edit is refused.
		if ((editMode == 0) || range.isEntireRows()) {
			CellRange[] ranges = this.sheet.getMergedAreas().toArray();
			for (int i = ranges.length - 1; i > -1; i--) {
				if ((ranges[i].getEndRow() + range.getRowCount()) > 65535) {
					return true;
				}
			}
		}

		if (editMode == 0) {
			/* Compare against the row count of the whole sheet. */
			return ((this.sheet.getRowCount() + range.getRowCount()) > 65535);
		} else {
			/* Compare against the rows used within the columns of the range. */
			return ((this.sheet.getUsedRowCount(range.getStartRow(), range.getStartColumn(), range.getEndColumn()) + range
					.getRowCount()) > 65535);
		}
	}

	/**
	 * Indicates whether the range will exceed the column limit when the shift
	 * operation is applied to the range.
	 */
	private boolean exceedsRowBounds(CellRange range, byte editMode) {

		// Same rule for columns: for mode 1, or a range spanning whole columns, every sheet range
		// must still end within 255. Example: a range ending at column 250 plus 6 columns gives
		// 256 and is refused.
		if ((editMode == 1) || range.isEntireColumns()) {
			CellRange[] ranges = this.sheet.getMergedAreas().toArray();
			for (int i = ranges.length - 1; i > -1; i--) {
				if ((ranges[i].getEndColumn() + range.getColumnCount()) > 255) {
					return true;
				}
			}
		}

		if (editMode == 1) {
			/* Compare against the column count of the whole sheet. */
			return ((this.sheet.getColumnCount() + range.getColumnCount()) > 255);
		} else {
			/* Compare against the columns used within the rows of the range. */
			return ((this.sheet.getUsedColumnCount(range.getStartRow(), range.getEndRow()) + range.getColumnCount()) > 255);
		}
	}

	/**
	 * Indicates whether the given op is one of the modes 0, 2, 4 or 6.
	 */
	protected final boolean isInsertOperation(byte editMode) {

		return (editMode == 0) || (editMode == 2) || (editMode == 4)
				|| (editMode == 6);
	}

	/**
	 * Indicates whether the given op is one of the modes 0 to 3.
	 */
	protected final boolean isShiftOperation(byte editMode) {

		// The byte is signed, so negative values also count as shift modes here.
		return (editMode < 4);
	}

	/**
	 * Indicates whether the given op is one of the modes 0, 1, 4 or 5.
	 */
	protected boolean isResetOperation(byte editMode) {

		return (editMode == 0) || (editMode == 1) || (editMode == 4)
				|| (editMode == 5);
	}

	/**
	 * Checks whether an edit operation is going to exceed the column or row limit.
	 * If this is the case shows an error message and returns true. Returns false
	 * otherwise.
	 */
	protected boolean rejectIfOverflow(CellSelection sourceRanges, CellRange[] targetRanges,
			byte editMode) {

		// Only modes below 4 are checked, so modes 4 to 7 are never refused. The message is shown
		// before true is returned, so callers only need to stop.
		if (this.isShiftOperation(editMode)) {
			if (this.exceedsLimit(sourceRanges, editMode)) {
				showUnsupportedMessage();
				return true;
			}
		}

		return false;
	}

	/**
	 * Hook method for subclasses.
	 */
	protected void onEditStart() {
		// Do nothing.
	}

	/**
	 * Hook method for subclasses. Called after the edit has completed.
	 */
	protected void onAfterEdit(CellRangeList sourceRanges) {
		// Do nothing.
	}

	/**
	 * Applies the edit operation to the range.
	 *
	 * @param bufferUndo Keeps all the individual RangeUndo instances.
	 */
	protected void applyEdit(CellRange range, byte editMode, DocStateUndo bufferUndo)
			throws CircularReferenceException {

		// The range undo is added before the sheet changes, and for every mode. If the sheet call
		// throws, that range's undo is already in the buffer that the caller then posts.
		bufferUndo.addEdit(this.createRangeUndo(editMode, range));
		switch (editMode) {
		case 0:
			this.sheet.insertRows(range.getStartRow(), range.getEndRow());
			break;
		case 1:
			this.sheet.insertColumns(range.getStartColumn(), range.getEndColumn());
			break;
		case 2:
			this.sheet.insertCellsDown(range.getStartRow(), range.getStartColumn(), range.getEndRow(), range.getEndColumn());
			break;
		case 3:
			this.sheet.insertCells(range.getStartRow(), range.getStartColumn(), range.getEndRow(), range.getEndColumn());
			break;
		default:
			break;
		}
	}

	/**
	 * Applies edit mode 3 to the selection.
	 *
	 * @exception CircularReferenceException
	 */
	public final void insertShiftRight() throws CircularReferenceException {
		performEdit(this.sheet.getSelection(), (byte) 3);
	}

	/**
	 * Applies edit mode 3 to a range of cells.
	 *
	 * @param sourceRanges The ranges to edit.
	 *
	 * @exception CircularReferenceException
	 */
	public final void insertShiftRight(CellSelection sourceRanges)
			throws CircularReferenceException {
		performEdit(sourceRanges, (byte) 3);
	}

	/**
	 * Applies edit mode 2 to the selection.
	 *
	 * @exception CircularReferenceException
	 */
	public final void insertShiftDown() throws CircularReferenceException {
		performEdit(this.sheet.getSelection(), (byte) 2);
	}

	/**
	 * Applies edit mode 2 to a range of cells.
	 *
	 * @param sourceRanges The ranges to edit.
	 *
	 * @exception CircularReferenceException
	 */
	public final void insertShiftDown(CellSelection sourceRanges)
			throws CircularReferenceException {
		performEdit(sourceRanges, (byte) 2);
	}

	/**
	 * Applies edit mode 0 to the selection.
	 *
	 * @exception CircularReferenceException
	 */
	public final void insertRows() throws CircularReferenceException {
		performEdit(this.sheet.getSelection(), (byte) 0);
	}

	/**
	 * Applies edit mode 0 to a range of cells.
	 *
	 * @param sourceRanges The ranges to edit.
	 *
	 * @exception CircularReferenceException
	 */
	public final void insertRows(CellSelection sourceRanges)
			throws CircularReferenceException {
		performEdit(sourceRanges, (byte) 0);
	}

	/**
	 * Applies edit mode 1 to the selection.
	 *
	 * @exception CircularReferenceException
	 */
	public final void insertColumns() throws CircularReferenceException {
		performEdit(this.sheet.getSelection(), (byte) 1);
	}

	/**
	 * Applies edit mode 1 to a range of cells.
	 *
	 * @param sourceRanges The ranges to edit.
	 *
	 * @exception CircularReferenceException
	 */
	public final void insertColumns(CellSelection sourceRanges)
			throws CircularReferenceException {
		performEdit(sourceRanges, (byte) 1);
	}

	/**
	 * Returns the target ranges for the given ranges.
	 *
	 * @param sourceRanges The ranges.
	 * @param editOp       The edit operation.
	 */
	public CellRange[] getTargetRanges(CellSelection sourceRanges, byte editOp) {

		// Always null in this class; an override changes what reaches rejectIfOverflow and
		// createDocUndo.
		return null;
	}

	/**
	 * Creates an undo structure for a single range.
	 *
	 * @param editMode     The edit mode.
	 * @param sourceRange  The range of the original range.
	 */
	protected RangeUndo createRangeUndo(byte editMode, CellRange sourceRange) {

		// The range is cloned so the undo keeps its own coordinates if the caller's range object
		// changes later.
		return new RangeUndo(this.view, this.sheet, editMode,
				(CellRange) sourceRange.clone());
	}

	/**
	 * Creates an undo structure from the source ranges passed.
	 *
	 * @param editMode      The edit mode.
	 * @param sourceRanges  The original ranges passed.
	 * @param ranges        The normalized ranges.
	 * @param targetRanges  The target ranges.
	 * @return The undo.
	 */
	protected DocStateUndo createDocUndo(byte editMode, CellSelection sourceRanges,
			CellSelection ranges, CellRange[] targetRanges) {

		// The undo is built from the caller's original ranges, not the widened ones.
		return new DocStateUndo(this.view, this.sheet, editMode, sourceRanges);
	}

	/**
	 * Performs an edit operation on a range of cells.
	 *
	 * @param sourceRanges The ranges to edit.
	 * @param editMode     The edit mode.
	 *
	 * @exception CircularReferenceException
	 */
	protected void performEdit(CellSelection sourceRanges, byte editMode)
			throws CircularReferenceException {

		SheetEditView sheetView = (SheetEditView) this.view.getSheetView();

		/*
		 * Extend the ranges to whole rows or whole columns where the edit mode
		 * requires it.
		 */
		CellSelection ranges = this.normalizeRanges(sourceRanges,
				editMode);
		CellRange[] targetRanges = this.getTargetRanges(ranges, editMode);

		/*
		 * See if we are going to overflow.
		 */
		if (this.rejectIfOverflow(ranges, targetRanges, editMode)) {
			// Only modes 0 to 3 can stop here, and the message has already been shown.
			return;
		}

		/*
		 * Create the undo structure for the original ranges.
		 */
		DocStateUndo undo = this.createDocUndo(editMode, sourceRanges,
				ranges, targetRanges);
		if (undo == null) {
			/* No undo could be created, so the edit is not performed. */
			return;
		}

		try {

			// Several ranges are sorted so each one is edited before the ranges that end before
			// it. A single range goes straight through.
			if (ranges.getRangeCount() > 1) {

				CellRange[] range = this
						.sortRanges(ranges.getRanges(), editMode);

				for (int i = 0; i < range.length; i++) {
					this.applyEdit(range[i], editMode, undo);
				}

			} else {
				this.applyEdit(ranges.getFirstRange(), editMode, undo);
			}

			// Only mode 2 notifies subclasses on this path.
			if (editMode == 2) {
				this.onAfterEdit(ranges);
			}

			undo.end();

			/*
			 * Notify the undo system, and enable undo.
			 */
			sheetView.getUndoSupport().postEdit(undo);

		} catch (CircularReferenceException ex) {

			/* Correctly update UNDO and REDO. */
			undo.end();

			// Ranges edited before the exception, and the failing range's own undo, are already in
			// the buffer. Posting keeps them undoable before the exception is rethrown.
			sheetView.getUndoSupport().postEdit(undo);

			throw ex;
		}
	}

	/**
	 * Returns the selection widened for the mode. Modes 0 and 4 widen to whole rows (columns 0 to
	 * 255), modes 1 and 5 to whole columns (rows 0 to 65535), and other modes pass through.
	 * Example: rows 3-5, columns 2-4 under mode 0 become rows 3-5, columns 0-255.
	 */
	private CellSelection normalizeRanges(CellSelection ranges,
			byte editMode) {

		boolean copied = false;
		CellSelection rng = ranges;

		for (int i = 0; i < ranges.getRangeCount(); i++) {

			CellRange range = rng.getRange(i);

			switch (editMode) {
			case 0:
			case 4:
				if ((range.getStartColumn() != 0) || (range.getEndColumn() != 255)) {
					// The selection is cloned once, on the first range that needs widening, and
					// later ranges are read and widened in the clone. If nothing changes, the
					// caller's own object is returned.
					if (!copied) {
						rng = (CellSelection) ranges.clone();
						range = rng.getRange(i);
						copied = true;
					}

					range.setColumns(0, 255);
				}
				break;

			case 1:
			case 5:
				if ((range.getStartRow() != 0) || (range.getEndRow() != 65535)) {
					if (!copied) {
						rng = (CellSelection) ranges.clone();
						range = rng.getRange(i);
						copied = true;
					}

					range.setRows(0, 65535);
				}
				break;
			}
		}

		return rng;
	}

	/**
	 * Sorts ranges in descending order, by end row by default and by end column
	 * for the modes 1, 2, 3, 5, 6 and 7.
	 */
	private CellRange[] sortRanges(CellRange[] ranges, byte editMode) {

		ArrayList sorted = new ArrayList();

		for (int i = 0; i < ranges.length; i++) {
			sorted.add(ranges[i]);
		}

		// Modes 0 and 4, and any mode not listed, pass true, which makes the comparator order by
		// end row. The listed modes order by end column. Both orders put the largest end first.
		boolean ascending = true;

		switch (editMode) {
		case 1:
		case 2:
		case 3:
		case 5:
		case 6:
		case 7:
			ascending = false;
		}

		// Collections.sort is stable, so ranges with equal ends keep their selection order.
		Collections.sort(sorted, new RangeOrderComparator(this, ascending));

		ranges = new CellRange[ranges.length];

		for (int i = 0; i < ranges.length; i++) {
			ranges[i] = (CellRange) sorted.get(i);
		}

		return ranges;
	}

	/**
	 * Applies the edit operation to the range.
	 *
	 * @param bufferUndo Keeps all the individual RangeUndo instances.
	 */
	protected void applyFormatEdit(CellRange range, byte editMode,
			DocStateUndo bufferUndo) throws CircularReferenceException {
		// Create the range undo for this range.
		bufferUndo.addEdit(this.createRangeUndo(editMode, range));

		switch (editMode) {
		case 4:
			this.sheet.deleteRows(range.getStartRow(), range.getEndRow());
			break;

		case 5:
			this.sheet.deleteColumns(range.getStartColumn(), range.getEndColumn());
			break;

		case 6:
			this.sheet.removeCells(range.getStartRow(), range.getStartColumn(), range.getEndRow(), range.getEndColumn());
			break;

		case 7:
			this.sheet.deleteCellsLeft(range.getStartRow(), range.getStartColumn(), range.getEndRow(), range.getEndColumn());
			break;

		default:
			break;
		}
	}

	/**
	 * Applies edit mode 7 to the selection.
	 */
	public final void deleteShiftLeft() throws CircularReferenceException {
		this.performFormatEdit(this.sheet.getSelection(), (byte) 7);
	}

	/**
	 * Applies edit mode 7 to the given ranges.
	 */
	public final void deleteShiftLeft(CellSelection sourceRanges)
			throws CircularReferenceException {
		this.performFormatEdit(sourceRanges, (byte) 7);
	}

	/**
	 * Applies edit mode 6 to the selection.
	 */
	public final void deleteShiftUp() throws CircularReferenceException {
		this.performFormatEdit(this.sheet.getSelection(), (byte) 6);
	}

	/**
	 * Applies edit mode 6 to the given ranges.
	 */
	public final void deleteShiftUp(CellSelection sourceRanges)
			throws CircularReferenceException {
		this.performFormatEdit(sourceRanges, (byte) 6);
	}

	/**
	 * Applies edit mode 4 to the selection.
	 */
	public final void deleteRows() throws CircularReferenceException {
		this.performFormatEdit(this.sheet.getSelection(), (byte) 4);
	}

	/**
	 * Applies edit mode 4 to the given ranges.
	 */
	public final void deleteRows(CellSelection sourceRanges)
			throws CircularReferenceException {
		this.performFormatEdit(sourceRanges, (byte) 4);
	}

	/**
	 * Applies edit mode 5 to the selection.
	 */
	public final void deleteColumns() throws CircularReferenceException {
		this.performFormatEdit(this.sheet.getSelection(), (byte) 5);
	}

	/**
	 * Applies edit mode 5 to the given ranges.
	 */
	public final void deleteColumns(CellSelection sourceRanges)
			throws CircularReferenceException {
		this.performFormatEdit(sourceRanges, (byte) 5);
	}

	/**
	 * Performs an edit operation with one of the modes 4 to 7.
	 *
	 * @param sourceRanges The ranges to edit.
	 * @param editMode     The editing mode.
	 *
	 * @exception CircularReferenceException
	 */
	public final void performFormatEdit(CellSelection sourceRanges,
			byte editMode) throws CircularReferenceException {
		SheetEditView sheetView = (SheetEditView) this.view.getSheetView();

		/*
		 * Extend the ranges to whole rows or whole columns where the edit mode
		 * requires it.
		 */
		CellSelection shiftedRanges = this.normalizeRanges(sourceRanges,
				editMode);
		CellRange[] targetRanges = this.getTargetRanges(shiftedRanges, editMode);

		/*
		 * See if we are going to overflow.
		 */
		if (this.rejectIfOverflow(shiftedRanges, targetRanges, editMode)) {
			// Not reached for modes 4 to 7, which rejectIfOverflow never refuses.
			return;
		}

		/*
		 * Create the undo structure for the original ranges.
		 */
		DocStateUndo undo = this.createDocUndo(editMode, sourceRanges,
				shiftedRanges, targetRanges);
		if (undo == null) {
			/* No undo could be created, so the edit is not performed. */
			return;
		}

		try {

			if (shiftedRanges.getRangeCount() > 1) {
				CellRange[] range = this.sortRanges(
						shiftedRanges.getRanges(), editMode);

				for (int i = 0; i < range.length; i++) {
					this.applyFormatEdit(range[i], editMode, undo);
				}
			} else {
				this.applyFormatEdit(shiftedRanges.getFirstRange(), editMode, undo);
			}

			/*
			 * Notify subclasses of the affected ranges: whole rows from the active
			 * row for modes 0, 2, 4 and 6, the edited ranges otherwise.
			 */
			if (this.isInsertOperation(editMode)) {
				// The notified set takes the sheet's current row state and one range built from
				// the active cell's row. The edited ranges themselves are not passed.
				CellRangeList info = new CellRangeList();
				info.setRowState(this.sheet.getRowState());
				info.addRange(
						sourceRanges.getActiveCell().getRow(), 0, 65535, 255);

				this.onAfterEdit(info);
			} else {
				this.onAfterEdit(shiftedRanges);
			}

			undo.end();

			sheetView.getUndoSupport().postEdit(undo);

		} catch (CircularReferenceException ex) {

			/* Correctly update UNDO and REDO. */
			undo.end();

			// As in performEdit, ranges already edited stay undoable before the exception is
			// rethrown.
			sheetView.getUndoSupport().postEdit(undo);

			throw ex;
		}
	}
}
