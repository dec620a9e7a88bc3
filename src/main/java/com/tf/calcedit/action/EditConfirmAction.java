/*
 * Commits the cell currently being edited in the main sheet view and passes the event's modifier
 * mask to the edit control. When no cell is being edited it does nothing. EnterAction and
 * TabAction call its shared instance directly before they move the cursor.
 */
package com.tf.calcedit.action;

import com.tf.calcview.HostManager;
import com.tf.calcview.ui.ActionEnabler;
import com.tf.calcview.ui.CalcAction;
import com.tf.calcview.ui.EditableEnabler;
import com.tf.calcedit.view.FormulaEditView;
import com.tf.calcedit.view.SheetEditView;

import java.awt.event.ActionEvent;

/**
 * An action that passes the confirm modifiers to the edit control of the main sheet view
 */
public class EditConfirmAction extends CalcAction {
    
    public static final String ACTION_NAME = "editConfirm"; //$NON-NLS-1$
    
    /**
     * Shared instance, used both by key bindings and by other actions that invoke it directly.
     */
    public static final EditConfirmAction INSTANCE = new EditConfirmAction(new ActionEnabler[] { EditableEnabler.INSTANCE });

    protected EditConfirmAction(ActionEnabler[] li) {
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
    	
    	SheetEditView bookView = (SheetEditView)HostManager.getActiveHost().getBookView();
        
    	// Outside editing mode the event is ignored, so callers can invoke this action without
    	// checking the editing state first.
    	if (bookView.isEditing()) {
			FormulaEditView sheetView = bookView.getMainSheetView();
			int modifiers = e.getModifiers();
			
			// The raw modifier bits (for example a Shift or Ctrl mask) go straight to commitEdit,
			// which decides how to commit. Runtime exceptions from it propagate to the caller.
			sheetView.getEditControl().commitEdit(modifiers);
			
			if (bookView.isInputEnabled() == false) {
				return;
			}
		}

    }
}
