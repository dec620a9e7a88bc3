/*
 * Inserts a line break into the cell being edited by running the text component's "insert-break"
 * action from its ActionMap. Outside editing mode the key is ignored. The active sheet view must
 * be a FormulaEditView for the cast to succeed.
 */
package com.tf.calcedit.action;

import com.tf.calcview.HostManager;
import com.tf.calcview.ui.ActionEnabler;
import com.tf.calcview.ui.CalcAction;
import com.tf.calcview.ui.EditableEnabler;
import com.tf.calcview.view.BookView;
import com.tf.calcedit.view.FormulaEditView;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.text.JTextComponent;

/**
 * An action that inserts a line break into the cell being edited
 */
public class SoftEnterAction
	extends CalcAction {

    public static final String ACTION_NAME = "softEnterAction"; //$NON-NLS-1$
    
    /**
     * The sole instance, since the constructor is private. Enabled only through EditableEnabler.
     */
    public static final SoftEnterAction INSTANCE = new SoftEnterAction(new ActionEnabler[] { EditableEnabler.INSTANCE });
    
    private SoftEnterAction(ActionEnabler[] li) {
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

	/*
	 * (non-Java-doc)
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		
		BookView bookView = HostManager.getActiveHost().getBookView();
		// The editing check comes first, so the break is never applied to a text pane that is not
		// active.
		if (bookView.isEditing()) {
			FormulaEditView sheetView = (FormulaEditView)bookView.getActiveSheetView();
			JTextComponent textComp = sheetView.getEditControl().getTextComponent();
			
			// "insert-break" is the standard Swing text action name for inserting a newline at the
			// caret. If the ActionMap holds no entry under that name, action is null and the call
			// below fails.
			Action action = textComp.getActionMap().get("insert-break");
			// The event's source is switched to the text component, because Swing text actions
			// find their target from the event source. Without this the break would not reach the
			// cell editor.
			e.setSource(textComp);
			action.actionPerformed(e);
		}
	}
}
