/*
 * Exercises CalcSheet directly, without a window. setUp builds a one-sheet ColumnArray book and
 * registers a cell format with number format index 2, keeping its index as style. input sets the
 * active cell and passes the text to applyInput. putStyled and assertStyled place and look for the
 * value 1 with that style, so a test can follow one cell as rows, columns and cells shift.
 */
package com.tf.calcedit.doc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tf.ccdoc.CellRange;
import com.tf.xcom.ccformat.format.CellFormat;
import com.tf.xcom.ccutil.Cell;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Typed input and the insert and delete forms, as the actions call them on the sheet. */
class CalcSheetTest {

    private ColumnArray book;
    private CalcSheet sheet;
    private short style;

    @BeforeEach
    void setUp() {
        book = new ColumnArray();
        // initColumns(1) gives the book one sheet, which getSheet(0) then returns.
        book.initColumns(1);
        sheet = (CalcSheet) book.getSheet(0);
        // The style taken from format 0 differs only in its number format index. A moved cell can
        // then be told apart from a blank one by its style as well as its value.
        CellFormat format = sheet.getCellFormat(0);
        format.setNumberFormatIndex((short) 2);
        style = (short) book.getCellFormatTable().register(format);
    }

    private void input(int row, int col, String text) {
        // applyInput works on the selection it is given, so the active cell must be set before it
        // is called.
        sheet.getSelection().setActiveCell(row, col);
        sheet.applyInput(sheet.getSelection(), text, false, false);
    }

    /** The value 1 with the test style at the cell. */
    private void putStyled(int row, int col) {
        sheet.putValue(row, col, 1.0, style);
    }

    private void assertStyled(int row, int col) {
        assertEquals(1.0, sheet.getCellValue(row, col).getNumberValue());
        assertEquals(style, sheet.getCellStyle(row, col));
    }

    @Test
    void typedTextBecomesNumberBooleanDateTextOrNothingAndTellsTheListener() {
        // A one-element array lets the lambda count calls, since a lambda cannot assign a local
        // variable. Six inputs give six calls, including the one that clears the cell.
        int[] calls = {0};
        sheet.setListener(() -> calls[0]++);
        input(0, 0, "12.5");
        // The spaces around TRUE are still expected to produce a boolean cell.
        input(0, 1, " TRUE ");
        input(0, 2, "2024-03-15");
        input(0, 3, "abc");
        input(0, 4, "x");
        // Empty text clears the "x" typed just before, leaving the cell empty.
        input(0, 4, "");
        assertEquals(12.5, sheet.getCellValue(0, 0).getNumberValue());
        assertTrue(sheet.getCellValue(0, 1).isBooleanType() && sheet.getCellValue(0, 1).getBooleanValue());
        Cell date = sheet.getCellValue(0, 2);
        assertTrue(date.isNumberType());
        // The typed date is stored as a number, while getCellText gives back the text in the same
        // form it was typed.
        assertEquals(45366.0, date.getNumberValue());
        assertEquals("2024-03-15", sheet.getCellText(0, 2));
        assertEquals("abc", sheet.getCellValue(0, 3).getTextValue());
        assertTrue(sheet.getCellValue(0, 4).isEmpty());
        assertEquals(6, calls[0]);
    }

    @Test
    void insertedRowsPushCellsDownAndDeletedRowsPullThemBack() throws Exception {
        sheet.putValue(0, 0, 5.0, (short) 0);
        putStyled(1, 0);
        // Inserting two rows at row 1 moves the styled cell from row 1 to row 3 and leaves row 0
        // where it is.
        sheet.insertRows(1, 2);
        assertNull(sheet.getCell(1, 0));
        assertStyled(3, 0);
        sheet.deleteRows(1, 2);
        assertStyled(1, 0);
        assertEquals(5.0, sheet.getCellValue(0, 0).getNumberValue());

        // a merged area in deleted rows goes with them, also where the rows run past the stored ones
        sheet.addMerges(new CellRange[] {new CellRange(3, 0, 4, 1)});
        // Deleting five rows from row 1 removes rows 1 to 5, which covers the merged rows 3 to 4.
        sheet.deleteRows(1, 5);
        assertNull(sheet.getMergedAreas().find(3, 0));
    }

    @Test
    void insertedColumnsPushCellsAndColumnStylesRightAndDeletedColumnsPullThemBack() throws Exception {
        putStyled(0, 1);
        ((FormatTable) sheet.getColumnTable()).setStyleAt(2, style);
        sheet.insertColumns(1, 1);
        assertNull(sheet.getCell(0, 1));
        assertStyled(0, 2);
        assertEquals(style, sheet.getColumnStyle(3));
        sheet.deleteColumns(1, 1);
        assertStyled(0, 1);
        assertEquals(style, sheet.getColumnStyle(2));
    }

    @Test
    void hidingColumnsAcrossAHiddenRunKeepsTheRestOfItHidden() {
        FormatTable columns = (FormatTable) sheet.getColumnTable();
        // Hides columns 1 to 3 and then columns 0 to 1. Column 1 lies in both runs, and columns 2
        // and 3 must still be hidden after the second call.
        columns.setFlag(1, 3, true);
        columns.setFlag(0, 1, true);
        assertTrue(sheet.isColumnHidden(0) && sheet.isColumnHidden(2) && sheet.isColumnHidden(3));
    }

    @Test
    void cellFormsShiftTheCellsOfTheirRowsOrColumns() throws Exception {
        putStyled(1, 1);
        // Inserting one cell at B2 shifts the rest of row 1 right, so the styled value moves to C2
        // and B2 is left empty.
        sheet.insertCells(1, 1, 1, 1);
        assertStyled(1, 2);
        assertTrue(sheet.getCellValue(1, 1).isEmpty());
        sheet.deleteCellsLeft(1, 1, 1, 1);
        assertStyled(1, 1);
        // insertCellsDown opens cells by moving the column down; removeCells closes them upwards.
        sheet.insertCellsDown(1, 1, 1, 1);
        assertStyled(2, 1);
        assertTrue(sheet.getCellValue(1, 1).isEmpty());
        // removeCells pulls column B up by one, so the value returns to B2 and B3 becomes empty.
        sheet.removeCells(1, 1, 1, 1);
        assertStyled(1, 1);
        assertTrue(sheet.getCellValue(2, 1).isEmpty());
    }
}
