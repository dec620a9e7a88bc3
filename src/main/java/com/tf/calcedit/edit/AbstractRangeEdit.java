/*
 * Pastes a copied block of cells into ranges of a target sheet, as a template that subclasses
 * complete. execute drives the sequence: initHelper supplies the block when the copy data carried
 * none, and prepareEdit reads the options and computes resultRanges. clear may then record an undo
 * edit, each result range is checked by checkPreconditions and written by applyToRange, and commit
 * applies the selection, refreshes the view and calls finish. The apply helpers share
 * currentRange, baseRow and baseCol as the anchor of the tile being written. They choose by
 * editType between row, column, sheet-wide or cell-block writing, and getCell rebinds cells when
 * the two sheets belong to different books.
 */
package com.tf.calcedit.edit;

import com.tf.calcedit.doc.CalcSheet;
import com.tf.calcedit.doc.CellFormat;
import com.tf.calcedit.ui.CalcEditStrings;
import com.tf.calcedit.undo.SelectionPasteUndo2;
import com.tf.calcedit.view.FormulaEditView;
import com.tf.calcview.edit.CVSelectionCopyData;
import com.tf.calcview.edit.EditCommand;
import com.tf.calcview.edit.SelectionInfo;
import com.tf.calcview.edit.SelectionEdit;
import com.tf.calcview.view.BookView;
import com.tf.ccdoc.CellRangeSource;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.ColumnInfo;
import com.tf.ccdoc.ColumnTable;
import com.tf.ccdoc.RowData;
import com.tf.ccdoc.RowFormat;
import com.tf.ccdoc.CellSelection;
import com.tf.ccdoc.StyledCell;
import com.tf.xcom.ccutil.BaseCell;
import com.tf.xcom.ccutil.Cell;
import com.tf.xcom.ccutil.IndexRange;

import java.awt.datatransfer.Transferable;

import javax.swing.undo.AbstractUndoableEdit;

public abstract class AbstractRangeEdit extends PasteCommand implements SelectionEdit {

    protected BookView bookView;
    protected CalcSheet sheet;
    protected CellRange[] sourceRanges;
    protected BookView viewRef;
    protected CalcSheet targetSheet;
    protected CellSelection selectionModel;
    /**
     * Destination ranges from the options; the base computeTargetRange reads only element 0.
     */
    protected CellRange[] targetRanges;
    /**
     * Area left untouched by the apply helpers; null means nothing is excluded.
     */
    protected CellRange exceptRange;
    protected CellRangeSource sourceData;

    /**
     * Ranges actually written; set by computeTargetRange and copied into the undo edit by clear.
     */
    protected CellRange[] resultRanges;
    /**
     * Tile anchor shared with the apply helpers, which add source offsets r and c to baseRow and
     * baseCol.
     */
    protected CellRange currentRange;
    protected int baseRow;
    protected int baseCol;

    protected int editType;
    protected int actionType;
    protected CellRange selectionRange;
    /**
     * Size of the copied block; also the step used when a target is tiled with repeated copies.
     */
    protected int rowCount;
    protected int colCount;

    /**
     * Starts true and is reset for each range by checkPreconditions; once false,
     * createUndoableEdit returns null and commit queues no follow-up edit.
     */
    protected boolean undoable = true;
    /**
     * Created only by clear, so it stays null when the options are not enabled.
     */
    protected SelectionPasteUndo2 undoEdit;

    /**
     * Copies the source-side context from the copy data; sourceData may be null here, and
     * initHelper then builds it.
     */
    public AbstractRangeEdit(CVSelectionCopyData data) {
        this.pasteData = data;
        this.bookView = data.getBookView();
        this.sheet = (CalcSheet) data.getSheet();
        this.sourceRanges = data.getRanges();
        this.editType = data.getEditType();
        this.actionType = data.getActionType();
        this.sourceData = data.getCopiedBlock();
    }

    protected abstract void initHelper();

    /**
     * Order matters: loadContext sets targetRanges and selectionModel, and loadRangeInfo sets
     * rowCount and colCount, all of which computeTargetRange reads.
     */
    protected boolean prepareEdit(EditOptions opt) {
        loadContext(opt);
        loadRangeInfo();
        return computeTargetRange();
    }

