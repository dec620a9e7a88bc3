/*
 * Tests clear contents, copy, cut, paste from the sheet and from the system clipboard, a paste
 * that would run past the last column, and dragging a range with and without Ctrl, including undo
 * and redo. The helpers type rows of values, read a column as "a;b;" text, and format a range as
 * "startRow,startCol:endRow,endCol".
 */
package com.tf.calcedit.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.calcedit.SheetWindow;
import com.tf.calcedit.edit.CellFormatApplier;
import com.tf.calcedit.ui.CalcEditStrings;
import com.tf.calcview.edit.EditOperations;
import com.tf.calcview.view.EditViewBase;
import com.tf.ccdoc.CellRange;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Jobs 7 to 11: clear contents, copy, cut, paste and dragging a range, by the keys and the mouse. */
class ClipboardJobTest {

    private static final int CTRL = InputEvent.CTRL_DOWN_MASK;

    private final SheetWindow w = SheetWindow.open();

    @AfterEach
    void close() {
        // OPERATION_MANAGER is a static field shared by all windows. Cancelling here keeps a
        // pending cut from one test out of the next.
        w.run(EditOperations.OPERATION_MANAGER::cancelCurrentOperation);
        w.close();
    }

    /** Types the rows of values from the cell, each committed with Tab, the row with Enter. */
    private void enter(int row, int col, String[]... rows) {
        for (String[] values : rows) {
            // Each row starts with an explicit select of its first cell, and row then advances.
            // For example, enter(0, 0, {"1","2"}, {"3","4"}) types 1 into (0,0), then Tab, then 2,
            // then Tab, and then selects (1,0).
            w.select(row++, col);
            for (String v : values) {
                w.type(v);
                w.key(KeyEvent.VK_TAB);
            }
        }
    }

    private String column(int row, int col, int count) {
        StringBuilder b = new StringBuilder();
        for (int r = row; r < row + count; r++) {
            // An empty cell gives empty text, so two empty cells read as ";;".
            b.append(w.text(r, col)).append(';');
        }
        return b.toString();
    }

    private String range(CellRange r) {
        // For example, rows 4 to 5 and columns 3 to 4 give "4,3:5,4".
        return r.getStartRow() + "," + r.getStartColumn() + ":" + r.getEndRow() + "," + r.getEndColumn();
    }

    @Test
    void deleteClearsTheValuesAndKeepsTheFont() {
        enter(0, 0, new String[] {"1", "x"});
        w.select(0, 0, 0, 1);
        w.run(() -> {
            CellFormatApplier applier = new CellFormatApplier(w.sheet());
            applier.setFont(false, (byte) 0, true, "Serif", true, 14, false, (byte) 0, false, false, false, false,
                    false, false, false, false, false);
            applier.applySelection();
        });
        // The style index is read before Delete, so the test can check that Delete leaves the
        // cell's format in place.
        short style = w.sheet().getCellStyle(0, 1);
        w.key(KeyEvent.VK_DELETE);
        assertEquals(";;", column(0, 0, 1) + column(0, 1, 1));
        assertEquals(style, w.sheet().getCellStyle(0, 1));
        assertEquals("Serif", w.sheet().getFontFormat(w.sheet().getCellFormat(0, 1)).getName());
    }

    @Test
    void copyAndPasteGiveTheSameValuesAndLeaveTheSource() {
        enter(0, 0, new String[] {"1", "2"}, new String[] {"3", "4"});
        w.select(0, 0, 1, 1);
        w.key(KeyEvent.VK_C, CTRL);
        w.select(4, 3);
        w.key(KeyEvent.VK_V, CTRL);
        // Pasting at (4,3) lays the 2×2 block over rows 4 to 5 and columns 3 to 4. The source
        // stays unchanged, and the selection becomes the pasted range.
        assertEquals("1;3;", column(4, 3, 2));
        assertEquals("2;4;", column(4, 4, 2));
        assertEquals("1;3;", column(0, 0, 2));
        assertEquals("2;4;", column(0, 1, 2));
        assertEquals("4,3:5,4", range(w.range()));
    }

