package com.tf.calcedit.action;

import com.tf.calcedit.view.SheetEditView;
import com.tf.calcview.CalcHost;
import com.tf.calcview.HostManager;
import com.tf.calcview.edit.EditOperation;
import com.tf.calcview.edit.EditOperations;
import com.tf.calcview.ui.ActionBase;
import com.tf.calcview.ui.ActionKey;
import com.tf.calcview.ui.EditorKey;
import com.tf.calcview.view.BookView;

import java.awt.event.ActionEvent;

/**
 * Cancels cell editing, or the pending edit operation when not editing.
 */
public class CancelAction extends ActionBase implements EditOperations {

	/** Action Name */
	public static final String ACTION_NAME = "cancelAction";
	
	/** Instance */
	public static final CancelAction instance;
	
	/** Instantiates the instance. */
	static {
		instance = new CancelAction(new ActionKey[] { EditorKey.KEY });
	}	
	
	/**
	 * Construct a new <code>CancelAction</code> instance.
	 */
	private CancelAction(ActionKey[] key) {
		super(ACTION_NAME, key);
	}
	
	/**
	 * Cancel the current editing or edit operation.
	 * @param ae The action event.
	 * @see AbstractAction#actionPerformed(ActionEvent)
	 */
	public void actionPerformed(ActionEvent ae) {
		
		CalcHost host = HostManager.getActiveHost();
        BookView bv = host.getBookView();
        // Assumes the active book view is a SheetEditView.
        SheetEditView ev = (SheetEditView) bv;

        // Editing takes precedence. Escape first cancels the cell edit and leaves any pending
        // operation in place; only a second press, made when not editing, cancels that operation.
        if(ev.isEditing()) {
            ev.getMainSheetView().getEditControl().cancelEdit();
            // Repainted so the cell shows its content from before the edit.
            bv.repaint();
        } else {
        	EditOperation act = EditOperations.OPERATION_MANAGER.getCurrentOperation();
        	// With no current operation, nothing happens.
        	if (act != null) {
        		EditOperations.OPERATION_MANAGER.cancelCurrentOperation();
        	}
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
