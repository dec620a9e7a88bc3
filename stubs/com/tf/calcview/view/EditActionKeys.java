// Stand-in for a part of the larger program that is not available here: the cell cursor actions.
package com.tf.calcview.view;

import com.tf.calcview.CalcHost;
import com.tf.calcview.HostManager;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.CellSelection;
import com.tf.ccdoc.SheetDocument;
import com.tf.xcom.ccutil.Cell;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;

/**
 * Moves the cell cursor and extends the selection of a book view's active sheet, within rows
 * 0-65535 and columns 0-255.
 * <p>
 * The static actions are the view's key actions. Each is registered in the action map under
 * its Action.NAME, and the input maps bind the keys to the same name: each lower-case field
 * (upAction ...) is the same action as its upper-case partner (MOVE_UP ...). An action works on
 * the EditActionKeys that its view holds as client property "SelectionManipulationImpl".
 * <p>
 * A move makes the target cell the active cell and the only one selected. An extension keeps
 * the active cell and moves the opposite corner of the area that holds it. A jump (the Ctrl
 * forms) goes to the edge of the block of filled cells, or to the next filled cell, or to the
 * sheet's edge.
 */
public class EditActionKeys {

    /** The client property of a book view that holds its EditActionKeys. */
    static final String PROPERTY = "SelectionManipulationImpl";

    private static final int STEP = 0, PAGE = 1, JUMP = 2, HOME_OF_ROW = 3, FIRST_CELL = 4, LAST_CELL = 5, ALL = 6;

    public static final Action MOVE_UP = new KeyAction("moveUp", STEP, -1, 0, false);
    public static final Action MOVE_DOWN = new KeyAction("moveDown", STEP, 1, 0, false);
    public static final Action MOVE_LEFT = new KeyAction("moveLeft", STEP, 0, -1, false);
    public static final Action MOVE_RIGHT = new KeyAction("moveRight", STEP, 0, 1, false);
    public static final Action SELECT_UP = new KeyAction("selectUp", STEP, -1, 0, true);
    public static final Action SELECT_DOWN = new KeyAction("selectDown", STEP, 1, 0, true);
    public static final Action SELECT_LEFT = new KeyAction("selectLeft", STEP, 0, -1, true);
    public static final Action SELECT_RIGHT = new KeyAction("selectRight", STEP, 0, 1, true);
    public static final Action PAGE_UP = new KeyAction("pageUp", PAGE, -1, 0, false);
    public static final Action PAGE_DOWN = new KeyAction("pageDown", PAGE, 1, 0, false);
    public static final Action PAGE_RIGHT = new KeyAction("pageRight", PAGE, 0, 1, false);
    public static final Action SELECT_PAGE_UP = new KeyAction("selectPageUp", PAGE, -1, 0, true);
    public static final Action SELECT_PAGE_DOWN = new KeyAction("selectPageDown", PAGE, 1, 0, true);
    public static final Action JUMP_UP = new KeyAction("jumpUp", JUMP, -1, 0, false);
    public static final Action JUMP_DOWN = new KeyAction("jumpDown", JUMP, 1, 0, false);
    public static final Action JUMP_LEFT = new KeyAction("jumpLeft", JUMP, 0, -1, false);
    public static final Action JUMP_RIGHT = new KeyAction("jumpRight", JUMP, 0, 1, false);
    public static final Action SELECT_JUMP_UP = new KeyAction("selectJumpUp", JUMP, -1, 0, true);
    public static final Action SELECT_JUMP_DOWN = new KeyAction("selectJumpDown", JUMP, 1, 0, true);
    public static final Action SELECT_JUMP_LEFT = new KeyAction("selectJumpLeft", JUMP, 0, -1, true);
    public static final Action SELECT_JUMP_RIGHT = new KeyAction("selectJumpRight", JUMP, 0, 1, true);
    /** Home: the first column of the row. */
    public static final Action HOME = new KeyAction("home", HOME_OF_ROW, 0, 0, false);
    public static final Action SELECT_HOME = new KeyAction("selectHome", HOME_OF_ROW, 0, 0, true);
    /** Ctrl+Home: cell A1. */
    public static final Action MOVE_TO_FIRST_CELL = new KeyAction("moveToFirstCell", FIRST_CELL, 0, 0, false);
    public static final Action SELECT_TO_FIRST_CELL = new KeyAction("selectToFirstCell", FIRST_CELL, 0, 0, true);
    /** Ctrl+End: the last used row and column. */
    public static final Action END = new KeyAction("end", LAST_CELL, 0, 0, false);
    public static final Action SELECT_END = new KeyAction("selectEnd", LAST_CELL, 0, 0, true);
    /** The whole sheet; the active cell stays. */
    public static final Action SELECT_ALL_ACTION = new KeyAction("selectAll", ALL, 0, 0, true);

