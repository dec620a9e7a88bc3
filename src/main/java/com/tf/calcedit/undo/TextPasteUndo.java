/*
 * Undo entry for pasting text into a single target range. The range's content is snapshotted as a
 * CellRangeView at construction. Undo copies that snapshot back with MoveRangeEdit and reselects
 * the range, while redo runs a new PasteEdit with the stored text. Both directions act only on the
 * target sheet, which is also the only sheet affects() matches.
 */
package com.tf.calcedit.undo;

import com.tf.calcedit.edit.CellRangeView;
import com.tf.calcedit.edit.EditOptions;
import com.tf.calcedit.edit.MoveRangeEdit;
import com.tf.calcedit.edit.PasteEdit;
import com.tf.calcedit.util.ProtectionCheck;
import com.tf.calcview.edit.CVSelectionCopyData;
import com.tf.calcview.edit.SelectionInfo;
import com.tf.calcview.view.BookView;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.CellRangeSource;
import com.tf.ccdoc.CellSelection;
import com.tf.ccdoc.SheetDocument;

public class TextPasteUndo extends AbstractRangeUndo implements SheetAffecting {
	protected BookView bookView;

	protected SheetDocument sheet;

	protected CellRange[] ranges;

	protected CellRangeSource[] cellEdits;

	protected String text;

	public TextPasteUndo(BookView bookView, SheetDocument sheet,
			CellRange range, String text) {
		super("text paste undo !");
		this.bookView = bookView;
		this.sheet = sheet;
		// Wrapped in a one-element array so the snapshot loop and the protection check handle it
		// the same way as a multi-range paste.
		this.ranges = new CellRange[] { range };
		this.text = text;
		initEdit();
	}

	public boolean affects(SheetDocument sheet) {
		if (sheet == this.sheet) {
			return true;
		}
		return false;
	}

	protected void initEdit() {
		this.cellEdits = new CellRangeView[ranges.length];
		for (int i = 0; i < this.cellEdits.length; i++) {
			this.cellEdits[i] = new CellRangeView(sheet,
					ranges[i]);
		}
	}

	protected void pasteRanges(BookView paramView, SheetDocument sheet,
			CellRange[] paramRanges) {
		EditOptions options = new EditOptions(false);
		options.put("bookView", paramView);
		options.put("sheet", sheet);
		options.put("ranges", paramRanges);

		PasteEdit paste = new PasteEdit(this.text);
		paste.execute(options);
	}

	/**
	 * Unlike the selection paste, no updateRange call comes before the copy. The snapshot is
	 * written onto a clone of its own range.
	 */
	protected void pasteSnapshot(BookView paramView, SheetDocument paramSheet,
			CellRangeSource cellEdit) {
		EditOptions options = new EditOptions(false);
		options.put("bookView", paramView);
		options.put("sheet", paramSheet);

		SelectionInfo data = new SelectionInfo(0, selectionKind(cellEdit
				.getRange()));
		data.put("bookView", paramView);
		data.put("book", paramSheet.getBook());
		data.put("sheet", paramSheet);

		CVSelectionCopyData cellCopy = new CVSelectionCopyData(data);
		cellCopy.setCopiedBlock(cellEdit);
		options.put("ranges", new CellRange[] { (CellRange) cellEdit.getRange()
				.clone() });

		MoveRangeEdit copyEdit = new MoveRangeEdit(cellCopy);
		copyEdit.execute(options);
	}

	protected void afterUndo() {
		CellSelection selection = this.sheet.getSelection();
		selection.setRanges(CellRange.cloneAll(this.ranges));
	}

	public void undo() {
		super.undo();
		// If the protection check fails, undo returns after super.undo() without writing the
		// snapshot or changing the selection.
		if (!ProtectionCheck.checkRangesAllowed(sheet.getProtection(),
				this.ranges)) {
			// PASTE영역의 allowed 여부체크
			return;
		}
		beforeUndo();
		for (int i = 0; i < this.cellEdits.length; i++) {
			CellRange cellEditRange = (CellRange) this.cellEdits[i].getRange().clone();
			sheet.getSelection().setRange(cellEditRange);
			pasteSnapshot(this.bookView, this.sheet, this.cellEdits[i]);
		}
		afterUndo();
	}

	/**
	 * Redo only pastes the text again; it does not reset the selection the way afterUndo does.
	 */
	public void redo() {
		super.redo();
		pasteRanges(this.bookView, this.sheet, this.ranges);
	}
}
