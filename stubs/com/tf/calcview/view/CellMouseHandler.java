// Stand-in for a part of the larger program that is not available here: the sheet pane's mouse handler.
package com.tf.calcview.view;

import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.CellSelection;
import com.tf.ccdoc.SheetDocument;

import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;

/**
 * The mouse on a sheet pane. A press ends an edit in progress and selects the cell under the
 * mouse (Shift extends the selection from the active cell, Ctrl adds a cell); a drag extends
 * the selection. A press on the outline of the selection (the hit test's edit area, see
 * updateState) puts the handler in state 2: the drag then moves the range (moveSelectionTo).
 * A right click shows the cell menu; a click inside the selection keeps it.
 */
public class CellMouseHandler extends MouseInputAdapter {

    /** The pane handled. */
    protected EditViewBase editView;

    /** The cell under the mouse during a drag. */
    protected int currentRow;

    protected int currentColumn;

    /** 0 idle, 1 selecting, 2 dragging the selected range. */
    private byte state;

    public CellMouseHandler(EditViewBase editView) {
        this.editView = editView;
    }

    protected void setState(byte state) {
        this.state = state;
    }

    protected byte getState() {
        return state;
    }

    /**
     * Sets the state from what lies under the mouse; the base selects (1) on a cell and is idle
     * (0) elsewhere.
     */
    protected void updateState(MouseEvent e, ViewConstants hit) {
        setState(hit.isCell() ? (byte) 1 : (byte) 0);
    }

    public void mousePressed(MouseEvent e) {
        BookView bookView = editView.getSheetView();
        if (bookView.isEditing()) {
            bookView.finishEditing();
        }
        bookView.getFocusComponent().requestFocusInWindow();
        ViewConstants hit = editView.hitTest(e);
        updateState(e, hit);
        if (!hit.isCell()) {
            return;
        }
        int row = hit.getRow();
        int column = hit.getColumn();
        currentRow = row;
        currentColumn = column;
        bookView.setDragStart(row, column);
        if (getState() == 2) {
            return;
        }
        SheetDocument sheet = editView.getSheet();
        CellSelection selection = sheet.getSelection();
        boolean popup = e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e);
        if (popup && selection.getActiveArea().contains(row, column)) {
            // keeps the selection
        } else if (e.isShiftDown()) {
            select(sheet, selection.getActiveRow(), selection.getActiveColumn(), row, column, false);
        } else if (e.isControlDown() && !popup) {
            CellSelection added = (CellSelection) selection.clone();
            added.addRange(new CellRange(row, column, row, column));
            added.setActiveCell(row, column);
            sheet.setSelection(added);
        } else {
            select(sheet, row, column, row, column, true);
        }
        bookView.repaint();
        if (e.isPopupTrigger()) {
            showPopup(e);
        }
    }

    /**
     * Selects the area between two cells; the active cell is the first cell, or the second one
     * when moveActive is true.
     */
    private static void select(SheetDocument sheet, int row1, int column1, int row2, int column2, boolean moveActive) {
        CellSelection old = sheet.getSelection();
        int activeRow = moveActive ? row2 : old.getActiveRow();
        int activeColumn = moveActive ? column2 : old.getActiveColumn();
        CellSelection selection = new CellSelection(sheet.getSheetIndex(), Math.min(row1, row2),
            Math.min(column1, column2), Math.max(row1, row2), Math.max(column1, column2));
        selection.setActiveCell(activeRow, activeColumn);
        sheet.setSelection(selection);
    }

    public void mouseDragged(MouseEvent e) {
        if (getState() == 0 || !SwingUtilities.isLeftMouseButton(e)) {
            return;
        }
        handleDrag(e);
        if (getState() == 2) {
            int row = clampRow(e);
            int column = clampColumn(e);
            moveSelectionTo(row, column);
        }
    }

    private int clampRow(MouseEvent e) {
        int row = editView.rowAt(Math.max(0, Math.min(e.getY(), editView.getHeight() - 1)));
        return row < 0 ? editView.getVisibleRange().getEndRow() : row;
    }

    private int clampColumn(MouseEvent e) {
        int column = editView.columnAt(Math.max(0, Math.min(e.getX(), editView.getWidth() - 1)));
        return column < 0 ? editView.getVisibleRange().getEndColumn() : column;
    }

    /** Handles a drag step: the base extends the selection. */
    protected void handleDrag(MouseEvent e) {
        dragSelection(e);
    }

    /** Extends the selection from the active cell to the cell under the mouse (scrolling to it). */
    protected void dragSelection(MouseEvent e) {
        int row = clampRow(e);
        int column = clampColumn(e);
        if (e.getY() >= editView.getHeight()) {
            row = Math.min(CellRange.MAX_ROW, row + 1);
        }
        if (e.getX() >= editView.getWidth()) {
            column = Math.min(CellRange.MAX_COLUMN, column + 1);
        }
        if (row == currentRow && column == currentColumn) {
            return;
        }
        currentRow = row;
        currentColumn = column;
        SheetDocument sheet = editView.getSheet();
        CellSelection selection = sheet.getSelection();
        select(sheet, selection.getActiveRow(), selection.getActiveColumn(), row, column, false);
        editView.ensureVisible(row, column);
        editView.getSheetView().repaint();
    }

    /** Moves the dragged range so that it follows the mouse to the given cell; the base does nothing. */
    protected void moveSelectionTo(int row, int column) {
    }

    public void mouseReleased(MouseEvent e) {
        setState((byte) 0);
        if (e.isPopupTrigger()) {
            showPopup(e);
        }
    }

    public void mouseMoved(MouseEvent e) {
        updateState(e, editView.hitTest(e));
        updateCursor(e);
        setState((byte) 0);
    }

    /** Sets the pane's cursor for the mouse position; the base shows the default cursor. */
    protected void updateCursor(MouseEvent e) {
        Cursor cursor = Cursor.getDefaultCursor();
        if (editView.getCursor() != cursor) {
            editView.setCursor(cursor);
        }
    }

    /** Shows the cell menu at the mouse. */
    private void showPopup(MouseEvent e) {
        PopupMenuFactory factory = editView.getSheetView().getPopupFactory();
        if (factory != null) {
            factory.showPopup(1, editView, e.getX(), e.getY());
        }
    }
}
