package com.tf.calcedit.undo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.tf.calcedit.SheetWindow;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Job 19: undo and redo of the recorded edits through the active undo manager, Ctrl+Z and Ctrl+Y. */
class UndoJobTest {

    private static final int CTRL = InputEvent.CTRL_DOWN_MASK;

    /**
     * Each test instance opens its own window, and close shuts it after the test.
     */
    private final SheetWindow w = SheetWindow.open();

    @AfterEach
    void close() {
        w.close();
    }

    private void enter(int row, int col, String text) {
        // enter selects the cell, types the text and commits it with Enter, so each call is one
        // recorded edit.
        w.select(row, col);
        w.type(text);
        w.key(KeyEvent.VK_ENTER);
    }

    @Test
    void ctrlZUndoesAPasteAndCtrlYPastesAgain() {
        enter(0, 0, "a");
        enter(0, 1, "b");
        enter(3, 1, "old");
        w.select(0, 0, 0, 1);
        w.key(KeyEvent.VK_C, CTRL);
        w.select(3, 0);
        w.key(KeyEvent.VK_V, CTRL);
        assertEquals("a b", w.text(3, 0) + " " + w.text(3, 1));
        w.key(KeyEvent.VK_Z, CTRL);
        // Undo restores both an empty A4 and "old" in B4, the value the paste had overwritten.
        assertEquals(" old", w.text(3, 0) + " " + w.text(3, 1));
        w.key(KeyEvent.VK_Y, CTRL);
        assertEquals("a b", w.text(3, 0) + " " + w.text(3, 1));
    }

    @Test
    void seventeenEditsKeepOnlyTheLastSixteen() {
        enter(0, 0, "x");
        w.select(0, 0);
        Action insertRow = w.frame.getActionMap().get("InsertRowAction");
        // Each insert at row 0 pushes "x" down by one row, so after 17 inserts it sits in row 17.
        for (int i = 0; i < 17; i++) {
            w.run(() -> insertRow.actionPerformed(new ActionEvent(w.view(), ActionEvent.ACTION_PERFORMED, null)));
        }
        assertEquals("x", w.text(17, 0));
        for (int i = 0; i < 17; i++) {
            w.key(KeyEvent.VK_Z, CTRL);
        }
        // Seventeen presses of Ctrl+Z undo only sixteen inserts, leaving "x" in row 1, and canUndo
        // then reports nothing left to undo.
        assertEquals("x", w.text(1, 0));
        assertFalse(w.frame.getActiveUndoManager().canUndo());
    }
}
