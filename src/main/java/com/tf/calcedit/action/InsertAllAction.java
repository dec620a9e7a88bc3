/*
 * Inserts columns at the current selection of the active sheet using a RangeEditor on the active
 * SheetEditView, then repaints the book view. The action is enabled only through EditableEnabler,
 * and its menu label is CalcEditStrings entry 3.
 */
package com.tf.calcedit.action;

import com.tf.calcview.HostManager;
import com.tf.calcview.CalcHost;
import com.tf.calcview.ui.ActionEnabler;
import com.tf.calcview.ui.CalcAction;
import com.tf.calcview.ui.EditableEnabler;
import com.tf.calcedit.edit.RangeEditor;
import com.tf.calcedit.ui.CalcEditStrings;
import com.tf.calcedit.view.SheetEditView;
import com.tf.common.debug.Debug;

import java.awt.event.ActionEvent;

/**
 * Action for insert column(s)
 */
public class InsertAllAction
    extends CalcAction {

    public static final String ACTION_NAME = "InsertAllAction"; //$NON-NLS-1$
    
    public static final InsertAllAction INSTANCE = new InsertAllAction(new ActionEnabler[] { EditableEnabler.INSTANCE });

    protected InsertAllAction(ActionEnabler[] li) {
        super(ACTION_NAME, li);
    }

    /*
     * (non-Java-doc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        CalcHost host = HostManager.getActiveHost();
        // The book view must be a SheetEditView, or the cast fails before any insertion is
        // attempted.
        RangeEditor re = new RangeEditor((SheetEditView) host.getBookView());
        try {
            re.insertColumns();
        } catch (Exception ex) {
            if (Debug.ENABLED) {
                Debug.trace(ex);
            }
        }
        host.getBookView().repaint();
    }

    protected String getIconPath() {
        return null;
    }

    protected String getDescription() {
        return null;
    }

    protected String getLabel() {
        // Menu item 3 is also used by InsertCellAction, which appends an ellipsis to it.
        return CalcEditStrings.getMenuItem(3);
    }

}
