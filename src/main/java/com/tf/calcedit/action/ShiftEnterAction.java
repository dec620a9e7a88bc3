/*
 * Handles Shift + Enter. Any open edit is stopped directly through the main sheet view's edit
 * control. The active cell then moves up, or moves up within the selection when the selection
 * spans more than one cell. Movement uses the EditActionKeys object stored as the book view's
 * "SelectionManipulationImpl" client property, and nothing happens without it.
 */
package com.tf.calcedit.action;

import com.tf.calcview.HostManager;
import com.tf.calcview.ui.ActionEnabler;
import com.tf.calcview.ui.CalcAction;
import com.tf.calcview.ui.EditableEnabler;
import com.tf.calcview.view.EditActionKeys;
import com.tf.calcedit.view.SheetEditView;
import com.tf.ccdoc.SheetDocument;

import java.awt.event.ActionEvent;

/**
 * Action for Shift + Enter. Moves in the opposite direction of EnterAction.
 */
public class ShiftEnterAction
    extends CalcAction {

    public static final String ACTION_NAME = "ShiftEnterAction"; //$NON-NLS-1$
    
    public static final ShiftEnterAction INSTANCE = new ShiftEnterAction(new ActionEnabler[] { EditableEnabler.INSTANCE });

    protected ShiftEnterAction(ActionEnabler[] li) {
        super(ACTION_NAME, li);
    }

    /*
     * (non-Java-doc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        SheetEditView comp = (SheetEditView) HostManager.getActiveHost().getBookView();
        Object o = comp.getClientProperty("SelectionManipulationImpl"); //$NON-NLS-1$
        // Without the movement helper the action returns before touching the edit, so an open edit
        // stays open.
        if ((o == null) || ((o instanceof EditActionKeys) == false)) {
            return;
        }
        EditActionKeys keys = (EditActionKeys) o;
        // Unlike EnterAction, this calls stopEditing directly instead of going through
        // EditConfirmAction. No modifiers are passed, and exceptions from it are not caught.
        if (comp.isEditing()) {
            comp.getMainSheetView().getEditControl().stopEditing();
			// If input becomes disabled after stopping the edit, the cursor stays put.
			if (comp.isInputEnabled() == false)
			    return;
        }

        SheetDocument sheet = comp.getSheetDocument();
        // For a single cell the move is up in the sheet. For a multi-cell selection,
        // moveUpInSelection keeps the cursor inside the selected ranges.
        if (sheet.getSelection().isSingleCell(sheet)) {
            keys.moveUp();
        } else {
            keys.moveUpInSelection();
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
