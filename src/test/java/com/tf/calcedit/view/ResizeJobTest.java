/*
 * Resizes, hides and fits sheet columns and rows by dragging and double-clicking header borders,
 * then checks the stored widths, heights and hidden flags. Each test opens its own window and
 * closes it afterwards.
 */
package com.tf.calcedit.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.calcedit.SheetWindow;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Jobs 16 to 18: resizing, hiding and fitting columns and rows from the headers. */
class ResizeJobTest {

    private final SheetWindow w = SheetWindow.open();

    @AfterEach
    void close() {
        w.close();
    }

    private int width(int col) {
        // Width at a scale of 1f, read on the Swing event thread.
        return SheetWindow.onEdt(() -> w.sheet().getColumnTable().getWidth(col, 1f));
    }

    @Test
    void dragOfColumnBorderResizesOrHidesTheColumn() {
        Component header = w.header(ColumnHeaderView.class);
        // Right border of column 1 in header pixels, the sum of the two widths counted from x 0.
        int bRight = width(0) + width(1);
        w.drag(header, bRight, 5, bRight + 40, 5, 0);
        // The default width is 64, so a 40-pixel drag leaves 104.
        assertEquals(64 + 40, width(1));
        // A release left of the first column hides it instead of storing a negative width.
        w.drag(header, width(0), 5, -10, 5, 0);
        assertTrue(w.sheet().isColumnHidden(0));
    }

    @Test
    void dragOfRowBorderUpPastItsTopHidesTheRow() {
        Component header = w.header(RowHeaderView.class);
        int row3Bottom = w.sheet().getRowsHeight(0, 3);
        // Dragging that border up 30 pixels hides row index 2 and sets its height to 0.
        w.drag(header, 5, row3Bottom, 5, row3Bottom - 30, 0);
        assertTrue(w.sheet().getRow(2).getFormat().isHidden());
        assertEquals(0, w.sheet().getRowHeight(2));
        // The border ends at the release point: row 2 now ends 10 pixels below its top.
        assertEquals(10, w.sheet().getRowHeight(1));
    }

    @Test
    void doubleClickOnColumnBorderFitsTheColumnAndUndoPutsTheWidthBack() {
        Component header = w.header(ColumnHeaderView.class);
        w.select(0, 1);
        w.type("a text far wider than a column");
        w.key(KeyEvent.VK_ENTER);
        int bRight = width(0) + width(1);
        // Dropping the border 30 pixels right of column 0 narrows column 1 to exactly 30.
        w.drag(header, bRight, 5, width(0) + 30, 5, 0);
        assertEquals(30, width(1));
        // A double click on that border fits the column to its long text; Ctrl+Z then restores the
        // 30 set by the drag.
        w.click(header, width(0) + 30, 5, 2, MouseEvent.BUTTON1, InputEvent.BUTTON1_DOWN_MASK);
        assertTrue(width(1) > 100, "fitted width " + width(1));
        w.key(KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK);
        assertEquals(30, width(1));
    }

    @Test
    void committedValueWidensItsColumnButNeverNarrowsIt() {
        w.type("1");
        w.key(KeyEvent.VK_ENTER);
        // A short number leaves the default 64, while the long text widens column 1 past 100.
        assertEquals(64, width(0));
        w.select(0, 1);
        w.type("a text far wider than a column");
        w.key(KeyEvent.VK_TAB);
        assertTrue(width(1) > 100, "widened to " + width(1));
    }
}
