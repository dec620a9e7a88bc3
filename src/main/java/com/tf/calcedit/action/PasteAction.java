/*
 * Pastes the clipboard into the selected cell ranges of the active sheet. A ClipboardEdit is run
 * with an EditOptions map, and any undoable edit it yields is posted to the view's undo support.
 * After a paste from a cell selection the host receives a "cellData" property change. That event
 * is tagged "fromPaste" when the operation manager's current operation has action type 0.
 * pasteRanges is public, so a view, sheet and ranges can also be passed in directly.
 */
package com.tf.calcedit.action;

import com.tf.calcview.HostManager;
import com.tf.calcview.CalcHost;
import com.tf.calcview.edit.EditOperations;
import com.tf.calcview.edit.EditOperation;
import com.tf.calcview.ui.ActionEnabler;
import com.tf.calcview.ui.CalcAction;
import com.tf.calcview.ui.EditableEnabler;
import com.tf.calcview.util.CalcPropertyChangeEvent;
import com.tf.calcview.view.BookView;
import com.tf.calcedit.edit.BaseEdit;
import com.tf.calcedit.edit.ClipboardEdit;
import com.tf.calcedit.edit.EditOptions;
import com.tf.calcedit.ui.CalcEditStrings;
import com.tf.calcedit.view.SheetEditView;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.CellSelection;
import com.tf.ccdoc.SheetDocument;

import java.awt.event.ActionEvent;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * Action to paste to the cell(s)
 */
public class PasteAction
    extends CalcAction
    implements EditOperations {
    
    public static final String ACTION_NAME = "PasteAction"; //$NON-NLS-1$
    
    public static final PasteAction INSTANCE = new PasteAction(new ActionEnabler[] { EditableEnabler.INSTANCE });

    protected PasteAction(ActionEnabler[] li) {
        super(ACTION_NAME, li);
    }

    /*
     * (non-Java-doc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        CalcHost host = HostManager.getActiveHost();
        SheetDocument sheet = host.getBook().getActiveSheet();
        CellSelection selection = sheet.getSelection();
        // The host's selection decides whether to paste, but the ranges come from the active
        // sheet's own selection. When objects rather than cells are selected, nothing is pasted
        // and no event is sent.
        if (HostManager.getActiveHost().getSelection() instanceof CellSelection) {
            pasteRanges(host.getBookView(), sheet, selection.getRanges());

            // post spread event
            CalcPropertyChangeEvent propEvt = new CalcPropertyChangeEvent(PasteAction.class, "cellData", null, null); //$NON-NLS-1$
            EditOperation currentOperation =
                            EditOperations.OPERATION_MANAGER.getCurrentOperation();
            // The propagation id is set only when an operation exists and its action type is 0.
            // Otherwise listeners get an untagged "cellData" event.
            if (currentOperation != null && currentOperation.getActionType() == 0) {
                propEvt.setPropagationId("fromPaste"); //$NON-NLS-1$
            }
            host.propertyChange(propEvt);
        }
    }

    public void pasteRanges(BookView bookView, SheetDocument sheet, CellRange[] ranges) {
        // ClipboardEdit reads its inputs from this map under the keys "bookView", "sheet" and
        // "ranges".
        EditOptions opts = new EditOptions();
        opts.put("bookView", bookView); //$NON-NLS-1$
        opts.put("sheet", sheet); //$NON-NLS-1$
        opts.put("ranges", CellRange.cloneRanges(ranges)); //$NON-NLS-1$

        BaseEdit edit = new ClipboardEdit();
        // When the edit reports itself disabled, nothing is executed, but the undoable-edit check
        // below still runs.
        if (edit.isEnabled()) {
            edit.execute(opts);
        }
        AbstractUndoableEdit undoableEdit = edit.getUndoableEdit();
        // Only a non-null undoable edit is posted. Posting requires bookView to be a
        // SheetEditView, or the cast fails.
        if (undoableEdit != null) {
            ((SheetEditView) bookView).getUndoSupport().postEdit(undoableEdit);
        }
    }

    protected String getIconPath() {
        // A classpath resource path, so the image must be packaged under that path.
        return "com/tf/common/images/common_Paste_18.png";
    }

    protected String getDescription() {
        return null;
    }

    protected String getLabel() {
        return CalcEditStrings.getMenuItem(2);
    }

	protected int getMnemonicKey() {
		// The mnemonic is the first character of the localized string, so an empty string would
		// throw StringIndexOutOfBoundsException.
		return CalcEditStrings.getString("ID_MNEMONIC_MENU_EDIT_PASTE").charAt(0);
	}
}
