package com.tf.calcedit.action;

import com.tf.calcedit.view.SheetEditView;
import com.tf.calcedit.ui.CalcEditStrings;
import com.tf.calcview.CalcHost;
import com.tf.calcview.HostManager;
import com.tf.calcview.ui.ActionBase;
import com.tf.calcview.ui.ActionKey;
import com.tf.calcview.ui.DeleteKey;
import com.tf.calcview.ui.EditorKey;
import com.tf.calcview.ui.MenuKey;
import com.tf.calcview.view.BookView;
import com.tf.ccdoc.CellSelection;

import java.awt.event.ActionEvent;

import javax.swing.AbstractButton;

/**
 * Delete the selected items.
 */
public class DeleteAction extends ActionBase {

	/** Action Name */
	public static final String ACTION_NAME = "DeleteAction";
	
	/** Instance */
	public static final DeleteAction instance;
	
	/** Instantiates the instance */
	static {
		instance = new DeleteAction(new ActionKey[] { MenuKey.KEY, EditorKey.KEY, DeleteKey.KEY });
	}
	
	/**
	 * Construct a new <code>DeleteAction</code> instance with a given<code>key</code>.
	 * @param key The key list.
	 */
	public DeleteAction(ActionKey[] key) {
		super(ACTION_NAME, key);
	}

	/**
	 * Perform the Delete action.
	 * @param ae The action event.
	 * @see AbstractAction#actionPerformed(ActionEvent)
	 */
	public void actionPerformed(ActionEvent ae) {
		 
        CalcHost host = HostManager.getActiveHost();
        // Assumes the active book view is a SheetEditView.
        BookView bookView = (SheetEditView) host.getBookView();
        CellSelection selection = bookView.getSheetDocument().getSelection();
        if (host != null ) {
            // The event source must be an AbstractButton, since its label decides the branch
            // below.
            AbstractButton button = (AbstractButton) ae.getSource();
            String label = button.getText();

            // DeleteCellAction's label is getMenuItem(4) + "...". A button showing that label
            // always opens the delete-cells dialog, whatever the selection.
            if(label.indexOf("...") > -1) {
                DeleteCellAction.instance.actionPerformed(ae);
            } else if(selection.isAllSelected()) {
                DeleteAllAction.instance.actionPerformed(ae);
            } else if(selection.isEntireColumns()) {
                DeleteColAction.instance.actionPerformed(ae);
            } else if(selection.isEntireRows()) {
                DeleteRowAction.INSTANCE.actionPerformed(ae);
            } else {
                // A partial selection also falls through to the delete-cells dialog.
                DeleteCellAction.instance.actionPerformed(ae);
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
	
	@Override
    protected String getDescription() {
        return null;
    }

    @Override
    protected String getLabel() {
        return CalcEditStrings.getMenuItem(4);
    }
    
    /**
     * Returns the menu text for this action.
     * @return the menu text for this action.
     */
    protected String getMenuText() {
    	return null;
    }
    
    /**
     * Returns a mnemonic key code that is used for a key shortcut.
     * @return The mnemonic key code.
     */
    protected int getMnemonic() {
    	return CalcEditStrings.getString("ID_MNEMONIC_MENU_EDIT_DELETE").charAt(0);
    }
}
