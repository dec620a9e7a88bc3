// Stand-in for a part of the larger program that is not available here: the host's next sheet action.
package com.tf.calcview.action;

import java.awt.event.ActionEvent;

/** Moves to the next visible sheet (Ctrl+PgDn); the datasheet's book has one sheet, so it stays. */
public class CVNextVisibleSheetAction extends javax.swing.AbstractAction {

    public static final CVNextVisibleSheetAction INSTANCE = new CVNextVisibleSheetAction();

    public void actionPerformed(ActionEvent e) {
        // one sheet: there is no other visible sheet to move to
    }
}
