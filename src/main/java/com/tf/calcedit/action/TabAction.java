/*
 * Handles Tab. Any open edit is committed through EditConfirmAction, then the active cell moves
 * right, or moves right within the selection when the selection spans more than one cell. Unlike
 * EnterAction, the EditActionKeys helper is read from the event's source component, not from the
 * active host's book view.
 */
package com.tf.calcedit.action;

import com.tf.calcview.HostManager;
import com.tf.calcview.ui.ActionEnabler;
import com.tf.calcview.ui.CalcAction;
import com.tf.calcview.ui.EditableEnabler;
import com.tf.calcview.view.EditActionKeys;
import com.tf.ccdoc.SheetDocument;
import com.tf.common.debug.Debug;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;

/**
 * Action for Tab
 */
public class TabAction
    extends CalcAction {

    public static final String ACTION_NAME = "TabAction"; //$NON-NLS-1$
    
    public static final TabAction INSTANCE = new TabAction(new ActionEnabler[] { EditableEnabler.INSTANCE });

    protected TabAction(ActionEnabler[] li) {
        super(ACTION_NAME, li);
    }

    /*
     * (non-Java-doc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent ev) {
        // The event source must be a JComponent, or the cast fails. The client property is looked
        // up on that component, so Tab does nothing when fired from a component without it.
        JComponent comp = (JComponent) ev.getSource();
        Object o = comp.getClientProperty("SelectionManipulationImpl"); //$NON-NLS-1$
        if ((o == null) || ((o instanceof EditActionKeys) == false)) {
            return;
        }
        EditActionKeys keys = (EditActionKeys) o;
        try {
            // The commit must come before the move, so the value is stored in the cell that was
            // being edited. A runtime failure here stops the action, leaving the cursor in place.
            EditConfirmAction.INSTANCE.actionPerformed(ev);
        } catch (RuntimeException e) {
            if (Debug.ENABLED) {
                Debug.trace(e);
            }
            return;
        }
        // The sheet comes from the active host, while the movement helper came from the event
        // source. Both must refer to the same view for the move to match the selection. Unlike
        // EnterAction, there is no isInputEnabled check before moving.
        SheetDocument sheet = HostManager.getActiveHost().getBookView().getSheetDocument();
        // For a single cell Tab moves right in the sheet. For a multi-cell selection,
        // moveRightInSelection keeps the cursor inside the selected ranges.
        if (sheet.getSelection().isSingleCell(sheet)) {
            keys.moveRight();
        } else {
            keys.moveRightInSelection();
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
