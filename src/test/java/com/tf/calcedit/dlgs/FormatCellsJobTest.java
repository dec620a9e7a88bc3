package com.tf.calcedit.dlgs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.calcedit.SheetWindow;
import com.tf.calcview.view.EditViewBase;
import com.tf.xcom.ccformat.format.FontFormat;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.function.Function;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Jobs 14 and 15: popup "Number..." and "Font...", their dialogs and OK, then the cells. */
class FormatCellsJobTest {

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
    void numberFormatFromThePopupShowsInTheCells() {
        w.select(0, 0);
        w.type("3");
        w.key(KeyEvent.VK_ENTER);
        w.select(0, 0, 1, 1);
        FormatCellsNumberDialog dialog = open("Number...", FormatCellsNumberDialog.class);
        w.run(() -> find(dialog, JList.class, l -> l).setSelectedValue("0.00", false));
        press(dialog, "OK");
        assertFalse(dialog.isShowing());
        for (int r = 0; r <= 2; r++) {
            for (int c = 0; c <= 2; c++) {
                int ix = w.sheet().getCellFormat(r, c).getNumberFormatIndex();
                String pattern = w.frame.getBook().getFormatTable().getFormat(ix).toPattern(true);
                assertEquals(r < 2 && c < 2 ? "0.00" : "General", pattern, "cell " + r + "," + c);
            }
        }
        assertEquals("3.00", w.text(0, 0));
    }

    @Test
    void boldSize14FromThePopupReachesOnlyTheSelectedCell() {
        FontFormat b1 = w.sheet().getFontFormat(w.sheet().getCellFormat(0, 1));
        w.select(0, 0);
        FormatCellsFontDialog dialog = open("Font...", FormatCellsFontDialog.class);
        w.run(() -> {
            combo(dialog, "Bold").setSelectedItem("Bold");
            combo(dialog, "14").setSelectedItem("14");
        });
        press(dialog, "OK");
        assertFalse(dialog.isShowing());
        FontFormat a1 = w.sheet().getFontFormat(w.sheet().getCellFormat(0, 0));
        assertTrue(a1.isBold() && !a1.isItalic() && !a1.isUnderline() && !a1.isStrikeout());
        assertEquals(14f, a1.getSize());
        assertEquals(b1.getName(), a1.getName());
        assertEquals(b1, w.sheet().getFontFormat(w.sheet().getCellFormat(0, 1)));
    }

    @Test
    void aSizeOutOfRangeIsRefusedWithItsMessageAndChangesNothing() {
        w.select(0, 0);
        short style = w.sheet().getCellStyle(0, 0);
        FormatCellsFontDialog dialog = open("Font...", FormatCellsFontDialog.class);
        w.run(() -> combo(dialog, "14").setSelectedItem("500"));
        // the message box is modal: press OK later and find the box while it shows
        SwingUtilities.invokeLater(() -> button(dialog, "OK").doClick());
        JOptionPane message = waitFor(() -> showing(JOptionPane.class));
        assertEquals("The size must be a number between 1 and 409.", message.getMessage());
        press(SwingUtilities.getWindowAncestor(message), "OK");
        assertTrue(dialog.isShowing());
        assertEquals(style, w.sheet().getCellStyle(0, 0));
        press(dialog, "Cancel");
        assertFalse(dialog.isShowing());
    }

    /** Right click on A1, then the popup item, which opens the modal dialog later. */
    private <T extends JDialog> T open(String item, Class<T> kind) {
        EditViewBase grid = w.view().getMainSheetView();
        w.click(grid, grid.getColumnX(0) + 5, grid.getRowY(0) + 5, 1, MouseEvent.BUTTON3, 0);
        JMenuItem menuItem = SheetWindow.onEdt(() -> showing(JMenuItem.class, m -> item.equals(m.getText()) ? m : null));
        SwingUtilities.invokeLater(menuItem::doClick);
        return waitFor(() -> showing(kind));
    }

    private void press(Window window, String text) {
        w.run(() -> button(window, text).doClick());
    }

    private static AbstractButton button(Container c, String text) {
        return find(c, AbstractButton.class, b -> text.equals(b.getText()) ? b : null);
    }

    @SuppressWarnings("unchecked")
    private static JComboBox<String> combo(Container c, String item) {
        return find(c, JComboBox.class, b -> ((JComboBox<String>) b).getModel().getSize() > 0
                && indexOf((JComboBox<String>) b, item) >= 0 ? b : null);
    }

    private static int indexOf(JComboBox<String> box, String item) {
        for (int i = 0; i < box.getItemCount(); i++) {
            if (item.equals(box.getItemAt(i))) {
                return i;
            }
        }
        return -1;
    }

    private static <T> T showing(Class<T> kind) {
        return showing(kind, t -> t);
    }

    /** The first showing component of a kind that the test accepts, in any window. */
    private static <T> T showing(Class<T> kind, Function<T, T> test) {
        for (Window win : Window.getWindows()) {
            if (win.isShowing()) {
                T t = kind.isInstance(win) ? test.apply(kind.cast(win)) : find(win, kind, test);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    private static <T> T find(Container c, Class<T> kind, Function<T, T> test) {
        for (Component child : c.getComponents()) {
            if (kind.isInstance(child) && child.isShowing() && test.apply(kind.cast(child)) != null) {
                return kind.cast(child);
            }
            if (child instanceof Container) {
                T t = find((Container) child, kind, test);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    private static <T> T waitFor(java.util.concurrent.Callable<T> lookup) {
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
