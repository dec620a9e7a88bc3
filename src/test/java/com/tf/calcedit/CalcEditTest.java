/*
 * Checks the window that SheetWindow.open creates: its title, the visible grid and row headers,
 * the single book item, the active cell at row 0 and column 0, and the popup menus that right
 * clicks on a cell and on the corner box show. JUnit Jupiter makes a new instance for each test,
 * so each test gets its own window from the field and closes it afterwards.
 */
package com.tf.calcedit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.calcedit.ui.CalcEditStrings;
import com.tf.calcedit.view.FormulaEditView;
import com.tf.calcedit.view.SheetMouseHandler;
import com.tf.calcview.view.EditViewBase;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Job 1: the window that the start opens. */
class CalcEditTest {

    private final SheetWindow w = SheetWindow.open();

    @AfterEach
    void close() {
        // SheetWindow.close disposes every JDialog as well as the frame, so a popup or dialog left
        // open does not carry into the next test.
        w.close();
    }

    @Test
    void opensOneSheetWithGridHeadersAndCursorOnA1() {
        // The frame was opened as CalcEdit("Data"), so the title is that name, a dash, then the
        // application title.
        assertEquals("Data - " + CalcEditStrings.getTitle(), w.frame.getTitle());
        assertTrue(CalcEditStrings.getTitle().length() > 0);
        EditViewBase grid = w.view().getMainSheetView();
        assertTrue(grid instanceof FormulaEditView && grid.isShowing());
        assertTrue(w.view().getRowHeaders()[0].isShowing());
        assertNotNull(w.sheet());
        assertEquals(1, w.frame.getBook().getItems().length);
        assertEquals(0, w.activeRow());
        assertEquals(0, w.activeColumn());
    }

    private List<String> popupItems() {
        List<String> items = new ArrayList<>();
        w.run(() -> {
            // The first showing JPopupMenu in any window. If none is showing, the null lookup
            // fails inside run and surfaces as an IllegalStateException. Entries that are not
            // JMenuItem, such as separators, are skipped.
            for (Component item : SheetWindow.showing(JPopupMenu.class).getComponents()) {
                if (item instanceof JMenuItem) {
                    items.add(((JMenuItem) item).getText());
                }
            }
        });
        return items;
    }

    @Test
    void rightClickOnACellShowsTheEditMenu() {
        // Presses button 3 five pixels inside cell (1,1), with the popup-trigger flag set on the
        // press.
        w.rightClick(1, 1);
        assertEquals(List.of("Cut", "Copy", "Paste", "Insert...", "Delete", "Clear Contents", "Number...", "Font..."),
                popupItems());
    }

    /** The corner box selects the whole sheet, and its menu inserts and deletes whole columns. */
    @Test
    void rightClickOnTheCornerBoxShowsTheInsertAllAndDeleteAllItems() {
        // The menu differs from the cell menu only in "Insert" having no ellipsis.
        w.click(w.header(SheetMouseHandler.class), 5, 5, 1, MouseEvent.BUTTON3, 0);
        assertEquals(List.of("Cut", "Copy", "Paste", "Insert", "Delete", "Clear Contents", "Number...", "Font..."),
                popupItems());
    }
}
