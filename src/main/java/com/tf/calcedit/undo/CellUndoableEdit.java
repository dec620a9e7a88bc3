/*
 * Holds the view, sheet and cell position shared by cell edits. It reports itself as affecting
 * only its own sheet, so CalcUndoManager.discardEditsFor kills it when that sheet's edits are
 * discarded.
 */
package com.tf.calcedit.undo;

import com.tf.calcedit.doc.CalcSheet;
import com.tf.calcedit.view.FormulaEditView;
import com.tf.ccdoc.SheetDocument;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * 
 * Base class for cell undo edits. 
 *
 */
public class CellUndoableEdit extends AbstractUndoableEdit
		implements SheetAffecting {
	protected FormulaEditView view;

	protected CalcSheet document;

	protected int row;

	protected int column;

	public CellUndoableEdit(FormulaEditView view, CalcSheet document, int row,
			int column) {
		this.view = view;
		this.document = document;
		this.row = row;
		this.column = column;
	}

	/**
	 * Compares by identity, not equals.
	 */
	public final boolean affects(SheetDocument sheet) {
		if (document == sheet) {
			return true;
		}
		return false;
	}
	
	public String getPresentationName(){
		return "TFEdit";
	}
}