    protected void loadRangeInfo() {
        selectionRange = sourceData.getSelectionRange();
        rowCount = sourceData.getRowCount();
        colCount = sourceData.getColumnCount();
    }

    /**
     * Reads the keys "bookView", "sheet", "ranges" and "exceptRange"; a missing exceptRange leaves
     * exclusion off.
     */
    protected void loadContext(EditOptions opt) {
        viewRef = (BookView) opt.get("bookView");
        targetSheet = (CalcSheet) opt.get("sheet");
        targetRanges = (CellRange[]) opt.get("ranges");
        exceptRange = (CellRange) opt.get("exceptRange");

        // A fresh selection is built for the target sheet index, so the sheet's current selection
        // is not changed until commit.
        selectionModel = new CellSelection();
        selectionModel.setSheetIndex(targetSheet.getSheetIndex());
        selectionModel.setRanges(CellRange.copyOf(targetRanges));
    }

    /**
     * Grows the first target to fit the block. Example with a 2x3 block: a single cell at (5,1)
     * gives (5,1)-(6,3); a one-row target six columns wide gives rows 5-6 over the full width,
     * since 6 % 3 == 0; seven columns wide falls back to the block size. A larger target is kept
     * whole only when isMultipleOf reports it as a multiple of the source range.
     */
    protected boolean computeTargetRange() {
        CellRange sourceRange = sourceData.getSelectionRange();

        CellRange rng = targetRanges[0];
        int startRow = targetRanges[0].getFirstRow();
        int startCol = targetRanges[0].getFirstCol();
        CellRange computed;

        if (rng.getRowCount() == 1 && rng.getColCount() == 1) {
            computed = new CellRange(startRow, startCol, startRow
                    + rowCount - 1, startCol + colCount - 1);
        } else if (rng.getRowCount() == 1) {
            if (rng.getColCount() % colCount == 0) {
                computed = new CellRange(startRow, startCol, startRow
                        + rowCount - 1, rng.getLastCol());
            } else {
                computed = new CellRange(startRow, startCol, startRow
                        + rowCount - 1, startCol + colCount - 1);
            }
        } else if (rng.getColCount() == 1) {
            if (rng.getRowCount() % rowCount == 0) {
                computed = new CellRange(startRow, startCol, rng.getLastRow(),
                        startCol + colCount - 1);
            } else {
                computed = new CellRange(startRow, startCol, startRow
                        + rowCount - 1, startCol + colCount - 1);
            }
        } else if (rng.isMultipleOf(sourceRange)) {
            computed = (CellRange) rng.clone();
        } else {
            computed = new CellRange(startRow, startCol, startRow
                    + rowCount - 1, startCol + colCount - 1);
        }

        // Assigned before the limit check, so resultRanges holds the computed range even when the
        // paste is refused.
        resultRanges = new CellRange[] { computed };

        // A range past the sheet limits is refused with a message, before anything changes.
        if (computed.exceedsRowLimit() || computed.exceedsColumnLimit()) {
            CalcEditStrings.showMessage(0);
            return false;
        }
        applyRanges(resultRanges);
        return true;
    }

    /**
     * The active cell goes to the top-left corner of the first range.
     */
    protected void applyRanges(CellRange[] ranges) {
        selectionModel.setRanges(ranges);
        selectionModel.setActiveCell(ranges[0].getFirstRow(), ranges[0].getFirstCol());
    }

    protected boolean checkPreconditions() {
        return true;
    }

    protected abstract void applyToRange();

    protected abstract void finish();

    /**
     * Returns null when the last range check failed, and also when clear never ran.
     */
    public AbstractUndoableEdit createUndoableEdit() {
        if (undoable) {
            return undoEdit;
        }
        return null;
    }

    /**
     * Runs even after a failed check, because execute breaks out of its loop and then commits; the
     * selection is applied and finish always runs.
     */
    protected void commit() {
        CellRange current = selectionModel.getFirstRange();
        selectionModel.setActiveCell(current.getFirstRow(), current.getFirstCol());
        targetSheet.setSelection(selectionModel);
        refreshView();
        finish();

        // a whole-sheet paste into another sheet registers a follow-up edit
        if (!undoable || sheet == targetSheet
                || editType != 1) {
            return;
        }
        // The queued command carries the source view, sheet and ranges from the copy data, not the
        // target context.
        SelectionInfo ev = new SelectionInfo(actionType, editType);
        ev.put("bookView", ((CVSelectionCopyData) pasteData).getBookView());
        ev.put("sheet", ((CVSelectionCopyData) pasteData).getSheet());
        ev.put("ranges", ((CVSelectionCopyData) pasteData).getRanges());
        SelectionEdit.EDIT_QUEUE.add(createEditCommand(ev));
    }

