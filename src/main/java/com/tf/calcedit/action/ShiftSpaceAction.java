package com.tf.calcedit.action;

import com.tf.calcedit.view.SheetEditView;
import com.tf.calcview.CalcHost;
import com.tf.calcview.HostManager;
import com.tf.calcview.action.CVRowSelectAction;
import com.tf.calcview.ui.ActionBase;
import com.tf.calcview.ui.ActionKey;
import com.tf.calcview.ui.EditorKey;
import com.tf.calcview.view.BookView;

import java.awt.event.ActionEvent;

/**
 * Handles Shift+Space: forwards to the key typed action while editing,
 * otherwise selects the row.
 */
public class ShiftSpaceAction extends ActionBase {

	/** Action Name */
	public static final String ACTION_NAME = "ShiftSpaceAction";
	
	/** Instance */
	public static final ShiftSpaceAction instance;
	
	/** Instantiates the instance. */
	static {
		// Registered only under the editor key.
		instance = new ShiftSpaceAction(new ActionKey[] { EditorKey.KEY });
	}
	
	/**
	 * Construct a new <code>ShiftSpaceAction</code> instance.
	 */
	private ShiftSpaceAction(ActionKey[] key) {
		super(ACTION_NAME, key);
	}
	
	/**
	 * Perform the ShiftSpace action.
	 * @param ae The action event.
	 * @see AbstractAction#actionPerformed(ActionEvent)
	 */
	public void actionPerformed(ActionEvent ae) {
		
		CalcHost host = HostManager.getActiveHost();
		BookView ev = host.getBookView();
		// Assumes the active host's book view is a SheetEditView.
		if (((SheetEditView) ev).isEditing()) {
			// While a cell is being edited, Shift+Space is passed on as typed input. Otherwise it
			// selects the row.
			KeyTypeAction.INSTANCE.actionPerformed(ae);
		} else {
			CVRowSelectAction.INSTANCE.actionPerformed(ae);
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
