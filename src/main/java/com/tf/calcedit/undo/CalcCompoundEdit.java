/*
 * Compound edit that reports whether it holds any ViewEdit, which CalcUndoManager checks before
 * each undo or redo.
 */
package com.tf.calcedit.undo;

import com.tf.calcview.edit.ViewEdit;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CompoundEdit;

public class CalcCompoundEdit extends CompoundEdit {
	
	public boolean hasViewEdit(){
		for(int i = 0; i < this.edits.size(); i++){
			if((AbstractUndoableEdit) this.edits.get(i) instanceof ViewEdit){
				return true;
			}
		}
		
		return false;
	}
}