    /**
     * Subclasses may override this to queue a different command type.
     */
    protected EditCommand createEditCommand(SelectionInfo ev) {
        return new com.tf.calcview.edit.RangeEdit(ev);
    }

    /**
     * Casts the active sheet view to FormulaEditView; any other view type throws
     * ClassCastException.
     */
    protected void refreshView() {
        FormulaEditView formulaView = (FormulaEditView) viewRef.getActiveSheetView();
        formulaView.fitSelectionColumns();
    }

    public void execute(EditOptions opt) {
        initHelper();
        if (!prepareEdit(opt)) {
            return;
        }
        // The undo edit is built before any cell is written, and only when the options are
        // enabled.
        if (opt.isEnabled()) {
            clear();
        }
        for (int i = 0; i < resultRanges.length; i++) {
            // The anchor is reset to the range's top-left corner before checkPreconditions, which
            // reads currentRange.
            currentRange = resultRanges[i];
            baseRow = currentRange.getFirstRow();
            baseCol = currentRange.getFirstCol();
            undoable = checkPreconditions();
            // The first failing range stops the loop; ranges already written stay written.
            if (!undoable) {
                break;
            }
            applyToRange();
        }
        commit();
    }

    /**
     * Must follow prepareEdit, because it reads resultRanges.
     */
    protected void clear() {
        undoEdit = new SelectionPasteUndo2(actionType, bookView,
                sheet, viewRef, targetSheet, sourceData, CellRange.copyOf(resultRanges));
    }

    protected void readTransferable(Transferable t) {}

    public String[] getFormatNames() {
        return null;
    }

    /**
     * Works on the source sheet. A selection of whole rows only resets those rows to sheet
     * defaults, and whole columns only resets those columns. When both or neither hold, no row or
     * column reset happens. Every non-empty, non-excluded cell is then emptied and given its row
     * style, or its column style when the row style is 0.
     */
    protected void applyFormats() {

        if (selectionRange.isEntireRows() && !selectionRange.isEntireColumns()) {
            for (int r = selectionRange.getFirstRow(); r <= selectionRange
                    .getLastRow(); r++) {
                if (!isRowExcluded(r)) {
                    RowData row = sheet.getRow(r);
                    if (row != null) {
                        RowFormat frow = row.getFormat();
                        frow.setStyle(sheet.getSheetStyle());
                        frow.setHeight(sheet.getDefaultRowHeight());
                        frow.setOptions((short) 0);
                        frow.setManualHeight(sheet.getDefaultHeightMode());
                    }
                }
            }
        } else if (!selectionRange.isEntireRows() && selectionRange.isEntireColumns()) {
            ColumnTable cols = sheet.getColumns();
            for (int c = selectionRange.getFirstCol(); c <= selectionRange
                    .getLastCol(); c++) {
                if (!isColumnExcluded(c)) {
                    ColumnInfo col = cols.getColumn(c);
                    if (col != null) {
                        col.setStyle(sheet.getSheetStyle());
                        col.setWidth(cols.getDefaultWidth());
                        col.setOptions((short) 0);
                    }
                }
            }
        }

        int start_row = selectionRange.getFirstRow();
        int end_row = selectionRange.getLastRow();
        int start_col = selectionRange.getFirstCol();
        int end_col = selectionRange
                .getLastCol();
        // Indexed by position within the selection, so columns 3..5 map to indexes 0..2; sized by
        // colCount, the width of the copied block.
        short[] colCellFormat = new short[colCount];

        for (int c = start_col, index = 0; c <= end_col; c++, index++) {
            colCellFormat[index] = sheet.getColumnStyle(c);
        }

        for (int nr = start_row; nr <= end_row; nr++) {

            short rowCellFormat = sheet.getRowStyle(nr);

            for (int c = start_col, index = 0; c <= end_col; c++, index++) {

                if (isExcluded(nr, c)) {
                    continue;
                }

                Cell xcell = sheet.getCell(nr, c);

                if (xcell == null || xcell.isEmpty()) {
                    continue;
                }

                // A non-zero row style takes precedence over the column style.
                if (rowCellFormat != (short) 0) {
                    xcell.setAttribute(3, rowCellFormat, false);
                    sheet.setCell(nr, c, (Cell) null);
                    sheet.setCellStyle(nr, c, rowCellFormat);
                } else {
                    xcell.setAttribute(3, colCellFormat[index],
                            false);
                    sheet.setCell(nr, c, (Cell) null);
                    sheet.setCellStyle(nr, c, colCellFormat[index]);
                }
            }
        }
    }

