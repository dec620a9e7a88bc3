package com.tf.calcedit.undo;

import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoableEditSupport;

public class CalcUndoableEditSupport extends UndoableEditSupport {

	/**
	 * Creates the compound edit that collects grouped updates.
	 */
	protected CompoundEdit createCompoundEdit(){
		// Updates grouped through beginUpdate become CalcCompoundEdits, so hasViewEdit works on
		// them.
		return new CalcCompoundEdit();
	}
}
