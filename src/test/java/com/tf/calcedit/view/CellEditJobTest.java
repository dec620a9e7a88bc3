/*
 * Drives one open sheet window through keys, clicks and drags, the way a user would, and checks
 * the selected range, the active cell, the stored cell values and the in-place editor after each
 * gesture. JUnit makes a new instance for each test by default, so every test starts on its own
 * window from the field initializers, and close() shuts it. Reads of the sheet and the editor go
 * through SheetWindow.onEdt so that they run on the Swing event thread. The helpers assertRange,
 * clickCell and enter keep each test to a list of gestures and expected results.
 */
package com.tf.calcedit.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.calcedit.SheetWindow;
import com.tf.calcedit.dlgs.FormatCellsFontDialog;
import com.tf.calcview.view.EditViewBase;
import com.tf.ccdoc.CellRange;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.util.Arrays;

import javax.swing.text.AttributeSet;
import javax.swing.text.StyleConstants;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Jobs 2 to 6: the cell cursor and the selection by keys and mouse, typing and committing a value,
 * editing in place, and cancelling, all through the window.
 */
class CellEditJobTest {

    /**
     * Key masks, combined as CTRL | SHIFT where a gesture needs both.
     */
    private static final int CTRL = InputEvent.CTRL_DOWN_MASK;
    private static final int SHIFT = InputEvent.SHIFT_DOWN_MASK;

    private final SheetWindow w = SheetWindow.open();
    /**
     * The main sheet view, whose column and row edges give the pixel points for the clicks and
     * drags.
     */
    private final EditViewBase grid = w.view().getMainSheetView();

    @AfterEach
    void close() {
        w.close();
    }

    private void assertRange(int r1, int c1, int r2, int c2, int activeRow, int activeCol) {
        CellRange r = w.range();
        // All six numbers go in one list, so a failure shows the whole selection and active cell
        // at once rather than only the first field that differs.
        assertEquals(Arrays.asList(r1, c1, r2, c2, activeRow, activeCol), Arrays.asList(r.getStartRow(), r.getStartColumn(),
                r.getEndRow(), r.getEndColumn(), w.activeRow(), w.activeColumn()));
    }

    /** Clicks the middle of a cell; row or column -1 clicks the column or row header instead. */
    private void clickCell(int row, int col, int clicks) {
        Component target = grid;
        if (row < 0 || col < 0) {
            // A negative row targets the column header, where x picks the column; a negative
            // column targets the row header.
            target = w.header(row < 0 ? ColumnHeaderView.class : RowHeaderView.class);
        }
        // Midpoint of the cell's left and right edges: for example, edges 64 and 128 give x = 96.
        // On a header, the unused coordinate is 5, just inside its edge.
        int x = col < 0 ? 5 : (grid.getColumnX(col) + grid.getColumnX(col + 1)) / 2;
        int y = row < 0 ? 5 : (grid.getRowY(row) + grid.getRowY(row + 1)) / 2;
        w.click(target, x, y, clicks, MouseEvent.BUTTON1, 0);
    }

    /** Types a text on the active cell and commits it with Enter. */
    private void enter(String text) {
        w.type(text);
        w.key(KeyEvent.VK_ENTER);
    }

    private Object value(int row, int col) {
        return SheetWindow.onEdt(() -> {
            com.tf.xcom.ccutil.Cell cell = w.sheet().getCellValue(row, col);
            // Maps the cell to a plain value (null when empty, the number, the boolean, or else
            // the text), so that tests can compare it with 12.5, true or "abc".
            return cell.isEmpty() ? null : cell.isNumberType() ? (Object) cell.getNumberValue()
                    : cell.isBooleanType() ? (Object) cell.getBooleanValue() : cell.getTextValue();
        });
    }

    private String editorText() {
        return SheetWindow.onEdt(() -> w.view().getMainSheetView().getEditControl().getText());
    }

    private boolean editing() {
        // Editing counts only when the view reports it and the edit control is also visible.
        return SheetWindow.onEdt(() -> w.view().isEditing() && w.view().getMainSheetView().getEditControl().isVisible());
    }

    @Test
    void job2KeysMoveTheCursorAndShiftFormsExtendTheSelection() {
        w.key(KeyEvent.VK_DOWN);
        w.key(KeyEvent.VK_RIGHT);
        w.key(KeyEvent.VK_RIGHT, SHIFT);
        w.key(KeyEvent.VK_DOWN, SHIFT);
        // Down then Right puts the cursor on (1,1); the two Shift moves stretch the range to (2,2)
        // while the active cell stays at the anchor.
        assertRange(1, 1, 2, 2, 1, 1);
        w.key(KeyEvent.VK_HOME);
        assertRange(1, 0, 1, 0, 1, 0);
        w.key(KeyEvent.VK_PAGE_DOWN);
        // Only checks that the cursor passed row 2, since the length of a page depends on how many
        // rows are visible.
        assertTrue(w.activeRow() > 2);
        w.key(KeyEvent.VK_HOME, CTRL | SHIFT);
        assertEquals(0, w.range().getStartRow());
        w.key(KeyEvent.VK_HOME, CTRL);
        assertRange(0, 0, 0, 0, 0, 0);
    }

