package com.tf.calcedit.dlgs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tf.calcedit.SheetWindow;
import com.tf.calcedit.ui.CalcEditStrings;
import com.tf.calcview.view.EditViewBase;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Jobs 12 and 13: popup "Insert..." and "Delete" on B2 of a filled A1:C3, the dialog's options
 * and OK, the row and column actions, and the undo that each edit posts.
 */
class InsertDeleteCellsJobTest {

    private static final String FILLED = "11 12 13 .|21 22 23 .|31 32 33 .|. . . .";

    private final SheetWindow w = SheetWindow.open();

    @AfterEach
    void close() {
        w.run(() -> {
            for (Window win : Window.getWindows()) {
                if (win instanceof JDialog) {
                    win.dispose();
                }
            }
        });
        w.close();
    }

    @Test
    void eachInsertOptionMovesTheValuesAsLabelledAndUndoPutsThemBack() {
        insert("IDC_INSERTCELLS_SHIFT_RIGHT", "11 12 13 .|21 . 22 23|31 32 33 .|. . . .");
        insert("IDC_INSERTCELLS_SHIFT_DOWN", "11 12 13 .|21 . 23 .|31 22 33 .|. 32 . .");
        insert("IDC_INSERTCELLS_ROW", "11 12 13 .|. . . .|21 22 23 .|31 32 33 .");
        insert("IDC_INSERTCELLS_COLUMN", "11 . 12 13|21 . 22 23|31 . 32 33|. . . .");
    }

    @Test
    void eachDeleteOptionMovesTheValuesAsLabelledAndUndoPutsThemBack() {
        delete("IDC_DELETE_SHIFTLEFT", "11 12 13 .|21 23 . .|31 32 33 .|. . . .");
        delete("IDC_DELETE_SHIFTUP", "11 12 13 .|21 32 23 .|31 . 33 .|. . . .");
        delete("IDC_DELETE_ENTIREROW", "11 12 13 .|31 32 33 .|. . . .|. . . .");
        delete("IDC_DELETE_ENTIRECOLUMN", "11 13 . .|21 23 . .|31 33 . .|. . . .");
    }

    @Test
    void rowAndColumnActionsInsertAndDeleteWhatTheyName() {
        byName("InsertRowAction", "11 12 13 .|. . . .|21 22 23 .|31 32 33 .");
        byName("InsertColAction", "11 . 12 13|21 . 22 23|31 . 32 33|. . . .");
        byName("InsertAllAction", "11 . 12 13|21 . 22 23|31 . 32 33|. . . .");
        // popup "Delete" on a whole row or a whole column deletes it without the dialog
        fill();
        w.select(1, 0, 1, 255);
        popup("Delete");
        assertEquals("11 12 13 .|31 32 33 .|. . . .|. . . .", grid());
        fill();
        w.select(0, 1, 65535, 1);
        popup("Delete");
        assertEquals("11 13 . .|21 23 . .|31 33 . .|. . . .", grid());
    }

    @Test
    void insertingColumnsPastTheLastColumnGivesItsMessageAndChangesNothing() {
        fill();
        w.run(() -> w.sheet().putValue(0, 255, 7.0, (short) 0));
        w.select(1, 1);
        JDialog dialog = open("Insert...");
        w.run(() -> ((AbstractButton) find(dialog, "IDC_INSERTCELLS_COLUMN")).doClick());
        // the message box is modal too: press OK later and find the box while it shows
        SwingUtilities.invokeLater(() -> dialog.getRootPane().getDefaultButton().doClick());
        JOptionPane message = waitFor(() -> showing(JOptionPane.class));
        assertEquals(CalcEditStrings.getMessage(0), message.getMessage());
        w.run(() -> message.setValue(JOptionPane.OK_OPTION));
        waitFor(() -> dialog.isShowing() ? null : dialog);
        assertEquals(FILLED, grid());
        assertEquals("7", w.text(0, 255));
    }

    private void insert(String option, String expected) {
        dialogOption("Insert...", option, expected);
    }

