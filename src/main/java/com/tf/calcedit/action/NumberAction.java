package com.tf.calcedit.action;

import com.tf.calcview.HostManager;
import com.tf.calcview.CalcHost;
import com.tf.calcview.ui.ActionEnabler;
import com.tf.calcview.ui.CalcAction;
import com.tf.calcview.ui.EditableEnabler;
import com.tf.calcedit.dlgs.FormatCellsNumberDialog;
import com.tf.calcedit.ui.CalcEditStrings;

import java.awt.Component;
import java.awt.event.ActionEvent;

/**
 * Action for the Format Cells Number dialog box
 */
public class NumberAction
    extends CalcAction {

    /**
     * Re-entry guard. It is true only while this action is showing the dialog.
     */
    private boolean running;

    private FormatCellsNumberDialog dialog;

    public static final String ACTION_NAME = "NumberAction"; //$NON-NLS-1$
    
    public static final NumberAction INSTANCE = new NumberAction(new ActionEnabler[] { EditableEnabler.INSTANCE });

    protected NumberAction(ActionEnabler[] li) {
        super(ACTION_NAME, li);
        running = false;
    }

    /*
     * (non-Java-doc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
    	//implementing a non asynchronous mutex in order to defend against re-entrant calls
        CalcHost host = HostManager.getActiveHost();
        // Does nothing while a previous invocation is still running, or while any drawing object
        // on the active sheet is selected.
        if (running || host.getBook().getActiveSheet().getObjectSelection().getCount() > 0) return;
        running = true;
        host.getBookView().repaint();
        // Built, packed and positioned once per window, then reused. loadFromBook refreshes its contents on
        // every call.
        if (dialog == null || dialog.getOwner() != host) {
            dialog = new FormatCellsNumberDialog(host, true);
            dialog.pack();
            dialog.setLocationRelativeTo((Component) host);
        }
        dialog.loadFromBook();
        dialog.setVisible(true);
        running = false;
    }

    protected String getIconPath() {
        return null;
    }

    protected String getDescription() {
        return null;
    }

    protected String getLabel() {
        return CalcEditStrings.getMenuItem(5);
    }
}
