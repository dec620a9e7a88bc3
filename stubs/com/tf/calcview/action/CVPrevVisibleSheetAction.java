// Stand-in for a part of the larger program that is not available here: the host's previous sheet action.
package com.tf.calcview.action;

import java.awt.event.ActionEvent;

/** Moves to the previous visible sheet (Ctrl+PgUp); the datasheet's book has one sheet, so it stays. */
public class CVPrevVisibleSheetAction extends javax.swing.AbstractAction {

    public static final CVPrevVisibleSheetAction INSTANCE = new CVPrevVisibleSheetAction();

    public void actionPerformed(ActionEvent e) {
        // one sheet: there is no other visible sheet to move to
    }
}
