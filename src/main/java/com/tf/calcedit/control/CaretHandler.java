package com.tf.calcedit.control;

import com.tf.calcedit.view.FormulaEditView;
import com.tf.calcedit.view.SheetEditView;
import com.tf.calcview.CalcHost;
import com.tf.calcview.HostManager;
import com.tf.calcview.control.text.CellTextPane;
import com.tf.calcview.util.CalcPropertyChangeEvent;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * This handles the caret update events.
 */
class CaretHandler implements CaretListener{

    private final SheetEditView bookView;
    private final FormulaEditView sheetView;
    private final CellTextPane textComponent;
    private final CellTextEditor editor;

    /**
     * @param editor        the editor whose caret is watched.
     * @param bookView      the book view.
     * @param sheetView     the sheet view the editor belongs to.
     * @param textComponent the editor's text component.
     */
    CaretHandler(CellTextEditor editor, SheetEditView bookView, FormulaEditView sheetView, CellTextPane textComponent) {
        this.editor = editor;
        this.bookView = bookView;
        this.sheetView = sheetView;
        this.textComponent = textComponent;
    }

    /**
     * Reports caret moves of the visible editor of the active sheet view
     * as a "caretPosition" property change.
     */
    public void caretUpdate(CaretEvent e) {
        // don't do anything if no workbook is loaded
        if (this.bookView.getBook() == null) {
            return;
        }
        
        // Only the editor of the active sheet view reports; editors of other sheet views stay
        // silent even while their caret moves.
        if (this.sheetView == bookView.getActiveSheetView()) {
            // only report while the editor is visible
            if (!this.editor.isVisible()) {
                return;
            }
            // The caret event is passed as the new value, with the text component as the source
            // and no old value.
            CalcPropertyChangeEvent pe = new CalcPropertyChangeEvent(this.textComponent, "caretPosition", null, e);
            HostManager.getActiveHost().propertyChange(pe);
        }
    }
}
