/*
 * Undo manager capped at 16 edits that tells the active host whenever its stack changes: after an
 * edit is added, after undo and redo, and after discards. Before each undo or redo it clears the
 * shared ViewEdit.VIEW_EDITS list unless the edit about to run is a ViewEdit or a compound edit
 * holding one. discardEditsFor kills the edits tied to a given node or sheet.
 */
package com.tf.calcedit.undo;

import com.tf.calcview.HostManager;
import com.tf.calcview.CalcHost;
import com.tf.calcview.edit.ViewEdit;
import com.tf.calcview.util.CalcPropertyChangeEvent;
import com.tf.calcview.util.EditDiscarder;
import com.tf.calcview.util.NodeEdit;
import com.tf.ccdoc.SheetDocument;

import javax.swing.event.UndoableEditEvent;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;

public class CalcUndoManager extends UndoManager
		implements EditDiscarder, ViewEdit {

	public static final int LIMIT = 16;

	public CalcUndoManager() {
		super();
		setLimit(LIMIT);
	}

	/**
	 * Matching edits are killed with die() but stay in the list. A NodeEdit matches by node
	 * identity. A SheetAffecting edit matches through affects(), which receives the node cast to
	 * SheetDocument.
	 */
	public void discardEditsFor(Object node) {
		for (UndoableEdit edit : edits) {
			if (edit instanceof NodeEdit) {
				if (((NodeEdit) edit).getNode() == node) {
					edit.die();
				}
			} else if (edit instanceof SheetAffecting) {
				if (((SheetAffecting) edit)
						.affects((SheetDocument) node)) {
					edit.die();
				}
			}
		}
		notifyUndoStackChanged();
	}

	/**
	 * Adds the edit and notifies that the undo stack changed.
	 */
	public void undoableEditHappened(UndoableEditEvent event) {
		// add to stack
		super.undoableEditHappened(event);
		
		notifyUndoStackChanged();
	}

	protected void checkEditBeforeRedo() {
		checkEdit(editToBeRedone());
	}

	protected void checkEditBeforeUndo() {
		checkEdit(editToBeUndone());
	}
	
	/**
	 * Must run before super.undo() or super.redo(), because those calls move the position that
	 * editToBeUndone and editToBeRedone read.
	 */
	private void checkEdit(UndoableEdit edit){
		if(edit instanceof CalcCompoundEdit){
			if(!((CalcCompoundEdit)edit).hasViewEdit()){
				ViewEdit.VIEW_EDITS.reset();
			}
		} else if (!(edit instanceof ViewEdit)) {
			ViewEdit.VIEW_EDITS.reset();
		}
	}
	
	public void redo() throws CannotRedoException {
		checkEditBeforeRedo();
		super.redo();
		notifyUndoStackChanged();
	}

	public void undo() throws CannotUndoException {
		checkEditBeforeUndo();
		super.undo();
		notifyUndoStackChanged();
	}

	public static void notifyUndoStackChanged() {
		CalcHost app = HostManager.getActiveHost();
		if (app != null) {
			app.propertyChange(new CalcPropertyChangeEvent(app, "undoStackModified",
					null, null));
		}
	}

	public synchronized void discardAllEdits() {
		super.discardAllEdits();
		notifyUndoStackChanged();		
	}
}