    public static final Action upAction = MOVE_UP;
    public static final Action downAction = MOVE_DOWN;
    public static final Action leftAction = MOVE_LEFT;
    public static final Action rightAction = MOVE_RIGHT;
    public static final Action pageUpAction = PAGE_UP;
    public static final Action pageDownAction = PAGE_DOWN;
    public static final Action homeAction = HOME;
    public static final Action ctrlHomeAction = MOVE_TO_FIRST_CELL;
    public static final Action ctrlEndAction = END;
    public static final Action ctrlUpAction = JUMP_UP;
    public static final Action ctrlDownAction = JUMP_DOWN;
    public static final Action ctrlLeftAction = JUMP_LEFT;
    public static final Action ctrlRightAction = JUMP_RIGHT;
    public static final Action shiftUpAction = SELECT_UP;
    public static final Action shiftDownAction = SELECT_DOWN;
    public static final Action shiftLeftAction = SELECT_LEFT;
    public static final Action shiftRightAction = SELECT_RIGHT;
    public static final Action shiftPageUpAction = SELECT_PAGE_UP;
    public static final Action shiftPageDownAction = SELECT_PAGE_DOWN;
    public static final Action shiftHomeAction = SELECT_HOME;
    public static final Action ctrlShiftHomeAction = SELECT_TO_FIRST_CELL;
    public static final Action ctrlShiftEndAction = SELECT_END;
    public static final Action ctrlShiftUpAction = SELECT_JUMP_UP;
    public static final Action ctrlShiftDownAction = SELECT_JUMP_DOWN;
    public static final Action ctrlShiftLeftAction = SELECT_JUMP_LEFT;
    public static final Action ctrlShiftRightAction = SELECT_JUMP_RIGHT;
    public static final Action selectAllAction = SELECT_ALL_ACTION;

    private final JComponent view;

    /**
     * @param view the book view whose active sheet is worked on (looked up at each move)
     */
    public EditActionKeys(JComponent view) {
        this.view = view;
    }

    private BookView bookView() {
        return (BookView) view;
    }

    private SheetDocument sheet() {
        return bookView().getSheetDocument();
    }

    // ------------------------------------------------------------------ moves used by Enter and Tab

    public void moveUp() {
        step(-1, 0, false);
    }

    public void moveDown() {
        step(1, 0, false);
    }

    public void moveLeft() {
        step(0, -1, false);
    }

    public void moveRight() {
        step(0, 1, false);
    }

    /** Moves the active cell down inside the selected area, on to the top of the next column and back to the first cell. */
    public void moveDownInSelection() {
        moveInSelection(1, true);
    }

    /** Moves the active cell up inside the selected area, on to the bottom of the previous column and round to the last cell. */
    public void moveUpInSelection() {
        moveInSelection(-1, true);
    }

    /** Moves the active cell right inside the selected area, on to the start of the next row and back to the first cell. */
    public void moveRightInSelection() {
        moveInSelection(1, false);
    }

    /** Moves the active cell left inside the selected area, on to the end of the previous row and round to the last cell. */
    public void moveLeftInSelection() {
        moveInSelection(-1, false);
    }

    // ------------------------------------------------------------------ the work

    private static int clampRow(int row) {
        return Math.max(0, Math.min(CellRange.MAX_ROW, row));
    }

    private static int clampColumn(int column) {
        return Math.max(0, Math.min(CellRange.MAX_COLUMN, column));
    }

    /** The corner of the active area opposite the active cell: the end that an extension moves. */
    private int[] movingEnd(CellSelection selection) {
        CellRange area = selection.getActiveArea();
        int row = selection.getActiveRow() == area.getStartRow() ? area.getEndRow() : area.getStartRow();
        int column = selection.getActiveColumn() == area.getStartColumn() ? area.getEndColumn() : area.getStartColumn();
        return new int[] { row, column };
    }

