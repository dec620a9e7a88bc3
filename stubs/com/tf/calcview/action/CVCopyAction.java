// Stand-in for a part of the larger program that is not available here: the host's copy action.
package com.tf.calcview.action;

import com.tf.calcview.CalcHost;
import com.tf.calcview.HostManager;
import com.tf.calcview.edit.EditOperations;
import com.tf.calcview.edit.EditValidator;
import com.tf.calcview.edit.SelectionCopyOperation;
import com.tf.calcview.edit.SelectionInfo;
import com.tf.calcview.ui.ActionBase;
import com.tf.calcview.ui.ActionKey;
import com.tf.calcview.ui.ViewStrings;
import com.tf.calcview.view.BookView;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.SheetDocument;

import java.awt.event.ActionEvent;

/**
 * Copies the selected range of the active host to the internal clipboard: it starts a copy
 * operation (action type 0) whose data a later paste reads.
 */
public abstract class CVCopyAction extends ActionBase {

    public static final String ACTION_NAME = "CopyAction";

    protected CVCopyAction(ActionKey[] keys) {
        super(ACTION_NAME, keys);
    }

    public void actionPerformed(ActionEvent e) {
        CalcHost host = HostManager.getActiveHost();
        BookView bv = host.getBookView();
        SheetDocument sheet = bv.getSheetDocument();
        CellRange[] ranges = sheet.getSelection().getRanges();
        int type = EditValidator.getEditType(sheet, ranges);
        if (!EditValidator.isEditable(type)) {
            return;
        }
        SelectionInfo info = new SelectionInfo(0, type);
        info.put("bookView", bv);
        info.put("book", bv.getBook());
        info.put("sheet", sheet);
        info.put("ranges", CellRange.copyOf(ranges));
        EditOperations.OPERATION_MANAGER.startOperation(new SelectionCopyOperation(info));
        bv.repaint();
    }

    protected String getIconPath() {
        return null;
    }

    protected String getDescription() {
        return null;
    }

    protected String getLabel() {
        return ViewStrings.getString("ID_MENU_STRING_COPY");
    }

    protected int getMnemonic() {
        return ViewStrings.getString("ID_MNEMONIC_MENU_EDIT_COPY").charAt(0);
    }
}
