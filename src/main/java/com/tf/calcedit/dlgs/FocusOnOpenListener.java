/*
 * A window listener that moves focus to the radio returned by getDefaultRadio the first time a
 * DeleteInsertCellsDialog is opened.
 */
package com.tf.calcedit.dlgs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class FocusOnOpenListener extends WindowAdapter {
    private final DeleteInsertCellsDialog owner;

    FocusOnOpenListener(DeleteInsertCellsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void windowOpened(final WindowEvent e) {
        DeleteInsertCellsDialog.getDefaultRadio(owner).requestFocus();
    }
}
