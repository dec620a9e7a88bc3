// Stand-in for a part of the larger program that is not available here: the host's tab action.
package com.tf.calcview.action;

import com.tf.calcview.CalcHost;
import com.tf.calcview.HostManager;
import com.tf.calcview.view.BookView;
import com.tf.calcview.view.EditActionKeys;
import com.tf.ccdoc.SheetDocument;

import java.awt.event.ActionEvent;

/**
 * Tab: commits a pending cell edit, then moves the cell cursor one cell right, or to the next cell
 * inside a multi-cell selection.
 */
public class CVTabAction extends javax.swing.AbstractAction {

    public static final String ACTION_NAME = "TabAction";

    public static final CVTabAction INSTANCE = new CVTabAction(ACTION_NAME);

    protected CVTabAction(String name) {
        super(name);
    }

    public void actionPerformed(ActionEvent e) {
        CalcHost host = HostManager.getActiveHost();
        BookView bv = host == null ? null : host.getBookView();
        if (bv == null) {
            return;
        }
        Object o = bv.getClientProperty("SelectionManipulationImpl");
        if (!(o instanceof EditActionKeys)) {
            return;
        }
        bv.finishEditing();
        SheetDocument sheet = bv.getSheetDocument();
        move((EditActionKeys) o, sheet.getSelection().isSingleCell(sheet));
    }

    /** Moves the cursor right, within the selection when it holds several cells. */
    protected void move(EditActionKeys keys, boolean singleCell) {
        if (singleCell) {
            keys.moveRight();
        } else {
            keys.moveRightInSelection();
        }
    }
}
