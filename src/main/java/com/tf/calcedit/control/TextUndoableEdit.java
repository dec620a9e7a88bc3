/*
 * Saves a text component's whole text and caret mark and dot before an edit, and again after it
 * through saveAfterState, so that undo and redo swap in the full text and rebuild the selection.
 * Create the object before the edit and call saveAfterState after it. die drops both saved texts.
 */
package com.tf.calcedit.control;

import javax.swing.text.JTextComponent;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

public class TextUndoableEdit extends AbstractUndoableEdit {
	
	private String textBefore = null;
	private String textAfter = null;
	private int markBefore;
	private int dotBefore;
	private int markAfter;
	private int dotAfter;
	JTextComponent textComponent = null;
	
	/**
	 * textField 등의 JTextComponent를 사용하자.
	 * @param textComponent
	 */
	public TextUndoableEdit(JTextComponent textComponent) {
		this.textComponent = textComponent;
		textBefore = new String(this.textComponent.getText());
		markBefore = this.textComponent.getCaret().getMark();
		dotBefore = this.textComponent.getCaret().getDot();
	}
	
	/**
	 * 이 함수는 텍스트가 Edit되고 나서 해줘야한다.
	 */
	public void saveAfterState() {
		// Call this once the edit is finished. Until then textAfter stays null and redo has no
		// after-state to restore.
		this.textAfter = new String(this.textComponent.getText());
		
		markAfter = this.textComponent.getCaret().getMark();
		dotAfter = this.textComponent.getCaret().getDot();
	}
	
	/**
	 * @see javax.swing.undo.AbstractUndoableEdit#undo()
	 */
	public void undo() throws CannotUndoException {
		
		// The base class throws CannotUndoException when the edit was already undone or has died,
		// so nothing below runs in those cases.
		super.undo();
		
		textComponent.setText(textBefore);
		
		textComponent.setSelectionStart(markBefore);
		textComponent.setSelectionEnd(dotBefore);
		// Setting the dot to the old mark and then moving it to the old dot restores both the
		// anchor and the caret side. For example, mark 5 and dot 2 give a backward selection,
		// which setSelectionStart and setSelectionEnd alone cannot express.
		textComponent.getCaret().setDot(markBefore);
		textComponent.getCaret().moveDot(dotBefore);
		//text to beforeText and set beginpos, endpos.
	}
	
	/**
	 * @see javax.swing.undo.AbstractUndoableEdit#redo()
	 */
	public void redo() throws CannotRedoException {
		
		super.redo();
		
		//text to afterText and set beginPos, endPos.
		textComponent.setText(textAfter);
		
		textComponent.setSelectionStart(markAfter);
		textComponent.setSelectionEnd(dotAfter);
		textComponent.getCaret().setDot(markAfter);
		textComponent.getCaret().moveDot(dotAfter);
	}
	
	/**
	 * @see javax.swing.undo.AbstractUndoableEdit#die()
	 */
	public void die() {
		super.die();
		textBefore = null;
		textAfter = null;
	}
}
