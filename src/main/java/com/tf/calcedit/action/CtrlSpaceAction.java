/*
 * Handles ctrl + space. While a cell is being edited, the event is forwarded to KeyTypeAction as
 * typed input. Otherwise CVColSelectAction selects the column. The active host's book view must be
 * a SheetEditView.
 */
package com.tf.calcedit.action;

import com.tf.calcview.HostManager;
import com.tf.calcview.action.CVColSelectAction;
import com.tf.calcview.ui.ActionEnabler;
import com.tf.calcview.ui.CalcAction;
import com.tf.calcview.ui.EditableEnabler;
import com.tf.calcedit.view.SheetEditView;

import java.awt.event.ActionEvent;

/**
 * Action for the ctrl + space
 */
public class CtrlSpaceAction
    extends CalcAction {

    public static final String ACTION_NAME = "CtrlSpaceAction"; //$NON-NLS-1$
    
    /**
     * The sole instance, since the constructor is private. It is enabled only through
     * EditableEnabler.
     */
    public static final CtrlSpaceAction INSTANCE = new CtrlSpaceAction(new ActionEnabler[] { EditableEnabler.INSTANCE });

    private CtrlSpaceAction(ActionEnabler[] li) {
        super(ACTION_NAME, li);
    }

    /*
     * (non-Java-doc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        SheetEditView comp = (SheetEditView) HostManager.getActiveHost().getBookView();
		// Without this check the key would change the selection while text is being typed into the
		// cell.
		if (comp.isEditing()) {
			KeyTypeAction.INSTANCE.actionPerformed(e);
		} else {
			CVColSelectAction.INSTANCE.actionPerformed(e);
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
