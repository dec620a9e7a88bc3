package com.tf.calcedit.control;

import com.tf.calcedit.view.FormulaEditView;
import com.tf.calcview.CalcHost;
import com.tf.calcview.HostManager;
import com.tf.calcview.view.BookView;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * This escapes the formula editor: it tells the editor's listeners
 * that editing finished and gives focus to the book view.
 */
class FocusBookAction extends AbstractAction {

    /**
     * Finishes editing and gives focus to
     * the book view.
     * 
     * @param e the event to handle.
     */
    public void actionPerformed(ActionEvent e) {
        // The book view's active sheet view must be a FormulaEditView. Listeners hear that editing
        // finished before focus moves to the book view.
        BookView bv = HostManager.getActiveHost().getBookView();
        ((FormulaEditView) bv.getActiveSheetView())
                .getEditControl().fireRefresh();
        bv.requestFocus();
    }
}