    /** Makes the cell the active cell and the only one selected, and shows it. */
    private void moveTo(int row, int column) {
        row = clampRow(row);
        column = clampColumn(column);
        SheetDocument sheet = sheet();
        CellSelection selection = new CellSelection(sheet.getSheetIndex(), row, column, row, column);
        selection.setActiveCell(row, column);
        sheet.setSelection(selection);
        reveal(row, column);
    }

    /** Selects from the active cell to the given cell, keeps the active cell, and shows the cell. */
    private void extendTo(int row, int column) {
        row = clampRow(row);
        column = clampColumn(column);
        SheetDocument sheet = sheet();
        CellSelection old = sheet.getSelection();
        int activeRow = old.getActiveRow();
        int activeColumn = old.getActiveColumn();
        CellSelection selection = new CellSelection(sheet.getSheetIndex(), Math.min(row, activeRow),
            Math.min(column, activeColumn), Math.max(row, activeRow), Math.max(column, activeColumn));
        selection.setActiveCell(activeRow, activeColumn);
        sheet.setSelection(selection);
        reveal(row, column);
    }

    private void go(int row, int column, boolean extend) {
        if (extend) {
            extendTo(row, column);
        } else {
            moveTo(row, column);
        }
    }

    private void reveal(int row, int column) {
        EditViewBase pane = bookView().getMainSheetView();
        if (pane != null) {
            pane.ensureVisible(row, column);
        }
        bookView().repaint();
    }

    /** The cell to start from: the active cell for a move, the moving end for an extension. */
    private int[] origin(boolean extend) {
        CellSelection selection = sheet().getSelection();
        return extend ? movingEnd(selection) : new int[] { selection.getActiveRow(), selection.getActiveColumn() };
    }

    void step(int rows, int columns, boolean extend) {
        int[] from = origin(extend);
        go(from[0] + rows, from[1] + columns, extend);
    }

    /** Moves by the number of rows (or columns) the main pane shows, at least one. */
    void page(int rows, int columns, boolean extend) {
        EditViewBase pane = bookView().getMainSheetView();
        CellRange visible = pane.getVisibleRange();
        int pageRows = Math.max(1, visible.getEndRow() - visible.getStartRow());
        int pageColumns = Math.max(1, visible.getEndColumn() - visible.getStartColumn());
        int[] from = origin(extend);
        int row = clampRow(from[0] + rows * pageRows);
        int column = clampColumn(from[1] + columns * pageColumns);
        pane.scrollTo(pane.getFirstVisibleRow() + (row - from[0]), pane.getFirstVisibleColumn() + (column - from[1]));
        go(row, column, extend);
    }

    private boolean filled(int row, int column) {
        Cell cell = sheet().getCell(row, column);
        return cell != null && !cell.isEmpty();
    }

    /**
     * From a filled cell with a filled neighbour: the last filled cell of the block. Otherwise the
     * next filled cell, or the edge of the sheet when there is none.
     */
    void jump(int rows, int columns, boolean extend) {
        int[] from = origin(extend);
        int row = from[0];
        int column = from[1];
        int maxRow = CellRange.MAX_ROW;
        int maxColumn = CellRange.MAX_COLUMN;
        int nextRow = row + rows;
        int nextColumn = column + columns;
        if (nextRow < 0 || nextRow > maxRow || nextColumn < 0 || nextColumn > maxColumn) {
            go(row, column, extend);
            return;
        }
        if (filled(row, column) && filled(nextRow, nextColumn)) {
            while (nextRow + rows >= 0 && nextRow + rows <= maxRow && nextColumn + columns >= 0
                    && nextColumn + columns <= maxColumn && filled(nextRow + rows, nextColumn + columns)) {
                nextRow += rows;
                nextColumn += columns;
            }
        } else {
            while (!filled(nextRow, nextColumn) && nextRow + rows >= 0 && nextRow + rows <= maxRow
                    && nextColumn + columns >= 0 && nextColumn + columns <= maxColumn) {
                nextRow += rows;
                nextColumn += columns;
            }
        }
        go(nextRow, nextColumn, extend);
    }

    void homeOfRow(boolean extend) {
        go(origin(extend)[0], 0, extend);
    }

