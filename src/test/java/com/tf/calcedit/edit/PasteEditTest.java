/*
 * Tests paste rules in two ways. PasteEdit and ClipboardEdit are run directly with an EditOptions
 * that carries the sheet and the target ranges. Ctrl+C, Ctrl+X and Ctrl+V are pressed in a
 * SheetWindow that openWithOneAndTwo opens. row joins cell texts with ';' so a row can be compared
 * as one string. style registers a copy of format 0 with a given number format index, so the tests
 * can check that cells keep their own style.
 */
package com.tf.calcedit.edit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.tf.calcedit.SheetWindow;
import com.tf.calcedit.doc.CalcSheet;
import com.tf.calcedit.doc.ColumnArray;
import com.tf.calcedit.ui.CalcEditStrings;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.CellSelection;
import com.tf.xcom.ccformat.format.CellFormat;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The rules of the paste edits: target ranges, text fields, and the pastes they refuse. */
class PasteEditTest {

    private CalcSheet sheet;
    private SheetWindow w;

    @AfterEach
    void close() {
        // w is set only by tests that open a window, so the other tests leave it null.
        if (w != null) {
            w.close();
        }
    }

    private String row(int row, int from, int to) {
        StringBuilder b = new StringBuilder();
        for (int c = from; c <= to; c++) {
            // Each text is followed by ';', so an empty cell appears as nothing between
            // separators. For example, 1 followed by two empty cells gives "1;;;".
            b.append(sheet.getCellText(row, c)).append(';');
        }
        return b.toString();
    }

    private short style(int numberFormat) {
        CellFormat format = sheet.getCellFormat(0);
        format.setNumberFormatIndex((short) numberFormat);
        return (short) ((ColumnArray) sheet.getBook()).getCellFormatTable().register(format);
    }

    private void pasteText(String text, CellRange target) {
        EditOptions options = new EditOptions();
        options.put("sheet", sheet);
        options.put("ranges", new CellRange[] {target});
        // The edit runs straight from its options, with no window or selection involved.
        new PasteEdit(text).execute(options);
    }

    @Test
    void textFieldsThatAreEmptyOrMissingClearTheValueAndKeepEachCellsFormat() {
        ColumnArray book = new ColumnArray();
        book.initColumns(1);
        sheet = (CalcSheet) book.getSheet(0);
        short s1 = style(2), s2 = style(10);
        for (int c = 0; c < 3; c++) {
            // Rows 0 and 1 of columns 0 to 2 all hold 9, with styles 0, s1 and s2 from left to
            // right.
            sheet.putValue(0, c, 9.0, c == 0 ? 0 : c == 1 ? s1 : s2);
            sheet.putValue(1, c, 9.0, c == 0 ? 0 : c == 1 ? s1 : s2);
        }
        // Row 0 of the text has only "1", so B1 and C1 are cleared. Row 1 has an empty middle
        // field, so B2 is cleared. Every cell keeps its style.
        pasteText("1\n4\t\t6", new CellRange(0, 0, 1, 2));
        assertEquals("1;;;", row(0, 0, 2));
        assertEquals("4;;6;", row(1, 0, 2));
        assertEquals(s1, sheet.getCellStyle(0, 1));
        assertEquals(s2, sheet.getCellStyle(0, 2));
        assertEquals(s1, sheet.getCellStyle(1, 1));

        // text that ends inside a row shorter than the range, after a value or after a tab
        pasteText("1\t2\t3\n7", new CellRange(0, 0, 0, 0));
        assertEquals(s2, sheet.getCellStyle(1, 2));
        // This time the second line ends with a tab, and the cells after 7 are cleared while C2
        // still keeps s2.
        pasteText("1\t2\t3\n7\t", new CellRange(0, 0, 0, 0));
        assertEquals("7;;;", row(1, 0, 2));
        assertEquals(s2, sheet.getCellStyle(1, 2));

        // a one-row target keeps its width: what falls outside is dropped
        pasteText("a\tb\tc\nd", new CellRange(3, 0, 3, 1));
        assertEquals("a;b;;", row(3, 0, 2));
        assertEquals("d;;;", row(4, 0, 2));
    }

    @Test
    void blankClipboardTextEndsThePasteWithAnError() {
        // The clipboard holds only spaces and a tab, so ClipboardEdit has no value to paste.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(" \t "), null);
        ColumnArray book = new ColumnArray();
        book.initColumns(1);
        EditOptions options = new EditOptions();
        options.put("sheet", book.getSheet(0));
        options.put("ranges", new CellRange[] {new CellRange(0, 0, 0, 0)});
        ClipboardEdit edit = new ClipboardEdit();
        assertThrows(EditException.class, () -> edit.execute(options));
    }

