package com.tf.calcedit.view;

import com.tf.calcview.view.EditViewBase;
import com.tf.calcview.view.EditViewVisitor;

/**
 * Moves each formula editor to row and col with the loaded cell's format. Only the owner's editor
 * is editable; the others are read-only.
 */
class CellPositionUpdater implements EditViewVisitor {
    private CellPositionUpdater() {
    }

    /**
     * Expects a FormulaEditView whose parent is a SheetEditView.
     */
    public void applyTo(EditViewBase view) {

        FormulaEditView feView = (FormulaEditView) view;
        SheetEditView seView = (SheetEditView) feView.getSheetView();

        feView.showEditor(row, col, 
                seView.textController.getCellFormat(), view != owner);
    }

    public int row;
    public int col;
    public EditViewBase owner;

    CellPositionUpdater(PrivateCtorTag tag2) {
        this();
    }
}
