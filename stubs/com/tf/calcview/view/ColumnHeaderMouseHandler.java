// Stand-in for a part of the larger program that is not available here: the column header's mouse handler.
package com.tf.calcview.view;

import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.CellSelection;
import com.tf.ccdoc.SheetDocument;

import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;

/**
 * Selects whole columns from the column header: a press selects the column under the mouse
 * (Shift extends from the active cell's column), a drag extends over the columns passed. A right
 * click on a selected column keeps the selection. A press first ends an edit in progress.
 */
public class ColumnHeaderMouseHandler extends MouseInputAdapter {

    private final BasicColumnHeaderView header;

    private int anchorColumn = -1;

    public ColumnHeaderMouseHandler(BasicColumnHeaderView header) {
        this.header = header;
    }

    private EditViewBase view() {
        return BasicColumnHeaderView.getSheetView(header);
    }

    public void mousePressed(MouseEvent e) {
        BookView bookView = view().getSheetView();
        if (bookView.isEditing()) {
            bookView.finishEditing();
        }
        bookView.getFocusComponent().requestFocusInWindow();
        int column = view().columnAt(e.getX());
        if (column < 0) {
            return;
        }
        CellSelection selection = view().getSheet().getSelection();
        if (SwingUtilities.isRightMouseButton(e) && selection.isColumnSelected(column)) {
            return;
        }
        if (e.isShiftDown()) {
            anchorColumn = selection.getActiveColumn();
            selectColumns(anchorColumn, column, false);
        } else {
            selectIndex(e, column);
        }
    }

    public void mouseDragged(MouseEvent e) {
        if (anchorColumn < 0 || !SwingUtilities.isLeftMouseButton(e)) {
            return;
        }
        int column = view().columnAt(Math.max(0, Math.min(e.getX(), header.getWidth() - 1)));
        if (column >= 0) {
            selectColumns(anchorColumn, column, false);
            view().ensureVisible(view().getFirstVisibleRow(), column);
        }
    }

    public void mouseReleased(MouseEvent e) {
        anchorColumn = -1;
    }

    /** Selects the whole column (rows 0-65535); its first row becomes the active cell. */
    protected void selectIndex(MouseEvent e, int column) {
        anchorColumn = column;
        selectColumns(column, column, true);
    }

    private void selectColumns(int from, int to, boolean moveActive) {
        SheetDocument sheet = view().getSheet();
        CellSelection old = sheet.getSelection();
        CellSelection selection = new CellSelection(sheet.getSheetIndex(), 0, Math.min(from, to), CellRange.MAX_ROW,
            Math.max(from, to));
        if (moveActive) {
            selection.setActiveCell(0, to);
        } else {
            selection.setActiveCell(old.getActiveRow(), old.getActiveColumn());
        }
        sheet.setSelection(selection);
        view().getSheetView().repaint();
    }
}
