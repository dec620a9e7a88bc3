/*
 * Handles Enter. It first commits any open edit through EditConfirmAction, then moves the active
 * cell down. When the selection spans more than one cell, it moves within the selection. The
 * movement is done by the EditActionKeys object stored as the book view's
 * "SelectionManipulationImpl" client property, and the action does nothing if that property is
 * missing.
 */
package com.tf.calcedit.action;

import com.tf.calcview.HostManager;
import com.tf.calcview.ui.ActionEnabler;
import com.tf.calcview.ui.CalcAction;
import com.tf.calcview.ui.EditableEnabler;
import com.tf.calcview.view.EditActionKeys;
import com.tf.calcedit.view.SheetEditView;
import com.tf.ccdoc.SheetDocument;
import com.tf.common.debug.Debug;

import java.awt.event.ActionEvent;

/**
 * Action for Enter
 */
public class EnterAction
    extends CalcAction {

    public static final String ACTION_NAME = "EnterAction"; //$NON-NLS-1$
    
    public static final EnterAction INSTANCE = new EnterAction(new ActionEnabler[] { EditableEnabler.INSTANCE });

    protected EnterAction(ActionEnabler[] li) {
        super(ACTION_NAME, li);
    }

    /*
     * (non-Java-doc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        SheetEditView comp = (SheetEditView)HostManager.getActiveHost().getBookView();
        // The cursor-movement helper is attached to the view as a client property rather than held
        // here. Without it, Enter neither commits nor moves.
        Object o = comp.getClientProperty("SelectionManipulationImpl"); //$NON-NLS-1$
        if ((o == null) || ((o instanceof EditActionKeys) == false)) {
            return;
        }
        EditActionKeys keys = (EditActionKeys)o;
        // The commit must come before the move, so the edited value lands in the original cell.
        try {
            EditConfirmAction.INSTANCE.actionPerformed(e);
        } catch (RuntimeException ex) {
            if (Debug.ENABLED) {
                Debug.trace(ex);
            }
            return;
        }
		// Input can become disabled as a result of the commit. In that case the cursor is not
		// moved.
		if (comp.isInputEnabled() == false) {
		    return;
		}
        SheetDocument sheet = comp.getSheetDocument();
        // For a single cell, Enter moves down in the sheet. For a multi-cell selection,
        // moveDownInSelection keeps the cursor inside the selected ranges.
        if (sheet.getSelection().isSingleCell(sheet)) {
            keys.moveDown();
        } else {
            keys.moveDownInSelection();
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
