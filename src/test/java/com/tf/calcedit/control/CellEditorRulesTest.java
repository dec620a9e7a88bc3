/*
 * Checks how the in-cell text editor sizes itself against the sheet's columns and rows. Each test
 * gets its own SheetWindow, which is closed after the test. Sheet changes run through w.run,
 * keystrokes go through w.type and w.key, and the editor's bounds are read on the event thread
 * with SheetWindow.onEdt.
 */
package com.tf.calcedit.control;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.calcedit.SheetWindow;
import com.tf.calcedit.doc.FormatTable;
import com.tf.calcview.view.EditViewBase;
import com.tf.xcom.ccformat.format.CellFormat;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The cell editor's rules: its bounds over the columns and rows of the sheet. */
class CellEditorRulesTest {

    /**
     * JUnit Jupiter makes a new instance for each test method by default, so each test opens a
     * window of its own.
     */
    private final SheetWindow w = SheetWindow.open();

    @AfterEach
    void close() {
        w.close();
    }

    private CellTextEditor editor() {
        // The editor is looked up through the main sheet view on each call, so it is always read
        // from the view that is current.
        return w.view().getMainSheetView().getEditControl();
    }

    @Test
    void centeredTextNextToTheFirstColumnsGrowsOverColumnsOfTheSheetOnly() {
        EditViewBase grid = w.view().getMainSheetView();
        w.run(() -> {
            ((FormatTable) w.sheet().getColumnTable()).setFormat(3, 5, (short) 10);
            // Cloning keeps the cell's other format settings, so only the alignment differs.
            // register returns the table index that setCellStyle stores as the cell's style.
            CellFormat centered = (CellFormat) w.sheet().getCellFormat(0, 2).clone();
            centered.setHorizontalAlign((byte) 2);
            w.sheet().setCellStyle(0, 2, (short) w.frame.getBook().getCellFormatTable().register(centered));
        });
        w.select(0, 2);
        w.type("centered text a bit longer");
        // Swing components are read on the event thread, so the bounds are fetched through onEdt.
        Rectangle r = SheetWindow.onEdt(() -> editor().getBounds());
        // growing both ways from C reached column A: the width is that of A..F, no column left of A
        assertEquals(grid.getColumnX(6) - grid.getColumnX(0), r.width);
    }

    @Test
    void threeLinesTypedInASelectionOfThreeRowsAreShownWhole() {
        // Selects rows 0 to 2 of column 0, so the editor may span three rows.
        w.select(0, 0, 2, 0);
        w.type("a");
        // Alt+Enter adds a line break inside the editor instead of committing the text, which
        // gives three lines in all.
        w.key(KeyEvent.VK_ENTER, InputEvent.ALT_DOWN_MASK);
        w.type("b");
        w.key(KeyEvent.VK_ENTER, InputEvent.ALT_DOWN_MASK);
        w.type("c");
        // The text component's preferred height is the height that the three lines need.
        int lines = SheetWindow.onEdt(() -> editor().getTextComponent().getPreferredSize().height);
        // This guard makes sure the text needs more than the three rows. Without it, the equality
        // below would not show that the editor grew past them.
        assertTrue(lines > w.sheet().getRowsHeight(0, 2));
        assertEquals(lines, (int) SheetWindow.onEdt(() -> editor().getHeight()));
    }
}