    void firstCell(boolean extend) {
        go(0, 0, extend);
    }

    /** The last row and the last column that hold a value. */
    void lastCell(boolean extend) {
        SheetDocument sheet = sheet();
        int lastRow = 0;
        int lastColumn = 0;
        for (int row = Math.max(0, sheet.getFirstRow()); row <= sheet.getLastRow(); row++) {
            for (int column = 0; column <= CellRange.MAX_COLUMN; column++) {
                if (filled(row, column)) {
                    lastRow = Math.max(lastRow, row);
                    lastColumn = Math.max(lastColumn, column);
                }
            }
        }
        go(lastRow, lastColumn, extend);
    }

    void selectAll() {
        SheetDocument sheet = sheet();
        CellSelection old = sheet.getSelection();
        CellSelection selection = new CellSelection(sheet.getSheetIndex(), 0, 0, CellRange.MAX_ROW, CellRange.MAX_COLUMN);
        selection.setActiveCell(old.getActiveRow(), old.getActiveColumn());
        sheet.setSelection(selection);
        bookView().repaint();
    }

    /**
     * Moves the active cell one step inside its area, keeping the selection: down (or up) a
     * column and on to the next (or previous) column, or along a row and on to the next (or
     * previous) row. A single cell moves as a plain move does.
     */
    private void moveInSelection(int direction, boolean vertical) {
        SheetDocument sheet = sheet();
        CellSelection selection = sheet.getSelection();
        CellRange area = selection.getActiveArea();
        if (area.getStartRow() == area.getEndRow() && area.getStartColumn() == area.getEndColumn()) {
            step(vertical ? direction : 0, vertical ? 0 : direction, false);
            return;
        }
        int row = selection.getActiveRow();
        int column = selection.getActiveColumn();
        int r1 = area.getStartRow(), r2 = area.getEndRow(), c1 = area.getStartColumn(), c2 = area.getEndColumn();
        if (vertical) {
            row += direction;
            if (row > r2 || row < r1) {
                row = direction > 0 ? r1 : r2;
                column += direction;
                if (column > c2 || column < c1) {
                    column = direction > 0 ? c1 : c2;
                }
            }
        } else {
            column += direction;
            if (column > c2 || column < c1) {
                column = direction > 0 ? c1 : c2;
                row += direction;
                if (row > r2 || row < r1) {
                    row = direction > 0 ? r1 : r2;
                }
            }
        }
        selection.setActiveCell(row, column);
        sheet.setSelection(selection);
        reveal(row, column);
    }

    /**
     * The EditActionKeys of the event's source view, else of the active host's view.
     */
    static EditActionKeys find(ActionEvent e) {
        Object source = e == null ? null : e.getSource();
        if (source instanceof JComponent) {
            Object keys = ((JComponent) source).getClientProperty(PROPERTY);
            if (keys instanceof EditActionKeys) {
                return (EditActionKeys) keys;
            }
        }
        CalcHost host = HostManager.getActiveHost();
        BookView view = host == null ? null : host.getBookView();
        Object keys = view == null ? null : view.getClientProperty(PROPERTY);
        return keys instanceof EditActionKeys ? (EditActionKeys) keys : null;
    }

    /** A key action: a kind of move, its direction, and whether it extends the selection. */
    private static final class KeyAction extends AbstractAction {
        private final int kind;
        private final int rows;
        private final int columns;
        private final boolean extend;

        KeyAction(String name, int kind, int rows, int columns, boolean extend) {
            super(name);
            this.kind = kind;
            this.rows = rows;
            this.columns = columns;
            this.extend = extend;
        }

        public void actionPerformed(ActionEvent e) {
            EditActionKeys keys = find(e);
            if (keys == null) {
                return;
            }
            switch (kind) {
                case STEP:
                    keys.step(rows, columns, extend);
                    break;
                case PAGE:
                    keys.page(rows, columns, extend);
                    break;
                case JUMP:
                    keys.jump(rows, columns, extend);
                    break;
                case HOME_OF_ROW:
                    keys.homeOfRow(extend);
                    break;
                case FIRST_CELL:
                    keys.firstCell(extend);
                    break;
                case LAST_CELL:
                    keys.lastCell(extend);
                    break;
                default:
                    keys.selectAll();
            }
        }
    }
}