    /** Opens the window with 1 and 2 in A1:B1; it closes after the test. */
    private void openWithOneAndTwo() {
        w = SheetWindow.open();
        sheet = w.sheet();
        w.run(() -> {
            sheet.putValue(0, 0, 1.0, (short) 0);
            sheet.putValue(0, 1, 2.0, (short) 0);
        });
    }

    /** Presses Ctrl+key in the window; returns the message box it shows (answered), or null. */
    private Object ctrlKey(int key) throws InterruptedException {
        return w.pressAnswering(key, InputEvent.CTRL_DOWN_MASK);
    }

    private void select(CellRange... ranges) {
        w.run(() -> {
            // The first range starts the selection, and every later range is added to it.
            CellSelection selection = new CellSelection(ranges[0]);
            for (int i = 1; i < ranges.length; i++) {
                selection.addRange(ranges[i]);
            }
            w.sheet().setSelection(selection);
        });
    }

    @Test
    void aBlockGoesToEachTargetOrTilesAMultipleOfItAndAFillRefusesItsSource() throws Exception {
        openWithOneAndTwo();
        select(new CellRange(0, 0, 0, 1));
        ctrlKey(KeyEvent.VK_C);
        // The target is six columns wide, a multiple of the two-cell block, so the block is tiled
        // three times: "1;2;1;2;1;2;;".
        select(new CellRange(2, 0, 2, 5));
        ctrlKey(KeyEvent.VK_V);
        // The target is five columns wide, which is not a multiple of two, so the block is pasted
        // once at its start.
        select(new CellRange(3, 0, 3, 4));
        ctrlKey(KeyEvent.VK_V);
        // With two single-cell targets, A5 and D5 each receive the whole block.
        select(new CellRange(4, 0, 4, 0), new CellRange(4, 3, 4, 3));
        ctrlKey(KeyEvent.VK_V);
        assertEquals("1;2;1;2;1;2;;", row(2, 0, 6));
        assertEquals("1;2;;;;;;", row(3, 0, 6));
        assertEquals("1;2;;1;2;;;", row(4, 0, 6));

        // two columns side by side fill one target as one block, but not over their source
        select(new CellRange(2, 0, 3, 0), new CellRange(2, 2, 3, 2));
        ctrlKey(KeyEvent.VK_C);
        select(new CellRange(6, 1, 6, 1));
        ctrlKey(KeyEvent.VK_V);
        assertEquals(";1;1;;", row(6, 0, 3));
        assertEquals(";1;;;", row(7, 0, 3));
        // Pasting at B3 would write over C3:C4, which is part of the source, so the paste is
        // refused with message 0 and row 2 is unchanged.
        select(new CellRange(2, 1, 2, 1));
        assertEquals(CalcEditStrings.getMessage(0), ctrlKey(KeyEvent.VK_V));
        assertEquals("1;2;1;2;", row(2, 0, 3));
    }

    @Test
    void cutCopyOrTextPastedPastTheLastColumnShowsTheMessageAndChangesNothing() throws Exception {
        openWithOneAndTwo();
        select(new CellRange(0, 0, 0, 1));
        // A cut followed by a refused paste must leave A1:B1 in place, as the check on row 0
        // confirms.
        ctrlKey(KeyEvent.VK_X);
        select(new CellRange(3, 255, 3, 255));
        assertEquals(CalcEditStrings.getMessage(0), ctrlKey(KeyEvent.VK_V));
        // Replaces the clipboard with two tab-separated fields, so the next paste is a text paste
        // rather than the cut block.
        w.run(() -> Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("5\t6"), null));
        select(new CellRange(4, 254, 4, 254));
        assertEquals(CalcEditStrings.getMessage(0), ctrlKey(KeyEvent.VK_V));
        select(new CellRange(0, 0, 0, 1));
        ctrlKey(KeyEvent.VK_C);
        // One target fits and the other does not. The whole paste is refused, so A6 stays empty as
        // well.
        select(new CellRange(5, 0, 5, 0), new CellRange(5, 255, 5, 255));
        assertEquals(CalcEditStrings.getMessage(0), ctrlKey(KeyEvent.VK_V));
        assertEquals("1;2;", row(0, 0, 1));
        assertEquals(";;", row(3, 255, 256));
        assertEquals(";;", row(4, 254, 255));
        assertEquals(";;;", row(5, 0, 1) + row(5, 255, 255));
    }
}
