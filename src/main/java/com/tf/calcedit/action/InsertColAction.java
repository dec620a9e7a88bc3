/*
 * Inserts columns at the active host's selection through RangeEditor, then notifies listeners and
 * repaints. An exception from the insert is printed to standard output, and the notification still
 * goes out. The "insertDelete" event is marked "fromPaste" when the current edit operation is a
 * SelectionCopyOperation whose copy data has action type 0. The event reaches listeners through
 * the host's propertyChange, which CalcEdit forwards to its helper.
 */
package com.tf.calcedit.action;

import com.tf.calc.action.InsertActionBase;
import com.tf.calcedit.edit.RangeEditor;
import com.tf.calcedit.ui.CalcEditStrings;
import com.tf.calcedit.view.SheetEditView;
import com.tf.calcview.CalcHost;
import com.tf.calcview.HostManager;
import com.tf.calcview.edit.CVSelectionCopyData;
import com.tf.calcview.edit.EditOperation;
import com.tf.calcview.edit.EditOperations;
import com.tf.calcview.edit.SelectionCopyOperation;
import com.tf.calcview.ui.ActionKey;
import com.tf.calcview.ui.EditorKey;
import com.tf.calcview.ui.InsertColumnKey;
import com.tf.calcview.ui.MenuKey;
import com.tf.calcview.util.CalcPropertyChangeEvent;

import java.awt.event.ActionEvent;

/**
 * Inserts a column at the selection.
 */
public class InsertColAction extends InsertActionBase {

	/** Action Name */
	public static final String ACTION_NAME = "InsertColAction";
	
	/** Instance */
	public static final InsertColAction instance;
	
	/** Instantiate the instance. */
	static {
		instance = new InsertColAction(new ActionKey[] { MenuKey.KEY, EditorKey.KEY, InsertColumnKey.KEY });
	}
	
	/**
	 * Construct a new <code>InsertColAction</code> instance with a given <code>key</code>.
	 * @param key The key list.
	 */
	protected InsertColAction(ActionKey[] key) {
		super(ACTION_NAME, key);
	}
	
	/**
	 * Perform the InsertCol action.
	 * @param ae The action event.
	 * @see AbstractAction#actionPerformed(ActionEvent)
	 */
	public void actionPerformed(ActionEvent ae) {
		
		CalcHost ch = HostManager.getActiveHost();
        // The host's book view must be a SheetEditView or this cast throws.
        final RangeEditor editor = new RangeEditor((SheetEditView) ch.getBookView());
        try {
            editor.insertColumns();
        } catch (Exception ex) {
            // Any failure is only printed, so the event and repaint below still happen.
            ex.printStackTrace(System.out);
        }
        // The current operation is read after the insert, so any pending cut or copy operation is
        // still visible here.
        final EditOperation act = EditOperations.OPERATION_MANAGER.getCurrentOperation();
        final CalcPropertyChangeEvent e = new CalcPropertyChangeEvent(this, "insertDelete", null,null); 
        // instanceof is already false for null, so the separate null test changes nothing.
        if (act != null && act instanceof SelectionCopyOperation) {
            SelectionCopyOperation subAct =(SelectionCopyOperation)act;
            CVSelectionCopyData data = subAct.getCopyData();
            // Only copy data with action type 0 marks the event "fromPaste"; any other type, or
            // missing data, leaves its propagation id unset.
            if (data != null && data.getActionType() == 0) {
                e.setPropagationId("fromPaste");
            }
        }
        ch.propertyChange(e);
        ch.getBookView().repaint();
	}

	@Override
	protected String getIconPath() {
		return null;
	}

	@Override
	protected String getDescription() {
		return null;
	}

	@Override
	protected String getLabel() {
		// Rows and columns share menu item 3 as their label.
		return CalcEditStrings.getMenuItem(3);
	}

	@Override
	protected String getMenuText() {
		return null;
	}

	@Override
	protected int getMnemonic() {
		return CalcEditStrings.getString("ID_MNEMONIC_MENU_INSERT_COL").charAt(0);
	}
}
