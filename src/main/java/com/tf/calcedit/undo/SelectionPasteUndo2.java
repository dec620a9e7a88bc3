/*
 * Undo entry for a range paste between book views and sheets. At construction it snapshots the
 * target ranges as CellRangeView blocks and clones the source block's ranges. Undo writes the
 * snapshots back through MoveRangeEdit, and redo repeats the paste through pasteRanges. In both
 * directions, every paste type except 5 first pushes a RangeEdit for the source ranges onto
 * ViewEdit.VIEW_EDITS. Selection, active sheet and focus are then set in afterUndo or finishRedo.
 */
package com.tf.calcedit.undo;

import com.tf.calcedit.edit.AbstractRangeEdit;
import com.tf.calcedit.edit.BaseEdit;
import com.tf.calcedit.edit.ClipboardEdit;
import com.tf.calcedit.edit.CellRangeView;
import com.tf.calcedit.edit.EditOptions;
import com.tf.calcedit.edit.MoveRangeEdit;
import com.tf.calcedit.util.ProtectionCheck;
import com.tf.calcview.edit.CVSelectionCopyData;
import com.tf.calcview.edit.RangeEdit;
import com.tf.calcview.edit.SelectionInfo;
import com.tf.calcview.edit.EditValidator;
import com.tf.calcview.edit.ViewEdit;
import com.tf.calcview.util.ViewUtils;
import com.tf.calcview.view.BookView;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.MultiRangeContent;
import com.tf.ccdoc.CellRangeSource;
import com.tf.ccdoc.CellSelection;
import com.tf.ccdoc.SheetDocument;

/**
 * Undo entry for a range paste. Snapshots of the target ranges taken here are written back on
 * undo, and redo repeats the paste. Paste types 4 and 5 copy through MoveRangeEdit instead of the
 * clipboard.
 */
public class SelectionPasteUndo2 extends AbstractRangeUndo implements SheetAffecting {

	protected BookView sourceView;

	protected SheetDocument sourceSheet;

	protected BookView view;

	protected int pasteType;

	protected SheetDocument sheet;

	protected CellRange[] ranges;

	protected CellRangeSource[] cellEdits;

	protected CellRangeSource sourceBlock;

	/**
	 * Holds one clone per part when the source block is a MultiRangeContent, otherwise a single
	 * clone. Index 0 is what intersectRange compares against.
	 */
	protected CellRange[] sourceRanges;

	protected int savedActiveRow;

	protected int savedActiveColumn;

	public SelectionPasteUndo2(int aPasteType, BookView aSourceView, SheetDocument aSourceSheet,
			BookView aTargetView, SheetDocument aTargetSheet,
			CellRangeSource aSourceBlock, CellRange[] aRanges) {
		super("selection paste undo !");
		this.pasteType = aPasteType;
		this.sourceView = aSourceView;
		this.sourceSheet = aSourceSheet;
		this.view = aTargetView;
		this.sheet = aTargetSheet;
		this.ranges = aRanges;
		this.sourceBlock = aSourceBlock;
		this.sourceRanges = cloneCellRanges(aSourceBlock);
		// paste type 5 restores the source's active cell on undo
		if (aPasteType == 5) {
			// Only type 5 records the source's active cell. For other types both fields stay 0 and
			// are never read.
			this.savedActiveRow = aSourceSheet.getSelection().getActiveRow();
			this.savedActiveColumn = aSourceSheet.getSelection().getActiveColumn();
		}
		initEdit();
	}

	/**
	 * Called from the constructor after sheet and ranges are set. The arrays line up, so
	 * cellEdits[i] covers ranges[i].
	 */
	protected void initEdit() {
		this.cellEdits = new CellRangeView[ranges.length];
		for (int i = 0; i < this.cellEdits.length; i++) {
			this.cellEdits[i] = new CellRangeView(sheet, ranges[i]);
		}
	}

	public boolean affects(SheetDocument doc) {
		// Only the pasted-into sheet counts, so discarding edits for sourceSheet alone leaves this
		// edit alive.
		if (doc == sheet) {
			return true;
		}
		return false;
	}

