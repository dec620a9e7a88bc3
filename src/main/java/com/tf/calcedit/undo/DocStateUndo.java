/*
 * Compound edit that, around undoing or redoing its collected edits, also restores a sheet's row
 * and column state and its selection. Undo puts back the state taken at construction. Redo
 * reapplies the state seen just before the undo. Row and column states are read or written only
 * when the document reports having them.
 */
package com.tf.calcedit.undo;

import com.tf.calcedit.doc.CalcSheet;
import com.tf.calcedit.view.FormulaEditView;
import com.tf.ccdoc.CellSelection;
import com.tf.ccdoc.SheetDocument;

import javax.swing.undo.CannotUndoException;

public class DocStateUndo extends CalcCompoundEdit implements SheetAffecting{
	protected FormulaEditView view;
	
	protected CalcSheet document;

	protected byte editType;

	protected CellSelection originalState;
	
	protected CellSelection redoState;
	
	private int savedRowState;
	
	private int savedColumnState;
	
	private int redoRowState;
	
	private int redoColumnState;
		
	public DocStateUndo(FormulaEditView view, CalcSheet document, byte editType, CellSelection originalState){
		this.view = view;
		this.document = document;
		this.editType = editType;
		// Both fields share one clone, so redo restores the original selection unless setRedoState
		// supplies another.
		this.originalState = this.redoState = (CellSelection)originalState.clone();
		
		// row height & column width값을 저장
		if(document.hasRowState()){
			this.savedRowState = document.getRowState();
		}
		if(document.hasColumnState()){
			this.savedColumnState = document.getColumnState();
		}
	}
	
	@Override
    public void undo() throws CannotUndoException {
		// redo의 height & width값을 저장한다.
		if(document.hasRowState()){
			this.redoRowState = document.getRowState();
		}
		if(document.hasColumnState()){
			this.redoColumnState = document.getColumnState();
		}
		
        super.undo();
        
        // colWidth와 rowHeight를 원래대로 되돌린다.
        if(document.hasColumnState()){
			document.setColumnState(this.savedColumnState);
			document.applyColumnState(this.savedColumnState);
        }
        if(document.hasRowState()){
			document.setRowState(this.savedRowState);
			document.applyRowState(this.savedRowState);
        }
        view.getSheetTabs().selectSheet(document.getSheetIndex());
        
        // Active sheet, selection을 되돌린다.
		document.setSelection((CellSelection)this.originalState.clone());
    }
	
	@Override
    public void redo() throws CannotUndoException{
        super.redo();
        
        // Reapply column width and row height of the redo state.
        if(document.hasColumnState()){
        	document.setColumnState(this.redoColumnState);
			document.applyColumnState(this.redoColumnState);
        }
        if(document.hasRowState()){
        	document.setRowState(this.redoRowState);
			document.applyRowState(this.redoRowState);
        }
        view.getSheetTabs().selectSheet(document.getSheetIndex());
        
        // Restore redo selection.
		document.setSelection((CellSelection)this.redoState.clone());
    }

	public boolean affects(SheetDocument sheet) {
		return sheet == document;
	}
	
	/**
	 * Stores the given selection without cloning it; each redo hands the document a clone of it.
	 */
	public void setRedoState(CellSelection redoState){
		this.redoState = redoState;
	}
}