    @Test
    void copyWhileEditingCopiesTheSelectedTextOfTheEditField() throws Exception {
        w.select(0, 0);
        w.type("abc");
        // Typing "abc" put (0,0) into edit mode. Selecting the field's text makes Ctrl+C copy that
        // text instead of the cells.
        w.run(() -> w.frame.getActiveTextComponent().selectAll());
        w.key(KeyEvent.VK_C, CTRL);
        assertEquals("abc", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
        // No cell operation is pending, which shows the copy went through the text field.
        assertNull(EditOperations.OPERATION_MANAGER.getCurrentOperation());
    }

    @Test
    void cutMovesTheCellsAtPasteAndEscapeCancelsIt() {
        enter(0, 0, new String[] {"1"}, new String[] {"TRUE"});
        w.select(0, 0, 1, 0);
        w.key(KeyEvent.VK_X, CTRL);
        // Escape drops the pending cut, so the later paste at (0,2) leaves both columns unchanged.
        w.key(KeyEvent.VK_ESCAPE);
        w.select(0, 2);
        w.key(KeyEvent.VK_V, CTRL);
        assertEquals("1;TRUE;", column(0, 0, 2));
        assertEquals(";;", column(0, 2, 2));

        w.select(0, 0, 1, 0);
        w.key(KeyEvent.VK_X, CTRL);
        // A cut leaves the source in place until the paste happens.
        assertEquals("1;TRUE;", column(0, 0, 2));
        w.select(0, 2);
        w.key(KeyEvent.VK_V, CTRL);
        assertEquals(";;", column(0, 0, 2));
        assertEquals("1;TRUE;", column(0, 2, 2));
        // TRUE arrives as a boolean value, not as text.
        assertTrue(w.sheet().getCellValue(1, 2).isBooleanType());
    }

    @Test
    void pasteOfSystemClipboardTextFillsTheCellsWithNumbers() {
        // Tabs separate columns and the newline separates rows, so this text fills a 2×2 block.
        w.run(() -> Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("1\t2\n3\t4"), null));
        w.select(0, 0);
        w.key(KeyEvent.VK_V, CTRL);
        assertEquals("1;3;", column(0, 0, 2));
        assertEquals("2;4;", column(0, 1, 2));
        // The pasted text is stored as numbers, so cell (1,1) holds 4.0.
        assertEquals(4.0, w.sheet().getCellValue(1, 1).getNumberValue());
        assertEquals("0,0:1,1", range(w.range()));
    }

    @Test
    void aPastePastTheLastColumnShowsItsMessageAndChangesNothing() throws Exception {
        enter(0, 0, new String[] {"1", "2"});
        w.select(0, 0, 0, 1);
        w.key(KeyEvent.VK_C, CTRL);
        w.select(3, 255);
        // The two-column copy at column 255 would need column 256. pressAnswering answers the
        // message box with OK and returns its message.
        Object message = w.pressAnswering(KeyEvent.VK_V, CTRL);
        assertEquals(CalcEditStrings.getMessage(0), message);
        // Neither cell changed, and the selection stays on the single cell.
        assertEquals("", w.text(3, 255) + w.text(3, 256));
        assertEquals("3,255:3,255", range(w.range()));
    }

    @Test
    void draggingTheSelectionMovesItAndWithCtrlCopiesIt() {
        enter(0, 0, new String[] {"1"}, new String[] {"2"}, new String[] {"3"});
        EditViewBase grid = w.view().getMainSheetView();
        // One pixel above the top of row 3, which lies in row 2, the last row of the selected
        // range (rows 0 to 2).
        int y = grid.getRowY(3) - 1;
        w.select(0, 0, 2, 0);
        w.drag(grid, grid.getColumnX(0) + 10, y, grid.getColumnX(2) + 10, y, 0);
        assertEquals(";;;", column(0, 0, 3));
        assertEquals("1;2;3;", column(0, 2, 3));

        // With Ctrl the drag copies to column 4, and column 2 keeps its values.
        w.drag(grid, grid.getColumnX(2) + 10, y, grid.getColumnX(4) + 10, y, CTRL);
        assertEquals("1;2;3;", column(0, 2, 3));
        assertEquals("1;2;3;", column(0, 4, 3));
        // Ctrl+Z removes the copy from column 4. Ctrl+Y restores it without disturbing column 2.
        w.key(KeyEvent.VK_Z, CTRL);
        assertEquals(";;;", column(0, 4, 3));
        w.key(KeyEvent.VK_Y, CTRL);
        assertEquals("1;2;3;", column(0, 2, 3));
        assertEquals("1;2;3;", column(0, 4, 3));
    }
}