	/**
	 * Builds the SelectionInfo from the target view, book, sheet and ranges, then runs a
	 * MoveRangeEdit whose options name the source view, sheet and ranges.
	 */
	protected void executeCopy() {
		SelectionInfo data = new SelectionInfo(pasteType, selectionKind(ranges[0]));
		data.put("bookView", view);
		data.put("book", sheet.getBook());
		data.put("sheet", sheet);
		data.put("ranges", ranges);

		CVSelectionCopyData cellCopy = new CVSelectionCopyData(data);
		AbstractRangeEdit copyEdit = new MoveRangeEdit(cellCopy);

		EditOptions options = new EditOptions(false);
		options.put("bookView", sourceView);
		options.put("sheet", sourceSheet);
		options.put("ranges", sourceRanges);
		copyEdit.execute(options);
	}

	protected void pasteRanges(BookView paramView, SheetDocument sheet,
			CellRange[] paramRanges) {
		// Types 4 and 5 copy with MoveRangeEdit using SelectionInfo type 0. Every other type runs
		// a ClipboardEdit, and only when that edit is enabled.
		if (pasteType != 4
				&& pasteType != 5) {
			EditOptions options = new EditOptions(false);
			options.put("bookView", paramView);
			options.put("sheet", sheet);
			options.put("ranges", paramRanges);

			BaseEdit clipboard = new ClipboardEdit();
			if (clipboard.isEnabled()) {
				clipboard.execute(options);
			}
		} else {
			SelectionInfo data = new SelectionInfo(0,
					selectionKind(paramRanges[0]));
			data.put("bookView", paramView);
			data.put("book", sheet.getBook());
			data.put("sheet", sheet);

			CVSelectionCopyData cellCopy = new CVSelectionCopyData(data);
			AbstractRangeEdit copyEdit = new MoveRangeEdit(cellCopy);

			EditOptions options = new EditOptions(false);
			options.put("bookView", paramView);
			options.put("sheet", sheet);
			options.put("ranges", paramRanges);
			copyEdit.execute(options);
		}
	}

	/**
	 * Returns null unless source and target are the same sheet and the two ranges overlap. For
	 * example, A1:C3 and B2:D4 give B2:C3.
	 */
	protected CellRange intersectRange(CellRange aRange1, CellRange aRange2) {
		CellRange editRange = null;
		if (editRange == null && sourceSheet == sheet) {
			if (aRange1.intersects(aRange2)) {
				editRange = new CellRange();
				editRange.setIntersection(aRange1, aRange2);
			}
		}
		return editRange;
	}

	protected void pasteSnapshot(BookView paramView, SheetDocument paramSheet,
			CellRangeSource cellEdit) {
		
		// Before the snapshot is copied back, the sheet is given the snapshot range and its
		// overlap with the first source range. That overlap is null when the sheets differ or the
		// ranges do not touch.
		paramSheet.updateRange(cellEdit.getRange(), intersectRange(sourceRanges[0], cellEdit.getRange()));
		EditOptions options = new EditOptions(false);
		options.put("bookView", paramView);
		options.put("sheet", paramSheet);

		CellRange snapshotRange = cellEdit.getRange();
		SelectionInfo data = new SelectionInfo(0, selectionKind(snapshotRange));
		data.put("bookView", paramView);
		data.put("book", paramSheet.getBook());
		data.put("sheet", paramSheet);

		CVSelectionCopyData cellCopy = new CVSelectionCopyData(data);
		cellCopy.setCopiedBlock(cellEdit);
		// The copy target is a clone of the snapshot's own range, so the block lands exactly where
		// it was taken from.
		CellRange range = (CellRange) snapshotRange.clone();
		options.put("ranges", new CellRange[] { range });

		MoveRangeEdit copyEdit = new MoveRangeEdit(cellCopy);
		copyEdit.execute(options);
	}

