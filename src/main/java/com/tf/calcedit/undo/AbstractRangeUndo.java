package com.tf.calcedit.undo;

import com.tf.calcview.edit.ClipboardConstants;
import com.tf.calcview.view.BookView;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.SheetDocument;
import com.tf.ccdoc.CellRangeSource;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * An abstract operation for range-based undo operations.
 */
public abstract class AbstractRangeUndo extends AbstractUndoableEdit implements ClipboardConstants {
	private String presentationName;
	
	public AbstractRangeUndo(String presentationName) {
		this.presentationName = presentationName;
	}
	
	/**
	 * Initialize the edit to use to execute undo.
	 */
	protected abstract void initEdit();
	
	/**
	 * Paste range(s).
	 * @param bookView
	 * @param sheet
	 * @param ranges
	 */
	protected abstract void pasteRanges(BookView bookView, SheetDocument sheet, CellRange[] ranges);

	/**
	 * Paste a snapshot.
	 * @param bookView
	 * @param sheet
	 * @param snapshot
	 */
	protected abstract void pasteSnapshot(BookView bookView, SheetDocument sheet, CellRangeSource snapshot);

	/**
	 * The tests run in this order and the first match wins, so a range that is both a column and a
	 * row selection gets 1.
	 */
	protected int selectionKind(CellRange sel) {
		int kind;
		if(sel.isEntireColumns()){
			kind = sel.isEntireRows() ? 1 : 5;
		}else if(sel.isEntireRows()){
			kind = 3;
		}else if(sel.isSingleCell()){
			kind = 8;
		}else{
			kind = 8;
		}
		return kind;
	}
	
	/**
	 * Empty hooks for subclasses to override.
	 */
	protected void beforeUndo() {}
	protected void afterUndo() {}
	
}
