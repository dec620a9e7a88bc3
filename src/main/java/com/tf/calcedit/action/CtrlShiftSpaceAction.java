/*
 * Handles ctrl + shift + space through one shared action. While a cell is being edited, the event
 * goes to KeyTypeAction, so the keystroke counts as typed input. Otherwise it runs the view's
 * select-all action. The active host's book view is read on every call and must be a
 * SheetEditView, or the cast fails.
 */
package com.tf.calcedit.action;

import com.tf.calcview.HostManager;
import com.tf.calcview.ui.ActionEnabler;
import com.tf.calcview.ui.CalcAction;
import com.tf.calcview.ui.EditableEnabler;
import com.tf.calcview.view.EditActionKeys;
import com.tf.calcedit.view.SheetEditView;

import java.awt.event.ActionEvent;

/**
 * Action for the ctrl + shift + space
 */
public class CtrlShiftSpaceAction
    extends CalcAction {

    public static final String ACTION_NAME = "CtrlShiftSpaceAction"; //$NON-NLS-1$
    
    /**
     * The sole instance, since the constructor is private. EditableEnabler alone decides when it
     * is enabled.
     */
    public static final CtrlShiftSpaceAction INSTANCE = new CtrlShiftSpaceAction(new ActionEnabler[] { EditableEnabler.INSTANCE });

    private CtrlShiftSpaceAction(ActionEnabler[] li) {
        super(ACTION_NAME, li);
    }

    /*
     * (non-Java-doc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        SheetEditView sheet = (SheetEditView)HostManager.getActiveHost().getBookView();
        // Editing state is checked at the moment of the key press, so the same key can either type
        // or select depending on whether the edit control is open.
        if (sheet.isEditing()) {
        	KeyTypeAction.INSTANCE.actionPerformed(e);
        } else {
            EditActionKeys.SELECT_ALL_ACTION.actionPerformed(e);
        }
    }

    /**
     * Null icon, description and label leave the action without menu or toolbar text.
     */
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
