package com.tf.calcedit;

import com.tf.calcedit.doc.CalcSheet;
import com.tf.calcedit.doc.ColumnArray;
import com.tf.calcedit.view.SheetEditView;
import com.tf.calcview.view.EditViewBase;
import com.tf.ccdoc.CellRange;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test support: the window that CalcEdit.main opens, driven by the key and mouse events a user
 * sends, all on the event thread.
 */
public class SheetWindow {

    public final CalcEdit frame;

    private SheetWindow(CalcEdit frame) {
        this.frame = frame;
    }

    /** Opens the window as main does (without marking the run standalone). */
    public static SheetWindow open() {
        // MouseEvent's class set-up takes the toolkit lock: done here, before any window, it cannot
        // deadlock with the toolkit thread as it can when the first MouseEvent is made on the event thread.
        MouseEvent.getMouseModifiersText(0);
        SheetWindow w = new SheetWindow(onEdt(() -> {
            CalcEdit f = new CalcEdit("Data");
            f.setVisible(true);
            return f;
        }));
        w.focusSheet();
        return w;
    }

    /** The sheet takes the focus, as when the user activates the window; waits until it has it. */
    public void focusSheet() {
        for (int i = 0; i < 40 && !onEdt(() -> view().getFocusComponent().hasFocus()); i++) {
            run(() -> {
                frame.toFront();
                view().getFocusComponent().requestFocus();
            });
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public SheetEditView view() {
        return (SheetEditView) frame.getBookView();
    }

    /** The main pane's header of the given kind (ColumnHeaderView or RowHeaderView). */
    public Component header(Class<?> kind) {
        return onEdt(() -> java.util.Arrays.stream(view().getComponents()).filter(kind::isInstance).findFirst().get());
    }

    public CalcSheet sheet() {
        return (CalcSheet) ((ColumnArray) frame.getBook()).getSheet(0);
    }

    /** The selection's first area. */
    public CellRange range() {
        return onEdt(() -> sheet().getSelection().getRange(0));
    }

    public int activeRow() {
        return onEdt(() -> sheet().getSelection().getActiveRow());
    }

    public int activeColumn() {
        return onEdt(() -> sheet().getSelection().getActiveColumn());
    }

    /** The display text of a cell, as the sheet paints it. */
    public String text(int row, int col) {
        return onEdt(() -> sheet().getCellText(row, col));
    }

    /** Selects a single cell through the sheet's selection. */
    public void select(int row, int col) {
        select(row, col, row, col);
    }

    /** Selects a range with its top-left cell active. */
    public void select(int r1, int c1, int r2, int c2) {
        run(() -> {
            sheet().setSelection(new com.tf.ccdoc.CellSelection(new CellRange(r1, c1, r2, c2)));
            view().repaint();
        });
    }

    /** Where the keys go: the focus owner in this window, else the sheet. */
    public Component keyTarget() {
        Component c = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        return c != null && SwingUtilities.getWindowAncestor(c) == frame ? c : view().getFocusComponent();
    }

    /** Presses and releases a key, with InputEvent modifier masks (e.g. CTRL_DOWN_MASK). */
    public void key(int keyCode, int modifiers) {
        run(() -> {
            Component c = keyTarget();
            long t = System.currentTimeMillis();
            c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, t, modifiers, keyCode, KeyEvent.CHAR_UNDEFINED));
            char ch = keyCode == KeyEvent.VK_ENTER ? '\n' : keyCode == KeyEvent.VK_TAB ? '\t'
                    : keyCode == KeyEvent.VK_BACK_SPACE ? '\b' : keyCode == KeyEvent.VK_ESCAPE ? 27
                    : keyCode == KeyEvent.VK_DELETE ? 127 : KeyEvent.CHAR_UNDEFINED;
            if (ch != KeyEvent.CHAR_UNDEFINED) {
                Component typed = keyTarget();
                typed.dispatchEvent(new KeyEvent(typed, KeyEvent.KEY_TYPED, t, modifiers, KeyEvent.VK_UNDEFINED, ch));
            }
            Component r = keyTarget();
            r.dispatchEvent(new KeyEvent(r, KeyEvent.KEY_RELEASED, t, modifiers, keyCode, KeyEvent.CHAR_UNDEFINED));
        });
    }

    public void key(int keyCode) {
        key(keyCode, 0);
    }