    private void delete(String option, String expected) {
        dialogOption("Delete", option, expected);
    }

    /** On B2 of the filled sheet: the popup item, the option, OK; then the undo the edit posted. */
    private void dialogOption(String item, String option, String expected) {
        fill();
        w.select(1, 1);
        JDialog dialog = open(item);
        w.run(() -> {
            ((AbstractButton) find(dialog, option)).doClick();
            dialog.getRootPane().getDefaultButton().doClick();
        });
        assertEquals(expected, grid(), option);
        undo(option);
    }

    private void byName(String action, String expected) {
        fill();
        w.select(1, 1);
        w.run(() -> w.frame.getActionMap().get(action).actionPerformed(new ActionEvent(w.frame, 0, action)));
        assertEquals(expected, grid(), action);
        undo(action);
    }

    private void undo(String what) {
        w.run(() -> w.frame.getActiveUndoManager().undo());
        assertEquals(FILLED, grid(), "undo of " + what);
        assertEquals(1, w.activeRow());
        assertEquals(1, w.activeColumn());
    }

    /** Values 11..33 in A1:C3 of an otherwise empty sheet. */
    private void fill() {
        w.run(() -> {
            w.sheet().clearCells(3, new com.tf.ccdoc.CellRange(0, 0, 65535, 255));
            for (int r = 0; r < 3; r++) {
                for (int c = 0; c < 3; c++) {
                    w.sheet().putValue(r, c, 10.0 * (r + 1) + c + 1, (short) 0);
                }
            }
        });
    }

    /** A1:D4 as shown, rows split by |, empty cells as '.'. */
    private String grid() {
        StringBuilder b = new StringBuilder();
        for (int r = 0; r < 4; r++) {
            for (int c = 0; c < 4; c++) {
                String t = w.text(r, c);
                b.append(t == null || t.isEmpty() ? "." : t).append(c < 3 ? " " : r < 3 ? "|" : "");
            }
        }
        return b.toString();
    }

    /** Right click on B2, then the popup item; the modal dialog it opens is returned while it shows. */
    private JDialog open(String item) {
        popupLater(item);
        return waitFor(() -> showing(JDialog.class));
    }

    /** Right click on B2 and the popup item, waiting for what it does. */
    private void popup(String item) {
        popupLater(item);
        w.run(() -> { });
    }

    private void popupLater(String item) {
        EditViewBase grid = w.view().getMainSheetView();
        w.click(grid, grid.getColumnX(1) + 5, grid.getRowY(1) + 5, 1, MouseEvent.BUTTON3, 0);
        JMenuItem menuItem = SheetWindow.onEdt(() -> showing(JMenuItem.class, item));
        SwingUtilities.invokeLater(menuItem::doClick);
    }

    private static <T> T showing(Class<T> kind) {
        return showing(kind, null);
    }

    /** The first showing component of a kind (with the given text, if any) in any window. */
    private static <T> T showing(Class<T> kind, String text) {
        for (Window win : Window.getWindows()) {
            if (win.isShowing() && kind.isInstance(win)) {
                return kind.cast(win);
            }
            Component c = win.isShowing() ? find(win, kind, text) : null;
            if (c != null) {
                return kind.cast(c);
            }
        }
        return null;
    }

    private static Component find(Container c, String name) {
        for (Component child : c.getComponents()) {
            Component found = name.equals(child.getName()) ? child
                    : child instanceof Container ? find((Container) child, name) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Component find(Container c, Class<?> kind, String text) {
        for (Component child : c.getComponents()) {
            if (kind.isInstance(child) && child.isShowing()
                    && (text == null || text.equals(((AbstractButton) child).getText()))) {
                return child;
            }
            Component found = child instanceof Container ? find((Container) child, kind, text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static <T> T waitFor(Callable<T> lookup) {
        for (int i = 0; i < 100; i++) {
            T t = SheetWindow.onEdt(lookup);
            if (t != null) {
                return t;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("nothing showed");
    }
}