	protected void pushRangeEdit(int doneType, BookView paramView, SheetDocument paramSheet,
			CellRange[] paramRanges) {
		// Uses doneType as the SelectionInfo type and takes the edit kind from EditValidator for
		// the given sheet and ranges.
		SelectionInfo data = new SelectionInfo(doneType, EditValidator.getEditType(paramSheet, paramRanges));
		data.put("bookView", paramView);
		data.put("book", paramSheet.getBook());
		data.put("sheet", paramSheet);
		data.put("ranges", paramRanges);
		ViewEdit.VIEW_EDITS.add(new RangeEdit(data));
	}

	protected RangeEdit createRangeEdit(SelectionInfo data) {
		return new RangeEdit(data);
	}
	
	protected void beforeUndo() {
		
	}
	
	protected void afterUndo() {
		// Type 5 restores the source ranges on sourceSheet and the active cell captured at
		// construction. Other types reselect the pasted ranges.
		if (pasteType == 5) {
			CellSelection selection = sourceSheet.getSelection();
			selection.setRanges(sourceRanges);
			selection.setActiveCell(savedActiveRow, savedActiveColumn);

		} else {
			CellSelection selection = sheet.getSelection();
			selection.setRanges(CellRange
					.cloneAll(this.ranges));
		}
		// view redraw.
		ViewUtils.applySelection(view.getActiveSheetView(), sheet, sheet.getSelection(), null);
		sheet.getBook().setActiveSheet(sheet.getSheetIndex());
		view.requestFocus();
	}
	
	public void undo() {
		super.undo();
		// When a target range is not allowed under the sheet's protection, undo stops here after
		// super.undo(), before any hook, RangeEdit push or snapshot write.
		if (!ProtectionCheck.checkRangesAllowed(sheet
				.getProtection(), this.ranges)) {
			// PASTE영역의 allowed 여부체크
			return;
		}
		beforeUndo();
		// Type 5 pushes no RangeEdit for the source ranges.
		if (pasteType != 5) {
			pushRangeEdit(pasteType, this.sourceView,
						this.sourceSheet, sourceRanges);
		}
		for (int i = 0; i < this.cellEdits.length; i++) {
			CellRange cellEditRange = (CellRange) this.cellEdits[i].getRange().clone();
			// Each snapshot's range becomes the sheet selection just before that snapshot is
			// pasted, one range at a time.
			sheet.getSelection().setRange(cellEditRange);
			pasteSnapshot(view, sheet,
						this.cellEdits[i]);
		}
		afterUndo();
	}

	/**
	 * The parameter and the local variable shadow the ranges and cellEdits fields, so those fields
	 * are not touched here.
	 */
	protected CellRange[] cloneCellRanges(CellRangeSource cellEdit) {
		CellRange[] ranges = null;
		if (cellEdit instanceof MultiRangeContent) {
			// multi range.
			CellRangeSource[] subEdits = ((MultiRangeContent) cellEdit).getParts();
			ranges = new CellRange[subEdits.length];
			for (int i = 0; i < ranges.length; i++) {
				ranges[i] = (CellRange) subEdits[i].getRange().clone();
			}

		} else {
			ranges = new CellRange[] { (CellRange) cellEdit.getRange().clone() };
		}
		return ranges;
	}
	
	protected void beforeRedo() {
		
	}
	
	protected void finishRedo() {
		// For type 5 the shared VIEW_EDITS list is cleared and focus is requested before the
		// target ranges are reselected.
		if (pasteType == 5) {
			ViewEdit.VIEW_EDITS.reset();
			this.view.requestFocus();
		}

		CellSelection selection = sheet.getSelection();
		selection.setRanges(CellRange.cloneAll(this.ranges));
		// view redraw.
		ViewUtils.applySelection(view.getActiveSheetView(), sheet, sheet.getSelection(), null);
		sheet.getBook().setActiveSheet(sheet.getSheetIndex());
		this.view.requestFocus();
	}

	public void redo() {
		super.redo();
		beforeRedo();
		// Follows the same order as undo: the optional RangeEdit push, then the paste, then
		// selection and focus in finishRedo.
		if (pasteType != 5) {
			pushRangeEdit(pasteType, this.sourceView, this.sourceSheet,
					sourceRanges);
		}
		pasteRanges(view, sheet, this.ranges);
		finishRedo();
	}

}
