/*
 * Drives the number and font dialogs from the sheet's popup menu and checks what OK writes to the
 * cells. w.popupDialog right-clicks a cell, picks the menu item and returns the dialog of the
 * expected class. Controls are changed inside w.run, and buttons are pressed with w.press. Cell
 * formats are then read back through the sheet and the book's format tables. The last test drives
 * a modal message box by clicking OK from a later event.
 */
package com.tf.calcedit.dlgs;

import static com.tf.calcedit.SheetWindow.button;
import static com.tf.calcedit.SheetWindow.combo;
import static com.tf.calcedit.SheetWindow.find;
import static com.tf.calcedit.SheetWindow.showing;
import static com.tf.calcedit.SheetWindow.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.calcedit.SheetWindow;
import com.tf.xcom.ccformat.format.FontFormat;

import java.awt.event.KeyEvent;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Jobs 14 and 15: popup "Number..." and "Font...", their dialogs and OK, then the cells. */
class FormatCellsJobTest {

    private final SheetWindow w = SheetWindow.open();

    @AfterEach
    void close() {
        w.close();
    }

    @Test
    void numberFormatFromThePopupShowsInTheCells() {
        w.select(0, 0);
        w.type("3");
        // Enter commits 3 into A1, so the new number format can be checked in that cell's shown
        // text.
        w.key(KeyEvent.VK_ENTER);
        // Selects rows 0 to 1 and columns 0 to 1, so the popup on A1 applies to that 2x2 block.
        w.select(0, 0, 1, 1);
        FormatCellsNumberDialog dialog = w.popupDialog(0, 0, "Number...", FormatCellsNumberDialog.class);
        // The predicate accepts any JList, so find returns the first list it meets in the dialog.
        // The false argument asks setSelectedValue not to scroll.
        w.run(() -> find(dialog, JList.class, l -> true).setSelectedValue("0.00", false));
        w.press(dialog, "OK");
        assertFalse(dialog.isShowing());
        // Checks a 3x3 block. The four selected cells must show "0.00", while row 2 and column 2
        // keep "General". For example, cell 1,2 expects "General", which shows that the format did
        // not spread past the selection.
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
        // B1's font is read before the dialog opens, so the last assertion can prove it was left
        // alone.
        FontFormat b1 = w.sheet().getFontFormat(w.sheet().getCellFormat(0, 1));
        w.select(0, 0);
        FormatCellsFontDialog dialog = w.popupDialog(0, 0, "Font...", FormatCellsFontDialog.class);
        w.run(() -> {
            // The combos are looked up by the text given to combo, and both changes run in one
            // w.run on the event thread.
            combo(dialog, "Bold").setSelectedItem("Bold");
            combo(dialog, "14").setSelectedItem("14");
        });
        w.press(dialog, "OK");
        assertFalse(dialog.isShowing());
        FontFormat a1 = w.sheet().getFontFormat(w.sheet().getCellFormat(0, 0));
        assertTrue(a1.isBold() && !a1.isItalic() && !a1.isUnderline() && !a1.isStrikeout());
        assertEquals(14f, a1.getSize());
        // The font name is compared with B1's to show that a dialog which only sets style and size
        // keeps the existing name.
        assertEquals(b1.getName(), a1.getName());
        assertEquals(b1, w.sheet().getFontFormat(w.sheet().getCellFormat(0, 1)));
    }

    @Test
    void aSizeOutOfRangeIsRefusedWithItsMessageAndChangesNothing() {
        w.select(0, 0);
        // The style index is kept so the test can prove that the refused size left A1's style as
        // it was.
        short style = w.sheet().getCellStyle(0, 0);
        FormatCellsFontDialog dialog = w.popupDialog(0, 0, "Font...", FormatCellsFontDialog.class);
        w.run(() -> combo(dialog, "14").setSelectedItem("500"));
        // the message box is modal: press OK later and find the box while it shows
        SwingUtilities.invokeLater(() -> button(dialog, "OK").doClick());
        // waitFor polls until showing finds a visible JOptionPane, which happens only after the
        // later doClick has opened the box.
        JOptionPane message = waitFor(() -> showing(JOptionPane.class));
        assertEquals("The size must be a number between 1 and 409.", message.getMessage());
        // Closing the message box returns control to the font dialog, which the next assertion
        // expects to still be open.
        w.press(SwingUtilities.getWindowAncestor(message), "OK");
        assertTrue(dialog.isShowing());
        assertEquals(style, w.sheet().getCellStyle(0, 0));
        // Cancel closes the dialog without applying anything, so A1 keeps its style.
        w.press(dialog, "Cancel");
        assertFalse(dialog.isShowing());
    }
}