    /**
     * Target row baseRow+r takes source row r's style, height and options, or the target sheet
     * defaults when that row carries no format.
     */
    protected void applyRowFormats() {
        for (int r = 0; r < rowCount; r++) {

            if (isRowExcluded(baseRow + r)) {
                continue;
            }

            RowFormat rowFormat = sourceData.getRowFormat(r);
            RowData row = targetSheet
                    .getCell(baseRow + r);

            if (rowFormat != null) {
                row.setAttribute(3, (short) 0);
                row.getFormat().setStyle(rowFormat.getStyle());
                row.getFormat().setHeight(rowFormat.getHeight());
                row.getFormat().setOptions(rowFormat.getOptions());

            } else {

                row.setAttribute(3, (short) 0);
                row.getFormat().setStyle(targetSheet.getSheetStyle());
                row.getFormat().setHeight(targetSheet.getDefaultRowHeight());
                row.getFormat().setOptions((short) 0);
            }
        }
    }

    /**
     * A missing target column with a source format gets a new one-column CellFormat entry; a
     * missing column with no source format is left absent.
     */
    protected void applyColumnFormats() {
        for (int c = 0; c < colCount; c++) {

            if (isColumnExcluded(baseCol + c)) {
                continue;
            }

            ColumnInfo colFormat = sourceData.getColumnFormat(c);
            ColumnTable cols = targetSheet.getColumns();
            ColumnInfo col = cols.getColumn(baseCol + c);

            if (colFormat != null) {

                if (col == null) {
                    CellFormat cf = new CellFormat(baseCol + c, baseCol
                            + c, colFormat.getWidth(), colFormat.getStyle());
                    cols.setColumn(baseCol + c, cf);
                } else {
                    col.setStyle(colFormat.getStyle());
                    col.setWidth(colFormat.getWidth());
                    col.setOptions(colFormat.getOptions());
                }
            } else {
                if (col != null) {
                    col.setStyle(targetSheet.getSheetStyle());
                    col.setWidth(cols.getDefaultWidth());
                    col.setOptions((short) 0);
                }
            }

        }
    }

    /**
     * Uses absolute indexes with no baseRow or baseCol offset: source row r formats target row r,
     * and copied column c formats target column c.
     */
    protected void applyRangeFormats() {

        IndexRange rows = sourceData.getFormattedRows();

        // A status of -1 or a length of 0 means no row formats are copied.
        if (rows != null && rows.getStatus() != -1 && rows.getLength() > 0) {
            for (int r = rows.getStart(); r <= rows.getEnd(); r++) {
                RowFormat rowFormat = sourceData.getRowFormat(r);
                RowData row = targetSheet.getCell(r);
                if (rowFormat != null) {
                    row.getFormat().setStyle(rowFormat.getStyle());
                    row.getFormat().setHeight(rowFormat.getHeight());
                    row.getFormat().setOptions(rowFormat.getOptions());
                }
            }
        }

        for (int c = 0; c < colCount; c++) {
            ColumnInfo colFormat = sourceData.getColumnFormat(c);
            ColumnTable cols = targetSheet.getColumns();
            if (colFormat != null) {
                ColumnInfo col = cols.getColumn(c);
                if (col == null) {
                    CellFormat cf = new CellFormat(c, c, colFormat.getWidth(),
                            colFormat.getStyle());
                    cols.setColumn(c, cf);
                } else {
                    col.setStyle(colFormat.getStyle());
                    col.setWidth(colFormat.getWidth());
                    col.setOptions(colFormat.getOptions());
                }
            } else {
                // Columns without a source format get the converted default style over a
                // one-column IndexRange.
                cols.setAttribute(3, getDefaultStyle(),
                        new IndexRange(c, c));
            }
        }

    }

