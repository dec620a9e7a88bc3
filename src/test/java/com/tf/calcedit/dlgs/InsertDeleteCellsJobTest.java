package com.tf.calcedit.dlgs;

import static com.tf.calcedit.SheetWindow.find;
import static com.tf.calcedit.SheetWindow.showing;
import static com.tf.calcedit.SheetWindow.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tf.calcedit.SheetWindow;
import com.tf.calcedit.ui.CalcEditStrings;

import java.awt.event.ActionEvent;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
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
        JDialog dialog = w.popupDialog(1, 1, "Insert...", JDialog.class);
        w.run(() -> named(dialog, "IDC_INSERTCELLS_COLUMN").doClick());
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
        JDialog dialog = w.popupDialog(1, 1, item, JDialog.class);
        w.run(() -> {
            named(dialog, option).doClick();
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

    /** Right click on B2 and the popup item, waiting for what it does. */
    private void popup(String item) {
        w.popupLater(1, 1, item);
        w.run(() -> { });
    }

    private static AbstractButton named(JDialog dialog, String name) {
        return find(dialog, AbstractButton.class, b -> name.equals(b.getName()));
    }
}
