/*
 * Tests closing the frame by Ctrl+W and by a WINDOW_CLOSING event while a cell is being edited.
 * They also cover what an embedding program relies on: a value listener on the sheet, swapping the
 * active undo manager, and running an action fetched by name from the frame's action map. Each
 * test opens its own window and closes it afterwards.
 */
package com.tf.calcedit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.calcedit.undo.CalcUndoManager;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.Action;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Jobs 20 and 21: closing the window, and the calls a program that embeds the datasheet makes. */
class CloseAndEmbedJobTest {

    private final SheetWindow w = SheetWindow.open();

    @AfterEach
    void close() {
        w.close();
    }

    @Test
    void ctrlWDisposesTheWindow() {
        Component sheet = w.keyTarget();
        // Only the KEY_PRESSED is sent. After it the frame is already disposed, so the test sends
        // no typed or released event.
        w.run(() -> sheet.dispatchEvent(new KeyEvent(sheet, KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
                InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_W, KeyEvent.CHAR_UNDEFINED)));
        assertFalse(w.frame.isDisplayable());
    }

    @Test
    void theCloseBoxClosesTheWindowWhileACellIsEdited() throws InterruptedException {
        AtomicReference<Throwable> failure = new AtomicReference<>();
        Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions thrown on the event thread reach the default uncaught handler. This one
        // records them, and the finally block puts the old handler back for later tests.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> failure.set(e));
        try {
            // Waits up to 60 × 50 ms = 3 s for the frame to gain focus before sending keys.
            for (int i = 0; i < 60 && !w.frame.isFocused(); i++) {
                Thread.sleep(50);
            }
            w.key(KeyEvent.VK_F2);
            w.type("7");
            assertTrue(w.view().isEditing() && w.keyTarget() instanceof JTextComponent);
            w.run(() -> w.frame.dispatchEvent(new WindowEvent(w.frame, WindowEvent.WINDOW_CLOSING)));
            // The sleep and the empty run let the closing finish. run waits for the event queue to
            // pass twice, so events posted by the close have run before the checks.
            Thread.sleep(300);
            w.run(() -> { });
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(old);
        }
        assertFalse(w.frame.isDisplayable());
        assertNull(failure.get());
    }

    @Test
    void anEmbeddingProgramHearsValuesAndRunsActionsByNameOnItsOwnUndoManager() {
        AtomicInteger changes = new AtomicInteger();
        // The listener counts its calls. Committing one value must call it exactly once.
        w.run(() -> w.sheet().setListener(changes::incrementAndGet));
        w.select(1, 0);
        w.type("5");
        w.key(KeyEvent.VK_ENTER);
        assertEquals(1, changes.get());
        assertNotSame(w.frame.getActiveUndoManager(), w.frame.getDefaultUndoManager());

        // Edits made after the swap are recorded on this manager, so own.undo must reverse them.
        CalcUndoManager own = new CalcUndoManager();
        w.run(() -> w.frame.setActiveUndoManager(own));
        w.select(1, 0);
        Action insertCol = w.frame.getActionMap().get("InsertColAction");
        w.run(() -> insertCol.actionPerformed(new ActionEvent(w.view(), ActionEvent.ACTION_PERFORMED, null)));
        // Inserting a column at the selected cell (1,0) shifts the "5" one column right, to (1,1).
        assertEquals("5", w.text(1, 1));
        w.run(own::undo);
        // Undo on the embedder's manager puts the value back at (1,0), which shows the insertion
        // was recorded there and not on the default manager.
        assertEquals("5", w.text(1, 0));
    }
}