    // 1: whole sheet, 2/3: entire rows, 4/5: entire columns, else a cell block
    protected void applyByMode() {

        switch (editType) {
        case 1: {
            // Clones the source sheet's selection and sets a fixed range on it before the target
            // sheet applies it. The sheet style, row and column formats and cells are then copied
            // at their own positions.
            CellSelection sm = (CellSelection) sheet.getSelection().clone();
            CellRange sr = new CellRange(0, 0, 65535, 255);
            sm.setRange(sr);
            targetSheet.applyRanges(sm, true);
            targetSheet.setSheetStyle(getDefaultStyle());
            applyRangeFormats();
            shiftCells();
            break;
        }

        case 2:
        case 3: {
            applyRowFormats();
            copyCellStyles();
            break;
        }

        case 4:
        case 5: {
            applyColumnFormats();
            clearExtraCells();
            break;
        }

        default:
            applyDefaults();
        }
    }

    /**
     * For each copied row, walks its used columns right to left and writes into target row
     * baseRow+r at the same column index. An empty or null cell takes the source column style when
     * one exists.
     */
    private void copyCellStyles() {
        for (int r = 0; r < rowCount; r++) {
            if (isRowExcluded(baseRow + r)) {
                continue;
            }
            IndexRange cols = sourceData.getUsedColumns(r);
            if (cols != null && cols.getLength() > 0) {

                for (int c = cols.getEnd(); c >= cols.getStart(); c--) {
                    Cell cell = getCell(r, c);
                    targetSheet.setCell(baseRow + r, c, cell);
                    if (cell == null || cell.isEmpty()) {
                        ColumnInfo col = sourceData.getColumnFormat(c);
                        if (col != null) {
                            targetSheet.setCellStyle(baseRow + r, c, col.getStyle());
                        }
                    }
                }
            }
        }
    }

    /**
     * Each exclusion test returns false when exceptRange is null; the row and column variants test
     * membership of a whole row or column.
     */
    protected boolean isExcluded(int r, int c) {
        if (exceptRange == null) {
            return false;
        }
        return exceptRange.contains(r, c);
    }

    protected boolean isRowExcluded(int r) {
        if (exceptRange == null) {
            return false;
        }
        return exceptRange.containsRow(r);
    }

    protected boolean isColumnExcluded(int c) {
        if (exceptRange == null) {
            return false;
        }
        return exceptRange.containsColumn(c);
    }

    /**
     * Covers the target rows from the first to the last holding content in the pasted columns.
     * Example: used source rows 4..9 against content in rows 2..12 clears rows 2-3 and 10-12 and
     * copies rows 4-9. Copied rows keep their row index, and columns shift by baseCol.
     */
    private void clearExtraCells() {

        int start_col = baseCol;
        int end_col = baseCol + sourceData.getColumnCount() - 1;

        int start_row = targetSheet.getFirstRowInColumns(start_col, end_col);
        int end_row = targetSheet.getLastRowInColumns(start_col, end_col);
        IndexRange te = sourceData.getUsedRows();

        // With no used source rows the whole span is cleared and given each column's style.
        if (te == null || te.getStatus() == -1 || te.getLength() == 0) {
            for (int r = start_row; r <= end_row; r++) {
                for (int c = start_col; c <= end_col; c++) {
                    targetSheet.setCell(r, c, (Cell) null);
                    targetSheet.setCellStyle(r, c, targetSheet.getColumnStyle(c));
                }
            }

        } else {

            for (int r = start_row; r < te.getStart(); r++) {
                for (int c = start_col; c <= end_col; c++) {
                    targetSheet.setCell(r, c, (Cell) null);
                    targetSheet.setCellStyle(r, c, targetSheet.getColumnStyle(c));
                }
            }

            // Excluded columns are skipped only here; the clearing loops before and after write
            // every column.
            for (int r = te.getEnd(); r >= te.getStart(); r--) {
                for (int c = colCount - 1; c >= 0; c--) {
                    if (isColumnExcluded(baseCol + c)) {
                        continue;
                    }
                    Cell cell = getCell(r, c);
                    targetSheet.setCell(r, baseCol + c, cell);
                    // A null source cell takes the source row style, or else the target column
                    // style.
                    if (cell == null) {
                        RowFormat row = sourceData.getRowFormat(r);
                        if (row != null) {
                            targetSheet.setCellStyle(r, baseCol + c, row
                                    .getStyle());
                        } else {
                            targetSheet.setCellStyle(r, baseCol + c, targetSheet
                                    .getColumnStyle(baseCol + c));
                        }
                    }
                }
            }

            for (int r = te.getEnd() + 1; r <= end_row; r++) {
                for (int c = start_col; c <= end_col; c++) {
                    targetSheet.setCell(r, c, (Cell) null);
                    targetSheet.setCellStyle(r, c, targetSheet.getColumnStyle(c));
                }
            }
        }
    }

