/*
 * Opens a new DeleteInsertCellsDialog for the active host on each call. The dialog is packed,
 * centred on the host window and shown, and the book view is repainted once setVisible returns.
 * The action requires CellEnabler, EditableEnabler and SheetEnabler to allow it. It supplies its
 * own label, no tooltip, and a mnemonic taken from a localized string.
 */
package com.tf.calcedit.action;

import com.tf.calcview.HostManager;
import com.tf.calcview.CalcHost;
import com.tf.calcview.ui.ActionEnabler;
import com.tf.calcview.ui.CalcAction;
import com.tf.calcview.ui.CellEnabler;
import com.tf.calcview.ui.EditableEnabler;
import com.tf.calcview.ui.SheetEnabler;
import com.tf.calcedit.dlgs.DeleteInsertCellsDialog;
import com.tf.calcedit.ui.CalcEditStrings;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JDialog;

/**
 * Action for insert cell(s)
 */
public class InsertCellAction
    extends CalcAction {

    public static final String ACTION_NAME = "InsertCellAction"; //$NON-NLS-1$
    
    public static final InsertCellAction INSTANCE = new InsertCellAction(new ActionEnabler[] { CellEnabler.INSTANCE,
        EditableEnabler.INSTANCE, SheetEnabler.INSTANCE });

    protected InsertCellAction(ActionEnabler[] li) {
        super(ACTION_NAME, li);
    }

    /*
     * (non-Java-doc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        CalcHost host = HostManager.getActiveHost();
        // No dialog is cached, unlike FontAction and NumberAction, so every invocation starts from
        // a freshly built dialog. The host must be a Component for the positioning below.
        JDialog diag = new DeleteInsertCellsDialog(host, true, 0);
        // Packing before setLocationRelativeTo lets the dialog be centred using its final size.
        diag.pack();
        diag.setLocationRelativeTo((Component) host);
        diag.setVisible(true);
        // The repaint follows the dialog, so any change made through it is shown once the dialog
        // call returns.
        host.getBookView().repaint();
    }

    protected String getIconPath() {
        return null;
    }

    protected String getDescription() {
        return null;
    }

    protected String getLabel() {
        // The ellipsis marks that the menu item opens a dialog, distinguishing it from
        // InsertAllAction's label built from the same entry.
        return CalcEditStrings.getMenuItem(3) + "...";
    }
    
    protected String getTooltip() {
    	return null;
    }
    
	protected int getMnemonicKey() {
		// The mnemonic is the first character of the localized string, so an empty string would
		// throw StringIndexOutOfBoundsException.
		return CalcEditStrings.getString("ID_MNEMONIC_MENU_INSERT_CELL").charAt(0);
	}

}
