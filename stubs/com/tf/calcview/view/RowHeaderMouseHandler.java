// Stand-in for a part of the larger program that is not available here: the row header's mouse handler.
package com.tf.calcview.view;

import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.CellSelection;
import com.tf.ccdoc.SheetDocument;

import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;

/**
 * Selects whole rows from the row header: a press selects the row under the mouse (Shift
 * extends from the active cell's row), a drag extends over the rows passed. A right click on a
 * selected row keeps the selection. A press first ends an edit in progress.
 */
public class RowHeaderMouseHandler extends MouseInputAdapter {

    private final BasicRowHeaderView header;

    private int anchorRow = -1;

    public RowHeaderMouseHandler(BasicRowHeaderView header) {
        this.header = header;
    }

    private EditViewBase view() {
        return BasicRowHeaderView.getSheetView(header);
    }

    public void mousePressed(MouseEvent e) {
        BookView bookView = view().getSheetView();
        if (bookView.isEditing()) {
            bookView.finishEditing();
        }
        bookView.getFocusComponent().requestFocusInWindow();
        int row = findRow(e.getY());
        if (row < 0) {
            return;
        }
        CellSelection selection = view().getSheet().getSelection();
        if (SwingUtilities.isRightMouseButton(e) && selection.isEntireRowSelected(row)) {
            return;
        }
        if (e.isShiftDown()) {
            anchorRow = selection.getActiveRow();
            selectRows(anchorRow, row, false);
        } else {
            selectRow(e, row);
        }
    }

    public void mouseDragged(MouseEvent e) {
        if (anchorRow < 0 || !SwingUtilities.isLeftMouseButton(e)) {
            return;
        }
        int row = findRow(Math.max(0, Math.min(e.getY(), header.getHeight() - 1)));
        if (row >= 0) {
            selectRows(anchorRow, row, false);
            view().ensureVisible(row, view().getFirstVisibleColumn());
        }
    }

    public void mouseReleased(MouseEvent e) {
        anchorRow = -1;
    }

    /** Selects the whole row (columns 0-255); its first column becomes the active cell. */
    protected void selectRow(MouseEvent e, int row) {
        anchorRow = row;
        selectRows(row, row, true);
    }

    private void selectRows(int from, int to, boolean moveActive) {
        SheetDocument sheet = view().getSheet();
        CellSelection old = sheet.getSelection();
        CellSelection selection = new CellSelection(sheet.getSheetIndex(), Math.min(from, to), 0, Math.max(from, to),
            CellRange.MAX_COLUMN);
        if (moveActive) {
            selection.setActiveCell(to, 0);
        } else {
            selection.setActiveCell(old.getActiveRow(), old.getActiveColumn());
        }
        sheet.setSelection(selection);
        view().getSheetView().repaint();
    }

    /** The row under y in header coordinates (above the first row gives the first one), or -1 below the last row. */
    protected int findRow(int y) {
        return view().rowAt(Math.max(0, y));
    }
}
