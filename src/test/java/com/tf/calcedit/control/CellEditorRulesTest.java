package com.tf.calcedit.control;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.calcedit.SheetWindow;
import com.tf.calcedit.doc.FormatTable;
import com.tf.calcview.control.text.CellStyledDocument;
import com.tf.calcview.view.EditViewBase;
import com.tf.xcom.ccformat.format.CellFormat;
import com.tf.xcom.ccformat.format.FontFormat;
import com.tf.xcom.cctext.TextRun;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.text.DefaultStyledDocument;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The cell editor's rules: the text written back to the cell, the editor's bounds, its orientation. */
class CellEditorRulesTest {

    private final SheetWindow w = SheetWindow.open();

    @AfterEach
    void close() {
        w.close();
    }

    private CellTextEditor editor() {
        return w.view().getMainSheetView().getEditControl();
    }

    @Test
    void textLeftInOneFontIsWrittenBackWithoutTheOldRuns() {
        w.run(() -> {
            FontFormat bold = (FontFormat) w.frame.getBook().getFontFormatTable().getFormat(0).clone();
            bold.setBold(true);
            short boldIndex = (short) w.frame.getBook().getFontFormatTable().register(bold);
            w.sheet().putValue(0, 0, "abcd", (short) 0);
            w.sheet().setTextRuns(0, 0, new TextRun[] {new TextRun((short) 2, boldIndex)});
        });
        w.select(0, 0);
        SheetWindow.onEdt(() -> {
            CellTextSync sync = new CellTextSync(w.view());
            sync.loadRange(0, 0);
            CellStyledDocument doc = new CellStyledDocument();
            sync.setDocument(doc);
            sync.applyToDocument(w.view().getMainSheetView());
            // the bold "cd" is deleted, "ab" is left in the cell's font
            doc.remove(2, 2);
            sync.writeBackToSheet();
            return null;
        });
        assertNull(w.sheet().getTextRuns(0, 0));
    }

    @Test
    void centeredTextNextToTheFirstColumnsGrowsOverColumnsOfTheSheetOnly() {
        EditViewBase grid = w.view().getMainSheetView();
        w.run(() -> {
            ((FormatTable) w.sheet().getColumnTable()).setFormat(3, 5, (short) 10);
            CellFormat centered = (CellFormat) w.sheet().getCellFormat(0, 2).clone();
            centered.setHorizontalAlign((byte) 2);
            w.sheet().setCellStyle(0, 2, (short) w.frame.getBook().getCellFormatTable().register(centered));
        });
        w.select(0, 2);
        w.type("centered text a bit longer");
        Rectangle r = SheetWindow.onEdt(() -> editor().getBounds());
        // growing both ways from C reached column A: the width is that of A..F, no column left of A
        assertEquals(grid.getColumnX(6) - grid.getColumnX(0), r.width);
    }

    @Test
    void threeLinesTypedInASelectionOfThreeRowsAreShownWhole() {
        w.select(0, 0, 2, 0);
        w.type("a");
        w.key(KeyEvent.VK_ENTER, InputEvent.ALT_DOWN_MASK);
        w.type("b");
        w.key(KeyEvent.VK_ENTER, InputEvent.ALT_DOWN_MASK);
        w.type("c");
        int lines = SheetWindow.onEdt(() -> editor().getTextComponent().getPreferredSize().height);
        assertTrue(lines > w.sheet().getRowsHeight(0, 2));
        assertEquals(lines, (int) SheetWindow.onEdt(() -> editor().getHeight()));
    }

    @Test
    void rightToLeftTextTypedAfterDigitsTurnsTheOrientation() throws Exception {
        OrientationManager manager = new OrientationManager();
        manager.setFormat(new CellFormat());
        DefaultStyledDocument doc = new DefaultStyledDocument();
        manager.setDocument(doc);
        doc.insertString(0, "1", null);
        doc.insertString(1, "\u05d0", null);
        assertTrue(manager.isRtl());
    }
}