    /** Types text character by character, as the keyboard does. */
    public void type(String text) {
        for (char ch : text.toCharArray()) {
            run(() -> {
                Component c = keyTarget();
                c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0,
                        KeyEvent.VK_UNDEFINED, ch));
            });
        }
    }

    /** A press, release and click of the mouse at a point of a component. */
    public void click(Component c, int x, int y, int clicks, int button, int modifiers) {
        run(() -> {
            long t = System.currentTimeMillis();
            boolean popup = button == MouseEvent.BUTTON3;
            c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, t, modifiers, x, y, clicks, popup, button));
            c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, t, modifiers, x, y, clicks, false, button));
            c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, t, modifiers, x, y, clicks, false, button));
        });
    }

    /** A left-button drag from one point of a component to another. */
    public void drag(Component c, int x1, int y1, int x2, int y2, int modifiers) {
        run(() -> {
            long t = System.currentTimeMillis();
            int down = modifiers | java.awt.event.InputEvent.BUTTON1_DOWN_MASK;
            c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_MOVED, t, modifiers, x1, y1, 0, false, 0));
            c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, t, down, x1, y1, 1, false, MouseEvent.BUTTON1));
            for (int i = 1; i <= 4; i++) {
                int x = x1 + (x2 - x1) * i / 4, y = y1 + (y2 - y1) * i / 4;
                c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_DRAGGED, t, down, x, y, 1, false, MouseEvent.BUTTON1));
            }
            c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, t, modifiers, x2, y2, 1, false, MouseEvent.BUTTON1));
        });
    }

    /** A right click near the top-left corner of a cell, which shows the popup menu. */
    public void rightClick(int row, int col) {
        EditViewBase grid = view().getMainSheetView();
        click(grid, grid.getColumnX(col) + 5, grid.getRowY(row) + 5, 1, MouseEvent.BUTTON3, 0);
    }

    /** Right click on a cell, then the popup item later, as a modal dialog it opens blocks the event thread. */
    public void popupLater(int row, int col, String item) {
        rightClick(row, col);
        JMenuItem menuItem = onEdt(() -> showing(JMenuItem.class, m -> item.equals(m.getText())));
        SwingUtilities.invokeLater(menuItem::doClick);
    }

    /** Right click on a cell, then the popup item; the modal dialog it opens is returned while it shows. */
    public <T> T popupDialog(int row, int col, String item, Class<T> kind) {
        popupLater(row, col, item);
        return waitFor(() -> showing(kind));
    }

    /** Disposes the window and any dialog left open. */
    public void close() {
        run(() -> {
            for (Window win : Window.getWindows()) {
                if (win instanceof JDialog) {
                    win.dispose();
                }
            }
            frame.dispose();
        });
    }

    /**
     * Presses a key (the press alone) without waiting for it, as a modal message box blocks the event
     * thread; answers the box with OK. Returns the box's message, or null when none was shown.
     */
    public Object pressAnswering(int keyCode, int modifiers) throws InterruptedException {
        AtomicBoolean done = new AtomicBoolean();
        AtomicReference<Object> message = new AtomicReference<>();
        SwingUtilities.invokeLater(() -> {
            try {
                Component c = keyTarget();
                c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, modifiers, keyCode, KeyEvent.CHAR_UNDEFINED));
            } finally {
                done.set(true);
            }
        });
        while (!done.get()) {
            Thread.sleep(20);
            run(() -> {
                JOptionPane pane = showing(JOptionPane.class);
                if (pane != null) {
                    message.set(pane.getMessage());
                    pane.setValue(JOptionPane.OK_OPTION);
                }
            });
        }
        return message.get();
    }

    /** Presses the button with the given text in a window. */
    public void press(Window window, String text) {
        run(() -> button(window, text).doClick());
    }

    public static AbstractButton button(Container c, String text) {
        return find(c, AbstractButton.class, b -> text.equals(b.getText()));
    }

    /** The combo box that offers the given item. */
    @SuppressWarnings("unchecked")
    public static JComboBox<String> combo(Container c, String item) {
        return find(c, JComboBox.class, b -> indexOf((JComboBox<String>) b, item) >= 0);
    }

    private static int indexOf(JComboBox<String> box, String item) {
        for (int i = 0; i < box.getItemCount(); i++) {
            if (item.equals(box.getItemAt(i))) {
                return i;
            }
        }
        return -1;
    }

    public static <T> T showing(Class<T> kind) {
        return showing(kind, t -> true);
    }

    /** The first showing window or component of a kind that passes the test, in any window (on the event thread). */
    public static <T> T showing(Class<T> kind, Predicate<? super T> test) {
        for (Window win : Window.getWindows()) {
            T t = !win.isShowing() ? null
                    : kind.isInstance(win) && test.test(kind.cast(win)) ? kind.cast(win) : find(win, kind, test);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** The first showing component of a kind that passes the test, inside a container. */
    public static <T> T find(Container c, Class<T> kind, Predicate<? super T> test) {
        for (Component child : c.getComponents()) {
            T t = kind.isInstance(child) && child.isShowing() && test.test(kind.cast(child)) ? kind.cast(child)
                    : child instanceof Container ? find((Container) child, kind, test) : null;
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** Looks on the event thread until the lookup finds something, for up to five seconds. */
    public static <T> T waitFor(Callable<T> lookup) {
        for (int i = 0; i < 100; i++) {
            T t = onEdt(lookup);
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

    /** Runs on the event thread and waits for it and for the events it posted. */
    public void run(Runnable r) {
        onEdt(() -> {
            r.run();
            return null;
        });
    }

    public static <T> T onEdt(Callable<T> c) {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        try {
            SwingUtilities.invokeAndWait(() -> {
                try {
                    result.set(c.call());
                } catch (Exception e) {
                    failure.set(e);
                }
            });
            // let what the call posted run too
            SwingUtilities.invokeAndWait(() -> { });
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        if (failure.get() != null) {
            throw new IllegalStateException(failure.get());
        }
        return result.get();
    }
}
