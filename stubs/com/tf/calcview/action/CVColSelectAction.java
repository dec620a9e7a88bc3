// Stand-in for a part of the larger program that is not available here: the host's column select action.
package com.tf.calcview.action;

import com.tf.calcview.CalcHost;
import com.tf.calcview.HostManager;
import com.tf.calcview.view.BookView;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.CellSelection;
import com.tf.ccdoc.SheetDocument;

import java.awt.event.ActionEvent;

/** Selects the whole columns of the current selection (Ctrl+Space); the active cell stays. */
public class CVColSelectAction extends javax.swing.AbstractAction {

    public static final String ACTION_NAME = "ColSelectAction";

    public static final CVColSelectAction INSTANCE = new CVColSelectAction(ACTION_NAME);

    protected CVColSelectAction(String name) {
        super(name);
    }

    public void actionPerformed(ActionEvent e) {
        CalcHost host = HostManager.getActiveHost();
        BookView bv = host == null ? null : host.getBookView();
        if (bv == null) {
            return;
        }
        SheetDocument sheet = bv.getSheetDocument();
        CellSelection selection = (CellSelection) sheet.getSelection().clone();
        int row = selection.getActiveRow();
        int column = selection.getActiveColumn();
        CellRange[] ranges = selection.getRanges();
        for (int i = 0; i < ranges.length; i++) {
            widen(ranges[i]);
        }
        selection.setRanges(ranges);
        selection.setActiveCell(row, column);
        sheet.setSelection(selection);
        bv.repaint();
    }

    /** Widens a range to the whole columns it covers. */
    protected void widen(CellRange range) {
        range.setRows(0, 65535);
    }
}
