package com.tf.calcedit.undo;

import com.tf.calcedit.edit.AbstractRangeEdit;
import com.tf.calcedit.edit.CellPasteEdit;
import com.tf.calcedit.edit.CellRangeView;
import com.tf.calcedit.edit.EditOptions;
import com.tf.calcedit.edit.MoveRangeEdit;
import com.tf.calcedit.util.ProtectionCheck;
import com.tf.calcview.edit.CVSelectionCopyData;
import com.tf.calcview.edit.ClipboardConstants;
import com.tf.calcview.edit.SelectionInfo;
import com.tf.calcview.edit.CopySelection;
import com.tf.calcview.util.ViewUtils;
import com.tf.calcview.view.BookView;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.SheetDocument;
import com.tf.ccdoc.CellSelection;
import com.tf.ccdoc.CellRangeSource;

/**
 * Undoredo operation for CellPasteEdit and its subclasses.
 */
public class SelectionPasteUndo extends AbstractRangeUndo implements SheetAffecting {

	protected BookView originView;
	protected SheetDocument originSheet;
	protected BookView bookView;
	
	/** The type of edit operation */
	protected int actionType;
	
	/** The sheet where the range is located.*/
	protected SheetDocument sheet;
	
	/** The range to be changed.*/
	protected CellRange range;
	
	/** The snapshot of the range to be changed. */
	protected CellRangeSource editSnapshot;
	
	/** The snapshot from a source sheet. */ 
	protected CellRangeSource savedSnapshot;
	
	/** The source range. */
	protected CellRange savedRange;
	
	/** The row of the active cell.*/
	protected int savedRow;
	
	/** The column of the active cell.*/
	protected int savedColumn;
	
	/** The selection for the edit operation */
	protected CopySelection editSelection;

	/**
	 * originView and originSheet take the source, and bookView and sheet take the destination. ssh
	 * must not be null, and savedRange is a clone of its range.
	 */
	public SelectionPasteUndo(int actionType, BookView srcBookView, SheetDocument srcSheet, BookView destBookView, SheetDocument destSheet,
			CellRangeSource ssh, CellRange destRange, CopySelection selection) {
		super("selection paste undo !");
		this.actionType = actionType;
		this.originView = srcBookView;
		this.originSheet = srcSheet;
		this.bookView = destBookView;
		this.sheet = destSheet;
		this.savedSnapshot = ssh;
		this.range = destRange;
		
		this.savedRange = (CellRange)ssh.getRange().clone();
		
		this.editSelection = selection;
		
		// Only actionType 4 keeps the source's active cell, which afterUndo restores.
		if(actionType == 4){
			// initialize row and column
			this.savedRow = srcSheet.getSelection().getActiveRow();
			this.savedColumn = srcSheet.getSelection().getActiveColumn();
		}
		
		// This must follow the assignments above, since it snapshots sheet at range.
		initEdit();
	}
	
	/**
	 * Initialize the edit to use to execute undo.
	 */
	protected void initEdit(){
		editSnapshot = new CellRangeView(sheet, range);
	}
	
	public boolean affects(SheetDocument sheet) {
		if (sheet == this.sheet) {
			return true;
		}
		return false;
	}
	
	/**
	 * Paste a snapshot from its CellRangeSource.
	 */
	protected void pasteFromSource(){
		
		// Pastes savedSnapshot, described as coming from sheet at range, into originSheet at
		// savedRange.
		SelectionInfo copyInfo = new SelectionInfo(actionType, selectionKind(range));
		copyInfo.put("bookView", bookView);
		copyInfo.put("book", sheet.getBook());
		copyInfo.put("sheet", sheet);
		copyInfo.put("ranges", new CellRange[]{range});
		
		CVSelectionCopyData copyData = new CVSelectionCopyData(copyInfo);
		copyData.setCopiedBlock(savedSnapshot);
		
		CellPasteEdit cellPasteEdit = newSelectionEdit(copyData);
		
		EditOptions opt = new EditOptions(false);
		opt.put("bookView", originView);
		opt.put("sheet", originSheet);
		opt.put("ranges", new CellRange[]{savedRange});
		opt.setUndoRedo(true);
		cellPasteEdit.execute(opt);
	}
	
	/**
	 * Paste a snapshot into the a given range.
	 */
	protected void pasteRanges(BookView bookView, SheetDocument sheet, CellRange[] ranges) {
		// ranges must not be empty, and only the first one decides the selection kind. The copy is
		// described as originSheet at savedRange but lands in the given sheet and ranges.
		SelectionInfo copyInfo = new SelectionInfo(0, selectionKind(ranges[0]));
		copyInfo.put("bookView", originView);
		copyInfo.put("book", originSheet.getBook());
		copyInfo.put("sheet", originSheet);
		copyInfo.put("ranges", new CellRange[]{(CellRange)savedRange.clone()});
		
		CVSelectionCopyData copyData = new CVSelectionCopyData(copyInfo);
		copyData.setCopiedBlock(savedSnapshot);
		
		CellPasteEdit cellPasteEdit = newSelectionEdit(copyData);
		
		EditOptions opt = newEditOp(false);
		opt.put("bookView", bookView);
		opt.put("sheet", sheet);
		opt.put("ranges", ranges);
		
		opt.setUndoRedo(true);
		cellPasteEdit.execute(opt);
	}
	