    @Test
    void job3MouseAndKeysSelectCellsRangesRowsColumnsAndAll() {
        clickCell(3, 2, 1);
        assertRange(3, 2, 3, 2, 3, 2);
        w.drag(grid, grid.getColumnX(1) + 9, grid.getRowY(1) + 5, grid.getColumnX(3) + 9, grid.getRowY(4) + 5, 0);
        assertRange(1, 1, 4, 3, 1, 1);
        clickCell(2, -1, 1);
        // A row header click spans columns 0 to 255 with the active cell in column 0; a column
        // header click spans rows 0 to 65535.
        assertRange(2, 0, 2, 255, 2, 0);
        clickCell(-1, 4, 1);
        assertRange(0, 4, 65535, 4, 0, 4);
        clickCell(4, 1, 1);
        // Each Space form starts from the same single cell (4,1), and the active cell stays there:
        // Ctrl widens to the column, Shift to the row, and both to the whole sheet, as Ctrl+A
        // does.
        w.key(KeyEvent.VK_SPACE, CTRL);
        assertRange(0, 1, 65535, 1, 4, 1);
        clickCell(4, 1, 1);
        w.key(KeyEvent.VK_SPACE, SHIFT);
        assertRange(4, 0, 4, 255, 4, 1);
        clickCell(4, 1, 1);
        w.key(KeyEvent.VK_SPACE, CTRL | SHIFT);
        assertRange(0, 0, 65535, 255, 4, 1);
        clickCell(4, 1, 1);
        w.key(KeyEvent.VK_A, CTRL);
        assertRange(0, 0, 65535, 255, 4, 1);
    }

    @Test
    void job4TypedValuesAreCommittedByEnterTabShiftTabShiftEnterAndTheCursorMovesOn() {
        // A one-element array lets the listener lambda count how many times the sheet reports a
        // change.
        int[] calls = {0};
        w.run(() -> w.sheet().setListener(() -> calls[0]++));
        enter("12.5");
        assertEquals(12.5, value(0, 0));
        assertEquals("12.5", w.text(0, 0));
        assertRange(1, 0, 1, 0, 1, 0);
        // Enter commits once and moves the cursor down one row.
        assertEquals(1, calls[0]);
        w.type("TRUE");
        w.key(KeyEvent.VK_TAB);
        // TRUE is stored as a boolean. Tab moves right, Shift+Tab left and Shift+Enter up, each
        // committing once, for four reports in all.
        assertEquals(true, value(1, 0));
        assertRange(1, 1, 1, 1, 1, 1);
        w.type("abc");
        w.key(KeyEvent.VK_TAB, SHIFT);
        assertEquals("abc", value(1, 1));
        assertRange(1, 0, 1, 0, 1, 0);
        w.type("x");
        w.key(KeyEvent.VK_ENTER, SHIFT);
        assertEquals("x", value(1, 0));
        assertRange(0, 0, 0, 0, 0, 0);
        assertEquals(4, calls[0]);
        assertFalse(editing());
    }

    @Test
    void job5F2DoubleClickBackspaceAndAltEnterEditInPlace() {
        enter("abc");
        w.key(KeyEvent.VK_UP);
        w.key(KeyEvent.VK_F2);
        assertTrue(editing());
        // F2 loads the existing text, and typed text is appended after it, as "abcd" shows.
        assertEquals("abc", editorText());
        enter("d");
        assertEquals("abcd", value(0, 0));
        // A double click opens the editor on the cell just as F2 does.
        clickCell(0, 0, 2);
        assertEquals("abcd", editorText());
        enter("e");
        assertEquals("abcde", value(0, 0));
        w.key(KeyEvent.VK_UP);
        // Backspace on a cell starts an empty edit, so committing it empties the cell and value
        // returns null.
        w.key(KeyEvent.VK_BACK_SPACE);
        assertTrue(editing());
        assertEquals("", editorText());
        w.key(KeyEvent.VK_ENTER);
        assertEquals(null, value(0, 0));
        w.type("ab");
        // Alt+Enter puts a line break into the text instead of committing; the next Enter commits
        // "ab\ncd".
        w.key(KeyEvent.VK_ENTER, InputEvent.ALT_DOWN_MASK);
        enter("cd");
        assertEquals("ab\ncd", value(1, 0));
        // the editor shows the text, and what is typed into it, in the cell's font
        w.select(1, 0);
        FormatCellsFontDialog dialog = w.popupDialog(1, 0, "Font...", FormatCellsFontDialog.class);
        w.run(() -> {
            SheetWindow.combo(dialog, "Bold").setSelectedItem("Bold");
            SheetWindow.combo(dialog, "14").setSelectedItem("14");
        });
        w.press(dialog, "OK");
        // Focus goes back to the sheet after the dialog, so that F2 reaches the grid.
        w.focusSheet();
        w.key(KeyEvent.VK_F2);
        w.type("e");
        // Offset 0 is the start of the loaded text "ab\ncd" and offset 5 is the typed "e" after
        // it, so both loaded and typed characters must be bold at size 14.
        for (int offset : new int[] {0, 5}) {
            AttributeSet font = SheetWindow.onEdt(() -> w.view().getMainSheetView().getEditControl()
                    .getStyledDocument().getCharacterElement(offset).getAttributes());
            assertTrue(StyleConstants.isBold(font));
            assertEquals(14, StyleConstants.getFontSize(font));
        }
    }

