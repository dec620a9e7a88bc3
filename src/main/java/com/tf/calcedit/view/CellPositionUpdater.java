package com.tf.calcedit.view;

import com.tf.calcview.view.EditViewBase;
import com.tf.calcview.view.EditViewVisitor;

/**
 * Moves each formula editor to row and col with the sheet's current text. Only owner gets true as
 * the last argument.
 */
class CellPositionUpdater implements EditViewVisitor {
    private CellPositionUpdater() {
    }

    /**
     * Expects a FormulaEditView whose parent is a SheetEditView.
     */
    public void applyTo(EditViewBase view) {

        FormulaEditView feView = (FormulaEditView) view;
        SheetEditView seView = (SheetEditView) feView.getParentView();

        feView.showEditor(row, col, 
                seView.textController.getText(), view == owner);
    }

    public int row;
    public int col;
    public EditViewBase owner;

    CellPositionUpdater(PrivateCtorTag tag2) {
        this();
    }
}
