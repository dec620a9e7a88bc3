package com.tf.calcedit.action;

import com.tf.calcview.HostManager;
import com.tf.calcview.ui.ActionEnabler;
import com.tf.calcview.ui.CalcAction;
import com.tf.calcview.ui.CellEnabler;
import com.tf.calcview.ui.EditableEnabler;
import com.tf.calcview.view.ProtectionOptions;
import com.tf.calcedit.ui.CalcEditStrings;
import com.tf.calcedit.view.FormulaEditView;
import com.tf.calcedit.view.SheetEditView;
import com.tf.ccdoc.CellSelection;
import com.tf.ccdoc.SheetDocument;

import java.awt.event.ActionEvent;

import javax.swing.text.JTextComponent;

/**
 * Action that starts editing the current cell or toggles the focus between the edit field and the sheet
 */
public class InsertToggleAction
    extends CalcAction {
    
    public static final String ACTION_NAME = "InsertToggleAction"; //$NON-NLS-1$
    
    /**
     * Needs both a current cell and an editable sheet.
     */
    public static final InsertToggleAction INSTANCE = new InsertToggleAction(new ActionEnabler[] { CellEnabler.INSTANCE, EditableEnabler.INSTANCE });

    private InsertToggleAction(ActionEnabler[] li) {
        super(ACTION_NAME, li);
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
    public void actionPerformed(ActionEvent e) {
    	//gets all of the information that I will need to use
    	SheetEditView bookView = (SheetEditView) HostManager.getActiveHost().getBookView();
    	FormulaEditView sheetView = bookView.getMainSheetView();
    	SheetDocument sheet = sheetView.getSheet();
    	CellSelection selection = sheet.getSelection();
    	
    	//skip while an object selection is active
    	if (selection.getShapeSelection().isActive()) {
    		return;
    	}
    	
    	//make sure that the protection password and cell locking do not prevent editing of the current cell
    	if (ProtectionOptions.INSTANCE.isProtected()) {
	    	int column = selection.getActiveColumn();
	    	int row = selection.getActiveRow();
	    	// Only the active cell's lock is checked. Other cells of a multi-cell selection are
	    	// not.
	    	boolean protectedCell = sheet.getCellFormat(row, column).isLocked(); 
	    	if ( protectedCell) {
	    		CalcEditStrings.showMessage(2);
	    		return;
	    	}
    	}
    	
        // If the view is not editing a cell, then begin the edit.
        if (!bookView.isEditing()) {
        	//Start editing with no preexisting text in the cell
            bookView.beginEditingWithText(sheetView, null);
            JTextComponent textComp = sheetView.getEditControl().getTextComponent();
            // Focus moves into the text field when there is a real event or the cell already has
            // text. A null event on an empty cell leaves focus where it was.
            if( e != null || textComp.getText().length() != 0) {
                textComp.requestFocus();
            }
        } else {
        	//If in editing mode, toggle the focus between the text entry pane and the cell selection
            JTextComponent textComp = sheetView.getEditControl().getTextComponent();
            // Each call while editing flips focus between the text field and the sheet. The edit
            // itself stays open either way.
            if(textComp.hasFocus()) {
                bookView.requestFocus();
            } else {
                textComp.requestFocus();
            }
        }
    }
}
