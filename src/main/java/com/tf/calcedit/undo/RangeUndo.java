package com.tf.calcedit.undo;

import com.tf.calcedit.doc.CalcSheet;
import com.tf.calcedit.edit.AbstractRangeEdit;
import com.tf.calcedit.edit.CellRangeView;
import com.tf.calcedit.edit.EditConstants;
import com.tf.calcedit.edit.EditOptions;
import com.tf.calcedit.edit.MoveRangeEdit;
import com.tf.calcedit.view.FormulaEditView;
import com.tf.calcview.edit.CVSelectionCopyData;
import com.tf.calcview.edit.SelectionInfo;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.SheetDocument;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * UndoableEdit for cell contents.
 */
public class RangeUndo extends AbstractUndoableEdit implements SheetAffecting, EditConstants {
	//////////////////////////////////////////////////////////////////////////////////
	//  Member variables.
	//////////////////////////////////////////////////////////////////////////////////
	/** Host view. */
	protected FormulaEditView view;
	
	/** Host document. */
	protected CalcSheet document;
	
	/** The kind of modification to execute. */
	protected byte type;
	
	/** The selection to be set. */
	protected CellRange range;
	
	/** The view snapshot of the range. */
	protected CellRangeView edit;
	
	//////////////////////////////////////////////////////////////////////////////////
	//  Constructor.
	//////////////////////////////////////////////////////////////////////////////////
	
	/**
	 * Creates RangeUndo.
	 * @param view  a host view.
	 * @param document  a host document.
	 * @param type      a kind of modification.
	 * @param range     a range to modify.
	 */
	public RangeUndo(FormulaEditView view, CalcSheet document, byte type, CellRange range) {
		// range is kept as given, not cloned.
		this.view = view;
		this.document = document;
		this.type = type;
		this.range = range;
		
		// For tracked types the snapshot taken here is what undo pastes back, so range must still
		// hold those cells when this runs.
		prepareEdit();
	}
	
	//////////////////////////////////////////////////////////////////////////////////
	//  Internal methods.
	//////////////////////////////////////////////////////////////////////////////////
	/**
	 * Returns if the type needs to execute paste operation.
	 * @param type the type of the edit.
	 * @return if the type needs paste operation.
	 */
	protected boolean isTrackedType(byte type) {
		// Types 4 to 7 are the ones whose undo re-inserts cells, so only they need a snapshot to
		// refill them.
		if(type == 4 ||
			type == 5 ||
			type == 7 ||
			type == 6) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Prepare for edit.
	 */
	protected void prepareEdit() {
		// if we need to do SheetSnapshotEdit for redo, initiate the edit here.
		if(isTrackedType(type) == true) {
			createEdit();
		}
	}
	
	/**
	 * Creates edit as paste operator instance.
	 */
	protected void createEdit() {
		edit = new CellRangeView(document, range);
	}
	
	/**
	 * pastes the snapshot from edit instance.
	 */
	protected void applyPasteEdit() {
		// Pastes the snapshot back onto its own range in the same document.
		CellRange dest = (CellRange)edit.getRange().clone();
		EditOptions opt = new EditOptions(false);
		opt.put("bookView", view.getSheetView());
		opt.put("sheet", document);
		
		SelectionInfo opdata = new SelectionInfo(0, selectionKind(dest));
		opdata.put("bookView", view.getSheetView());
		opdata.put("book", document.getBook());
		opdata.put("sheet", document);
		opdata.put("ranges", new CellRange[]{dest});
		CVSelectionCopyData copy = new CVSelectionCopyData(opdata);
		copy.setCopiedBlock(edit);
		
		opt.put("ranges", new CellRange[]{(CellRange)dest.clone()});
		AbstractRangeEdit paste = new MoveRangeEdit(copy);
		paste.execute(opt);
	}
	
	/**
	 * Same mapping and test order as AbstractRangeUndo.selectionKind; keep the two in step.
	 */
	protected int selectionKind(CellRange sel){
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
	
	//////////////////////////////////////////////////////////////////////////////////
	//  Implemented methods of interface SheetAffecting.
	//////////////////////////////////////////////////////////////////////////////////
	/**
	 * @see SheetAffecting#affects(SheetDocument)
	 */
	public boolean affects(SheetDocument sheet) {
		return sheet == this.document;
	}
	
	//////////////////////////////////////////////////////////////////////////////////
	//  Overriding methods of UndoableEdit.
	//////////////////////////////////////////////////////////////////////////////////
	/**
	 * Undoes the operation.
	 */
	public void undo() throws CannotUndoException {
		super.undo();
		try {
			// Types 0 to 3 are undone by deleting and types 4 to 7 by inserting, the reverse of
			// redo. Undo reaches type 3 through default, and redo reaches type 7 the same way. Any
			// type outside 0 to 7 deletes with shift left in both directions.
			switch(type) {
				case 0:
					document.deleteRows(range.getFirstRow(), range.getLastRow());
					break;
				case 1:
					document.deleteColumns(range.getFirstColumn(), range.getLastColumn());
					break;
				case 2:
					document.removeCells(range.getFirstRow(), range.getFirstColumn(), range.getLastRow(), range.getLastColumn());
					break;
				case 4:
					document.insertRows(range.getFirstRow(), range.getLastRow());
					break;
				case 5:
					document.insertColumns(range.getFirstColumn(), range.getLastColumn());
					break;
				case 6:
					document.insertCellsDown(range.getFirstRow(), range.getFirstColumn(), range.getLastRow(), range.getLastColumn());
					break;
				case 7:
					document.insertCells(range.getFirstRow(), range.getFirstColumn(), range.getLastRow(), range.getLastColumn());
					break;
				default:
					document.deleteCellsLeft(range.getFirstRow(), range.getFirstColumn(), range.getLastRow(), range.getLastColumn());
					break;
			}
			// The snapshot can only be pasted once the cells have been re-inserted.
			if(isTrackedType(type)){
				applyPasteEdit();
			}
		} catch(Exception e) {
			// Any failure is printed and surfaces as CannotUndoException, after super.undo has
			// already flipped the edit state.
			e.printStackTrace();
			throw new CannotUndoException();
		}
	}
	
	/**
	 * Redoes the operation.
	 */
	public void redo() throws CannotRedoException {
		super.redo();
		try {
			// Each case is the inverse of the matching undo case.
			switch(type){
				case 0:
					document.insertRows(range.getFirstRow(), range.getLastRow());
					break;
				case 1:
					document.insertColumns(range.getFirstColumn(), range.getLastColumn());
					break;
				case 2:
					document.insertCellsDown(range.getFirstRow(), range.getFirstColumn(), range.getLastRow(), range.getLastColumn());
					break;
				case 3:
					document.insertCells(range.getFirstRow(), range.getFirstColumn(), range.getLastRow(), range.getLastColumn());
					break;
				case 4:
					document.deleteRows(range.getFirstRow(), range.getLastRow());
					break;
				case 5:
					document.deleteColumns(range.getFirstColumn(), range.getLastColumn());
					break;
				case 6:
					document.removeCells(range.getFirstRow(), range.getFirstColumn(), range.getLastRow(), range.getLastColumn());
					break;
				default:
					document.deleteCellsLeft(range.getFirstRow(), range.getFirstColumn(), range.getLastRow(), range.getLastColumn());
					break;
			}
		} catch(Exception e) {
			e.printStackTrace();
			throw new CannotRedoException();
		}
	}
}
