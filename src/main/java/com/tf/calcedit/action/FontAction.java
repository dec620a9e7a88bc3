package com.tf.calcedit.action;

import com.tf.calcview.HostManager;
import com.tf.calcview.CalcHost;
import com.tf.calcview.ui.ActionEnabler;
import com.tf.calcview.ui.CalcAction;
import com.tf.calcview.ui.EditableEnabler;
import com.tf.calcedit.dlgs.FormatCellsFontDialog;
import com.tf.calcedit.ui.CalcEditStrings;

import java.awt.Component;
import java.awt.event.ActionEvent;

/**
 * Action for the Format Cells Font dialog box
 */
public class FontAction
    extends CalcAction {

    public static final String ACTION_NAME = "FontAction"; //$NON-NLS-1$
    
    public static final FontAction INSTANCE = new FontAction(new ActionEnabler[] { EditableEnabler.INSTANCE });

    protected FontAction(ActionEnabler[] li) {
        super(ACTION_NAME, li);
    }

    /**
     * Built, packed and positioned on first use in a host window, then reused by later invocations
     * of the shared instance in that window.
     */
    FormatCellsFontDialog dialog;

    /*
     * (non-Java-doc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        CalcHost host = HostManager.getActiveHost();
        if (dialog == null || dialog.getOwner() != host) {
            dialog = new FormatCellsFontDialog(host, true);
            dialog.pack();
            dialog.setLocationRelativeTo((Component) host);
        }
        // Reloaded on every invocation, so the reused dialog shows the current book state rather
        // than the state from its first showing.
        dialog.loadFromBook();
        dialog.setVisible(true);
    }

    protected String getIconPath() {
        return null;
    }

    protected String getDescription() {
        return null;
    }

    protected String getLabel() {
        return CalcEditStrings.getMenuItem(6);
    }
}
