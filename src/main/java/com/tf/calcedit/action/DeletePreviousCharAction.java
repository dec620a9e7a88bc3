package com.tf.calcedit.action;

import com.tf.calcedit.view.FormulaEditView;
import com.tf.calcedit.view.SheetEditView;
import com.tf.calcview.CalcHost;
import com.tf.calcview.HostManager;
import com.tf.calcview.ui.ActionBase;
import com.tf.calcview.ui.ActionKey;
import com.tf.calcview.ui.EditorKey;
import com.tf.calcview.view.BookView;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.JTextComponent;

/**
 * Deletes the character before the caret while editing; otherwise starts
 * editing the cell with empty text.
 */
public class DeletePreviousCharAction extends ActionBase {

	/** Action Name */
	public static final String ACTION_NAME = "DeletePreviousCharAction";
	
	/** Instance */
	public static final DeletePreviousCharAction instance;
	
	/** Instantiates the instance. */
	static {
		instance = new DeletePreviousCharAction(new ActionKey[] { EditorKey.KEY });
	}

	/**
	 * Construct a new <code>DeletePreviousCharAction</code> instance with a given <code>key</code>.
	 * 
	 * @param key
	 *            The key list.
	 */
	private DeletePreviousCharAction(ActionKey[] key) {
		super(ACTION_NAME, key);
	}

	/**
	 * Perform the DeletePreviousChar action.
	 * @param ae The action event.
	 * @see AbstractAction#actionPerformed(ActionEvent)
	 */
	public void actionPerformed(ActionEvent ae) {

		CalcHost host = HostManager.getActiveHost();
		BookView ev = host.getBookView();
		// Assumes the sheet view is a FormulaEditView whose owner is a SheetEditView.
		FormulaEditView feditv = (FormulaEditView) ev.getActiveSheetView();
		SheetEditView tev = (SheetEditView) feditv.getSheetView();
		if (tev.isEditing()) {
			JTextComponent tc = feditv.getEditControl().getTextComponent();
			// Swing's own delete-previous-character action is taken from the text component's
			// action map.
			Action action = tc.getActionMap().get(
					DefaultEditorKit.deletePrevCharAction);
			// Swing text actions resolve their target from the event source, so the source must be
			// the text component before the event is passed on.
			ae.setSource(tc);
			action.actionPerformed(ae);
		} else {
			// When not editing, Backspace starts editing the cell with empty text.
			tev.beginEditingWithText(feditv, "");
		}
	}

	/**
	 * Returns the Icon path for this action.
	 * @return The Icon path for this action.
	 */
	protected String getIconPath() {
		return null;
	}

	/**
	 * Returns the description for this action.
	 * @return The description for this action.
	 */
	protected String getDescription() {
		return null;
	}

	/**
	 * Returns the label for this action.
	 * @return The label for this action.
	 */
	protected String getLabel() {
		return null;
	}
}
