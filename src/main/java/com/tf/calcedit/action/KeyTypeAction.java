/*
 * Turns a key press into text typed into the active cell. Chart sheets are skipped. On a protected
 * sheet a locked active cell is refused with a message. If no edit is open, editing starts with
 * empty text. The event is then handed to the default keymap action of the cell's text pane.
 * CtrlSpaceAction and CtrlShiftSpaceAction route their key presses here while editing.
 */
package com.tf.calcedit.action;

import com.tf.calcview.HostManager;
import com.tf.calcview.CalcHost;
import com.tf.calcview.control.text.CellTextPane;
import com.tf.calcview.ui.ActionEnabler;
import com.tf.calcview.ui.CalcAction;
import com.tf.calcview.ui.EditableEnabler;
import com.tf.calcview.view.ProtectionOptions;
import com.tf.calcedit.ui.CalcEditStrings;
import com.tf.calcedit.view.FormulaEditView;
import com.tf.calcedit.view.SheetEditView;
import com.tf.ccdoc.CellSelection;
import com.tf.ccdoc.SheetDocument;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.text.Keymap;

/**
 * Action for the key typing
 */
public class KeyTypeAction
    extends CalcAction {
    
    public static final String ACTION_NAME = "KeyTypeAction"; //$NON-NLS-1$
    
    public static final KeyTypeAction INSTANCE = new KeyTypeAction(new ActionEnabler[] { EditableEnabler.INSTANCE });
    
    /**
     * Static and shared by all callers. It is true only while the locked-cell message is being
     * shown, so a nested call during that time returns without showing a second message.
     */
    public static boolean running = false;

    protected KeyTypeAction(ActionEnabler[] li) {
        super(ACTION_NAME, li);
    }

    /*
     * (non-Java-doc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
    	CalcHost host = HostManager.getActiveHost();
    	FormulaEditView sheetView = (FormulaEditView)host.getBookView().getActiveSheetView();
    	SheetDocument sheet = sheetView.getSheet();
    	// Sheets whose type is 2 are treated as charts and receive no typed input.
    	boolean bChart = (sheet.getSheetType()==2);
    	if (bChart) {
    		return;
    	}
    	CellSelection selection = sheet.getSelection();
    	SheetEditView bookView = (SheetEditView) host.getBookView();
    	// The lock is checked only when sheet protection is on, and only for the active cell of
    	// the selection, not the whole range.
    	if (ProtectionOptions.INSTANCE.isProtected()) {
	    	//starting cell in the current selection
	    	int column = selection.getActiveColumn();
	    	int row = selection.getActiveRow();
	    	boolean protectedCell = sheet.getCellFormat(row, column).isLocked(); 
	    	if (protectedCell) {
	    		// Setting the flag before showMessage and clearing it after means that, if the
	    		// message call lets more key events through, they return here instead of opening
	    		// another message.
	    		if (!running) {
	    			running = true;
	    			CalcEditStrings.showMessage(2);
	    			running = false;
	    		}
	    		return;
	    	}
    	}
    	
    	// Starting with empty text rather than null means the keystroke below replaces the cell's
    	// contents instead of appending to them.
    	if (!bookView.isEditing()) {
    		//Start editing with no preexisting text in the cell
    		bookView.beginEditingWithText(sheetView, "");
    	}
    	CellTextPane textControl = sheetView.getEditControl().getTextComponent();
    	// If the text pane is not visible, the key press is dropped.
    	if (textControl.isVisible()) {
    		Keymap keymap = textControl.getKeymap();
    		Action action = keymap.getDefaultAction();
    		// The caller's event object is changed to have the text pane as its source, because
    		// the keymap's default action acts on the component that is the event's source.
    		e.setSource(textControl);
    		action.actionPerformed(e);
    	}
    	 
    }

    protected String getIconPath() {
        return null;
    }

    protected String getDescription() {
        return null;
    }

    protected String getLabel() {
        return null;
    }
}
