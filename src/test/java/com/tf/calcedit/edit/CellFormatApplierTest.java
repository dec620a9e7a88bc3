/*
 * Applies number formats and fonts with CellFormatApplier to a selection of two separate areas,
 * then reads back the styles, the shown text and the sizes of the tables. setUp builds a one-sheet
 * book, selects A1:B2 and C4:E4, and puts 3 in A1 and 0.5 in E4. Each test sets a format or a font
 * on an applier and calls applySelection. Applying an equal format again must reuse the table
 * entry rather than add one. The last test passes the result to FormatStateTracker.
 */
package com.tf.calcedit.edit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.calcedit.doc.CalcSheet;
import com.tf.calcedit.doc.ColumnArray;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.CellSelection;
import com.tf.xcom.ccformat.format.FontFormat;
import com.tf.xcom.format.FormatStyle;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Number formats and fonts applied to a selection of two areas, as the format dialogs apply them. */
class CellFormatApplierTest {

    private ColumnArray book;
    private CalcSheet sheet;
    /**
     * Ranges are given as start row, start column, end row, end column. The second area is
     * therefore row 3, columns 2 to 4, which is C4:E4.
     */
    private final CellRange[] areas = {new CellRange(0, 0, 1, 1), new CellRange(3, 2, 3, 4)};

    @BeforeEach
    void setUp() {
        book = new ColumnArray();
        book.initColumns(1);
        sheet = (CalcSheet) book.getSheet(0);
        CellSelection selection = new CellSelection(areas[0]);
        selection.addRange(areas[1]);
        sheet.setSelection(selection);
        sheet.putValue(0, 0, 3.0, (short) 0);
        sheet.putValue(3, 4, 0.5, (short) 0);
    }

    /** Every cell of both areas has the given style, and a cell outside them keeps style 0. */
    private void assertEveryCell(short style) {
        for (CellRange area : areas) {
            for (int r = area.getStartRow(); r <= area.getEndRow(); r++) {
                for (int c = area.getStartColumn(); c <= area.getEndColumn(); c++) {
                    assertEquals(style, sheet.getCellStyle(r, c), "cell " + r + "," + c);
                }
            }
        }
        // Cell 2,0 lies between the two areas, so it must keep style 0.
        assertEquals(0, sheet.getCellStyle(2, 0));
    }

    private void applyPattern(String pattern) {
        FormatStyle format = new FormatStyle();
        format.applyPattern(pattern, true);
        CellFormatApplier applier = new CellFormatApplier(sheet);
        // addFormat returns the index in the book's format table, and setFormat takes that index.
        applier.setFormat(book.getFormatTable().addFormat(format));
        applier.applySelection();
    }

    @Test
    void numberFormatReachesEveryCellAndEqualFormatsShareOneIndex() {
        applyPattern("0.00");
        short style = sheet.getCellStyle(0, 0);
        assertTrue(style != 0);
        assertEveryCell(style);
        assertEquals("3.00", sheet.getCellText(0, 0));
        assertEquals("0.50", sheet.getCellText(3, 4));
        // The table size is noted before the second apply. If the equal pattern added a new entry,
        // the size would grow.
        int formats = book.getCellFormatTable().size();
        applyPattern("0.00");
        assertEveryCell(style);
        assertEquals(formats, book.getCellFormatTable().size());
    }

    @Test
    void fontReachesEveryCellAndEqualFontsShareOneIndex() {
        CellFormatApplier applier = new CellFormatApplier(sheet);
        // The assertions below read back Serif, size 14, bold, underline and strikeout, but not
        // italic.
        applier.setFont(false, (byte) 0, true, "Serif", true, 14, true, (byte) 1, true, true, true, false,
                true, true, false, false, false);
        applier.applySelection();
        short style = sheet.getCellStyle(0, 0);
        assertEveryCell(style);
        FontFormat font = sheet.getFontFormat(sheet.getCellFormat(3, 4));
        assertEquals("Serif", font.getName());
        assertEquals(14.0f, font.getSize());
        assertTrue(font.isBold() && !font.isItalic() && font.isUnderline() && font.isStrikeout());
        // After the font goes to all seven cells, the font table holds two entries, so the cells
        // share one entry rather than getting one each.
        assertEquals(2, book.getFontFormatTable().size());
    }

    @Test
    void theSelectionShowsOneFontNameWhenOnlyTheSizesDiffer() {
        CellFormatApplier applier = new CellFormatApplier(sheet);
        applier.setFont(false, (byte) 0, true, "Serif", true, 14, false, (byte) 0, false, false, false, false,
                false, false, false, false, false);
        applier.applySelection();
        // Clones the two-area selection so it can be restored after the second apply, which
        // changes only C4:E4.
        CellSelection both = (CellSelection) sheet.getSelection().clone();
        sheet.setSelection(new CellSelection(areas[1]));
        // new String makes a name that is equal in content but a different object. The tracker
        // must still report one font name.
        applier.setFont(false, (byte) 0, true, new String("Serif"), true, 12, false, (byte) 0, false, false, false,
                false, false, false, false, false, false);
        applier.applySelection();
        sheet.setSelection(both);
        FormatStateTracker tracker = new FormatStateTracker(book);
        tracker.loadFromActiveCell();
        assertEquals("Serif", tracker.getFontName());
        // -1 stands for a size that differs within the selection: 14 in A1:B2 and 12 in C4:E4.
        assertEquals(-1, tracker.getFontSize());
    }
}