    /**
     * Used rows are read as target coordinates; source lookups subtract the offsets. Example: a
     * row offset of 2 makes target row 10 read source row 8. A null source cell leaves the target
     * cell unchanged.
     */
    protected void shiftCells() {

        IndexRange te = sourceData.getUsedRows();

        if (te != null && te.getStatus() != -1 && te.getLength() > 0) {

            int off_row = sourceData.getRowOffset();
            int off_col = sourceData.getColumnOffset();

            for (int r = te.getEnd(); r >= te.getStart(); r--) {
                IndexRange cols = sourceData.getUsedColumns(r
                        - off_row);
                if (cols == null || cols.getLength() <= 0) {
                    continue;
                }
                for (int c = cols.getEnd(); c >= cols.getStart(); c--) {
                    Cell cell = getCell(r - off_row, c - off_col);
                    if (cell != null) {
                        targetSheet.setCell(r, c, cell);
                    }
                }
            }
        }
    }

    /**
     * Writes the block from its bottom-right corner towards its top-left.
     */
    protected void applyDefaults() {
        for (int r = rowCount - 1; r >= 0; r--) {
            applyRow(r);
        }
    }

    private void applyRow(int r) {
        // The flag is true when the source row style equals 0.
        boolean hasRowData = sourceData.rowStyleEquals(r, (short) 0);
        for (int c = colCount - 1; c >= 0; c--) {
            applyCell(r, c, hasRowData);
        }
    }

    /**
     * A non-empty source cell is written. Otherwise the target is emptied and takes the source row
     * style when that style is non-zero, the source column style when the column's style is
     * non-zero, or no style at all.
     */
    private void applyCell(int r, int c, boolean hasRowData) {
        if (isExcluded(baseRow + r, baseCol + c)) {
            return;
        }
        Cell cell = getCell(r, c);
        if (cell != null && !cell.isEmpty()) {
            targetSheet.setCell(baseRow + r, baseCol + c, cell);
        } else {
            targetSheet.setCell(baseRow + r, baseCol + c, (Cell) null);
            if (!hasRowData) {
                RowFormat row = sourceData.getRowFormat(r);
                targetSheet.setCellStyle(baseRow + r, baseCol + c, row.getStyle());
            } else if (!sourceData.columnStyleEquals(c, (short) 0)) {
                ColumnInfo col = sourceData.getColumnFormat(c);
                targetSheet.setCellStyle(baseRow + r, baseCol + c, col.getStyle());
            }
        }
    }

    /**
     * Across different books, the cell is cloned and bound to the target book. Within one book,
     * the object returned by sourceData.getCell is used as it is.
     */
    protected Cell getCell(int r, int c) {
        Cell cellData = sourceData.getCell(r, c);
        if (sheet.getBook() != targetSheet.getBook() && cellData != null) {
            cellData = (Cell) ((BaseCell) cellData).clone();
            ((StyledCell) cellData).setBook(targetSheet.getBook());
        }
        return cellData;
    }

    /**
     * Each of these converts a style index from the source sheet's book to the target sheet's
     * book.
     */
    protected short getDefaultStyle() {
        return StyledCell.convertStyle(sheet.getBook(), targetSheet.getBook(),
                sourceData.getSheetStyle());
    }

    protected short getCellStyle(int r, int c) {
        short format = sourceData.getCellStyle(r, c);
        return StyledCell.convertStyle(sheet.getBook(), targetSheet.getBook(), format);
    }

    protected short translateStyle(short format) {
        return StyledCell.convertStyle(sheet.getBook(), targetSheet.getBook(), format);
    }

    public int getPasteType() {
        return 1;
    }
}
