/*
 * Deletes the selected rows of the active sheet through a RangeEditor built on the active
 * SheetEditView. It then notifies the host with an "insertDelete" property change and repaints the
 * book view. The action is enabled only when both EditableEnabler and RowEnabler allow it.
 */
package com.tf.calcedit.action;

import com.tf.calcview.HostManager;
import com.tf.calcview.CalcHost;
import com.tf.calcview.ui.ActionEnabler;
import com.tf.calcview.ui.CalcAction;
import com.tf.calcview.ui.EditableEnabler;
import com.tf.calcview.ui.RowEnabler;
import com.tf.calcview.util.CalcPropertyChangeEvent;
import com.tf.calcedit.edit.RangeEditor;
import com.tf.calcedit.ui.CalcEditStrings;
import com.tf.calcedit.view.SheetEditView;

import java.awt.event.ActionEvent;

/**
 * Action for delete row(s)
 */
public class DeleteRowAction
    extends CalcAction {

    public static final String ACTION_NAME = "DeleteRowAction"; //$NON-NLS-1$
    
    /**
     * The order of the enablers is kept as given: editability first, then the row condition.
     */
    public static final DeleteRowAction INSTANCE = new DeleteRowAction(new ActionEnabler[] { EditableEnabler.INSTANCE, RowEnabler.INSTANCE });

    private DeleteRowAction(ActionEnabler[] li) {
        super(ACTION_NAME, li);
    }

    /*
     * (non-Java-doc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        CalcHost host = HostManager.getActiveHost();
        // A new RangeEditor is made on each call, so no editor state carries over between
        // deletions.
        RangeEditor re = new RangeEditor((SheetEditView) host.getBookView());
        try {
            re.deleteRows();
        } catch (Exception ex) {
            ex.printStackTrace(System.out);
        }
        // Listeners receive "insertDelete" with null old and new values, so they must refresh from
        // the sheet itself rather than from the event.
        host.propertyChange(new CalcPropertyChangeEvent(this, "insertDelete", null, null)); //$NON-NLS-1$
        host.getBookView().repaint();
    }

    protected String getIconPath() {
        return null;
    }

    protected String getDescription() {
        return null;
    }

    protected String getLabel() {
        // Menu text comes from CalcEditStrings entry 4.
        return CalcEditStrings.getMenuItem(4);
    }
}