	/**
	 * Gets intersect range between range1 and range2.
	 */
	protected CellRange intersectRange(CellRange range1, CellRange range2) {
		// Returns null when the two sheets differ or the ranges do not overlap.
		CellRange intersect = null;
		if (intersect == null) {
			if (originSheet == sheet) {
				if (range1.intersects(range2)) {
					intersect = new CellRange();
					intersect.setIntersection(range1, range2);
				}
			}
		}
		return intersect;
	}

	protected void pasteSnapshot(BookView bookView, SheetDocument sheet, CellRangeSource snapshot) {
		CellRange exceptRange = intersectRange(savedRange, snapshot.getRange());
		EditOptions opt = newEditOp(false);
		opt.put("bookView", bookView);
		opt.put("sheet", sheet);
		
		CellRange[] dest = new CellRange[]{(CellRange)snapshot.getRange().clone()};
	
		SelectionInfo copyInfo = new SelectionInfo(0, selectionKind(dest[0]));
		copyInfo.put("bookView", bookView);
		copyInfo.put("book", sheet.getBook());
		copyInfo.put("sheet", sheet);
		copyInfo.put("ranges", new CellRange[]{(CellRange)dest[0].clone()});
		CVSelectionCopyData copyData = new CVSelectionCopyData(copyInfo);
		copyData.setCopiedBlock(snapshot);
		
		opt.setUndoRedo(true);
		opt.put("ranges", dest);
		// exceptRange is set only for a same-sheet edit where savedRange overlaps the destination;
		// otherwise the option is left out.
		if (originSheet == sheet) {
			if (savedRange.intersects(dest[0])) {
				opt.put("exceptRange", exceptRange);
			}
		}
		
		AbstractRangeEdit pasteEdit = newPasteEdit(copyData);
		pasteEdit.execute(opt);
		
	}

	protected void beforeUndo() {
	}

	protected void beforeRedo() {
	}

	protected void afterRedo() {
		// Unless actionType is 4, redo put the edit's selection on the shared clipboard before
		// pasting, and it is cleared once the paste is done.
		if(actionType != 4){
			ClipboardConstants.CLIPBOARD.clear();
		}
		
		bookView.requestFocus();
		
		sheet.getSelection().setRange(range);
		ViewUtils.applySelection(bookView.getActiveSheetView(), sheet, sheet.getSelection(), null);
		
		bookView.getBook().setActiveSheet(sheet.getSheetIndex());
	}
	
	protected void afterUndo() {
		if(actionType == 4){
			CellSelection rc = originSheet.getSelection();
			rc.setRange(savedRange);

			rc.setActiveCell(savedRow, savedColumn);
		}else{
			CellSelection rc = sheet.getSelection();
			rc.setRange(range);
		}
		ViewUtils.applySelection(bookView.getActiveSheetView(), sheet, sheet.getSelection(), null);
		
		sheet.getBook().setActiveSheet(sheet.getSheetIndex());
		
		bookView.requestFocus();
	}
	
	/**
	 * When protection refuses range, the edit still counts as undone but no cells are restored.
	 */
	public void undo() {
		super.undo();
		
		if (ProtectionCheck.checkRangeAllowed(sheet.getProtection(), range)) {
			
			// The source is restored first, then the destination's snapshot is pasted back into
			// sheet.
			beforeUndo();
			pasteFromSource();

			if(actionType != 4){
				ClipboardConstants.CLIPBOARD.setSelection(editSelection);
			}
			
			CellSelection rc = sheet.getSelection();
			rc.setRange((CellRange)editSnapshot.getRange().clone());
			pasteSnapshot(bookView, sheet, editSnapshot);
			afterUndo();
		}
	}
	
	public void redo() {
		super.redo();
		beforeRedo();
		
		// actionType 4 never touches the clipboard, on either undo or redo.
		if(actionType != 4){
			ClipboardConstants.CLIPBOARD.setSelection(editSelection);
		}
		
		pasteRanges(bookView, sheet, new CellRange[]{range});
		afterRedo();
	}
	
	/**
	 * Factory hooks that let subclasses swap the edit classes used.
	 */
	protected CellPasteEdit newSelectionEdit(CVSelectionCopyData copy){
		return new CellPasteEdit(copy);
	}
	
	protected AbstractRangeEdit newPasteEdit(CVSelectionCopyData copy){
		return new MoveRangeEdit(copy);
	}
	
	protected EditOptions newEditOp(boolean isXls){
		return new EditOptions(isXls);
	}
	
}