    @Test
    void job6EscCancelsTheEditOnTheSheetAndInTheEditor() {
        enter("5");
        w.key(KeyEvent.VK_UP);
        w.type("9");
        // Escape while typing over a cell drops the typed 9 and keeps 5; the second round does the
        // same from an F2 edit.
        w.key(KeyEvent.VK_ESCAPE);
        assertFalse(editing());
        assertEquals(5.0, value(0, 0));
        w.key(KeyEvent.VK_F2);
        w.type("9");
        w.key(KeyEvent.VK_ESCAPE);
        assertFalse(editing());
        assertEquals(5.0, value(0, 0));
        assertRange(0, 0, 0, 0, 0, 0);
    }

    /** The editor's document is loaded from the cell the cursor is on, however the cursor got there. */
    @Test
    void editorOpensOnTheTextOfTheCellTheCursorMovedTo() {
        enter("12.5");
        // After the commit the cursor is on the empty cell (1,0), so the editor opens empty.
        w.key(KeyEvent.VK_F2);
        assertEquals("", editorText());
        enter("x");
        assertEquals("x", value(1, 0));
        clickCell(0, 0, 1);
        w.key(KeyEvent.VK_F2);
        // The cursor was moved by a click here and by a key below; the editor follows it either
        // way.
        assertEquals("12.5", editorText());
        w.key(KeyEvent.VK_ESCAPE);
        w.key(KeyEvent.VK_DOWN);
        w.key(KeyEvent.VK_F2);
        assertEquals("x", editorText());
    }

    /** F2 on an inner cell of a merged area edits its top-left cell, and the editor stays there on a relayout. */
    @Test
    void editOfAnInnerCellOfAMergedAreaIsBoundToItsTopLeftCell() {
        // One merged area spanning (2,2) to (3,3); (3,3) is an inner cell of it.
        w.run(() -> w.sheet().addMerges(new CellRange[] {new CellRange(2, 2, 3, 3)}));
        w.select(3, 3);
        w.key(KeyEvent.VK_F2);
        // A sizeChanged event makes the view lay out again; the editor must still sit at the
        // corner of column 2 and row 2.
        w.run(() -> w.view().getMainSheetView().propertyChange(new PropertyChangeEvent(w.view(), "sizeChanged", null, null)));
        assertEquals(new Point(grid.getColumnX(2), grid.getRowY(2)),
                SheetWindow.onEdt(() -> w.view().getMainSheetView().getEditControl().getLocation()));
    }

    /** Each way of committing writes the value once; a click elsewhere commits, then selects. */
    @Test
    void eachCommitReportsOnceAndAClickCommitsBeforeSelecting() {
        int[] calls = {0};
        w.run(() -> w.sheet().setListener(() -> calls[0]++));
        w.type("7");
        // Typing opened an edit on (0,0); the click commits it with a single report before the
        // selection moves to (2,2).
        clickCell(2, 2, 1);
        assertEquals(7.0, value(0, 0));
        assertEquals(1, calls[0]);
        assertRange(2, 2, 2, 2, 2, 2);
        w.key(KeyEvent.VK_F2);
        w.type("8");
        w.key(KeyEvent.VK_ENTER);
        assertEquals(8.0, value(2, 2));
        assertEquals(2, calls[0]);
    }

    /** Enter and Tab move the cursor inside a selection of several cells, which stays. */
    @Test
    void enterAndTabMoveInsideAMultiCellSelection() {
        // Drags from (0,0) to (1,1): a 2 by 2 selection with the cursor at (0,0).
        w.drag(grid, grid.getColumnX(0) + 9, grid.getRowY(0) + 5, grid.getColumnX(1) + 9, grid.getRowY(1) + 5, 0);
        enter("1");
        // Enter moves down inside the range, then from the column's bottom to the next column's
        // top (0,1); Tab from (0,1) wraps to (1,0).
        assertRange(0, 0, 1, 1, 1, 0);
        enter("2");
        assertRange(0, 0, 1, 1, 0, 1);
        w.type("3");
        w.key(KeyEvent.VK_TAB);
        assertRange(0, 0, 1, 1, 1, 0);
        assertEquals(Arrays.asList(1.0, 2.0, 3.0), Arrays.asList(value(0, 0), value(1, 0), value(0, 1)));
    }
}
