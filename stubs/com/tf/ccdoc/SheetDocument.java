// Stand-in for a part of the larger program that is not available here: a sheet.
package com.tf.ccdoc;

import com.tf.xcom.ccformat.format.CellCursor;
import com.tf.xcom.ccformat.format.CellFormat;
import com.tf.xcom.ccformat.format.FontFormat;
import com.tf.xcom.ccformat.format.FontFormatTable;
import com.tf.xcom.cctext.TextRun;
import com.tf.xcom.ccutil.BaseCell;
import com.tf.xcom.ccutil.Cell;
import com.tf.xcom.ccutil.ValueParser;

import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * A sheet of a book: a window of stored rows (from getFirstRow() on, null slots allowed) holding
 * the cells, the column table, the merged areas, the selection and the sheet's defaults.
 * <p>
 * Styles are indexes into the book's cell-format table. A cell's style is its own when it has one
 * (not 0), else its row's, else its column's, else the sheet's. Sizes are pixels at scale 1.
 */
public abstract class SheetDocument implements CellCursor {

    /** Height of rows that have no height of their own. */
    public static final short DEFAULT_ROW_HEIGHT = 20;

    /** Parses typed text that is neither a number nor a date; it never fails. */
    protected ValueParser inputParser = new ValueParser();

    private final BookModel book;
    private final int index;
    private RowData[] rows = new RowData[0];
    private int firstRow;
    private ColumnTable columns;
    private short sheetStyle;
    private short defaultRowHeight = DEFAULT_ROW_HEIGHT;
    private boolean defaultHeightManual;
    private CellSelection selection;
    private final MergedAreas mergedAreas = new MergedAreas();
    private final PropertyChangeSupport changes = new PropertyChangeSupport(this);
    /** Where each stored cell is, so that storing it elsewhere moves it. */
    final Map<Cell, RowData> owners = new IdentityHashMap<Cell, RowData>();
    /** The font runs of cells with rich text. */
    final Map<Cell, TextRun[]> textRuns = new IdentityHashMap<Cell, TextRun[]>();

    protected SheetDocument(BookModel book, int index) {
        this.book = book;
        this.index = index;
        this.selection = new CellSelection(0, 0);
        this.selection.setSheetIndex(index);
    }

    /** The stored row, created when missing (the row window grows to hold it). */
    public abstract RowData getCell(int row);

    public BookModel getBook() {
        return book;
    }

    /** The parser of typed text that is neither a number nor a date. */
    public ValueParser getValueParser() {
        return inputParser;
    }

    public int getSheetIndex() {
        return index;
    }

    // ---- the row window

    public RowData[] getRows() {
        return rows;
    }

    public void setRows(RowData[] rows) {
        this.rows = rows;
    }

    public int getRowCount() {
        return rows.length;
    }

    public int getFirstRow() {
        return firstRow;
    }

    public void setFirstRow(int row) {
        firstRow = row;
    }

    /** The last row of the window; -1 when it is empty. */
    public int getLastRow() {
        return rows.length == 0 ? -1 : firstRow + rows.length - 1;
    }

    /** The stored row, or null. */
    public RowData getRow(int row) {
        int i = row - firstRow;
        return i >= 0 && i < rows.length ? rows[i] : null;
    }

    public void setRow(int row, RowData data) {
        rows[row - firstRow] = data;
    }

    /**
     * Grows the window so that the row gets a slot: at the front when it lies above the window
     * (the caller then makes it the first row), at the end otherwise.
     */
    public void ensureRow(int row) {
        if (row < firstRow) {
            RowData[] grown = new RowData[rows.length + firstRow - row];
            System.arraycopy(rows, 0, grown, firstRow - row, rows.length);
            rows = grown;
        } else if (row - firstRow >= rows.length) {
            RowData[] grown = new RowData[row - firstRow + 1];
            System.arraycopy(rows, 0, grown, 0, rows.length);
            rows = grown;
        }
    }

    // ---- rows: defaults and heights

    public short getDefaultRowHeight() {
        return defaultRowHeight;
    }

    public void setDefaultRowHeight(short height) {
        defaultRowHeight = height;
    }

    public void setDefaultHeightManual(boolean manual) {
        defaultHeightManual = manual;
    }

    public boolean getDefaultHeightMode() {
        return defaultHeightManual;
    }

    /** Rows without a height of their own are hidden while the default height is 0. */
    public boolean getDefaultHidden() {
        return defaultRowHeight == 0;
    }

    /** The options of a new row. */
    public short getRowDefaults() {
        return defaultHeightManual ? RowFormat.MANUAL_HEIGHT : 0;
    }

    /** The row's height; 0 when it is hidden. */
    public short getRowHeight(int row) {
        RowData data = getRow(row);
        if (data == null) {
            return defaultRowHeight;
        }
        return data.getAttributes().isHidden() ? 0 : data.getAttributes().getHeight();
    }

    /** The pixel height of rows first..end-1 at the sheet's scale. */
    public int getRowsHeight(int first, int end) {
        return getRowsHeight(first, end, getScale());
    }

    int getRowsHeight(int first, int end, float zoom) {
        if (end < first) {
            return -getRowsHeight(end, first, zoom);
        }
        int h = 0;
        for (int r = first; r < end; r++) {
            h += Math.round(getRowHeight(r) * zoom);
        }
        return h;
    }

    /** The last row that starts within the given pixel height below row top. */
    public int getLastVisibleRow(int top, int height) {
        int y = 0;
        int row = top;
        while (row < CellRange.MAX_ROW && y + getRowsHeight(row, row + 1) < height) {
            y += getRowsHeight(row, row + 1);
            row++;
        }
        return row;
    }

    public int getMaxRows() {
        return CellRange.MAX_ROW + 1;
    }

    /** Snapshots of row and column sizes are not kept by this stand-in. */
    public boolean hasRowState() {
        return false;
    }

    public int getRowState() {
        return 0;
    }

    public void setRowState(int state) {
    }

    public void applyRowState(int state) {
    }

    public boolean hasColumnState() {
        return false;
    }

    public int getColumnState() {
        return 0;
    }

    public void setColumnState(int state) {
    }

    public void applyColumnState(int state) {
    }

    /** Row and column markers; this editor has none to move. */
    public Markers getRowMarkers() {
        return new Markers();
    }

    public Markers getColumnMarkers() {
        return new Markers();
    }

    public static class Markers {
        public void rowsInserted(int first, int last) {
        }

        public void rowsDeleted(int first, int last) {
        }

        public void columnsInserted(int first, int last) {
        }

        public void columnsDeleted(int first, int last) {
        }
    }

    /** Row sizes as measures by index. */
    public Metrics getMetrics() {
        return new Metrics();
    }

    public class Metrics {
        public int getSize(int row) {
            return getRowHeight(row);
        }

        public int getSpanSize(int first, int last) {
            return getRowsHeight(first, last + 1);
        }

        public int getStandardSize(float zoom) {
            return Math.round(defaultRowHeight * zoom);
        }
    }

    /** The last index a cell's text spreads to; text does not spread in this editor. */
    public int getExpandEnd(int index, int start) {
        return start;
    }

    // ---- columns

    public ColumnTable getColumnTable() {
        return columns;
    }

    public void setColumnFormats(ColumnTable table) {
        columns = table;
    }

    public boolean isColumnHidden(int column) {
        ColumnInfo run = columns.getColumn(column);
        return run != null && run.isHidden();
    }

    /** The zoom of the sheet's views. */
    public float getScale() {
        return 1.0f;
    }

    /** The stored width of the column (both arguments name the same column). */
    public int getColumnWidth(int column, int sameColumn) {
        return columns.getWidth(column);
    }

    /** The pixel width of columns first..end-1 at the sheet's scale. */
    public int getColumnsWidth(int first, int end) {
        return getColumnsWidth(first, end, getScale());
    }

    int getColumnsWidth(int first, int end, float zoom) {
        if (end < first) {
            return -getColumnsWidth(end, first, zoom);
        }
        int w = 0;
        for (int c = first; c < end; c++) {
            w += columns.getWidth(c, zoom);
        }
        return w;
    }

    /** The last column that starts within the given pixel width right of column left. */
    public int getLastVisibleColumn(int left, int width) {
        int x = 0;
        int column = left;
        while (column < CellRange.MAX_COLUMN && x + getColumnsWidth(column, column + 1) < width) {
            x += getColumnsWidth(column, column + 1);
            column++;
        }
        return column;
    }

    // ---- cells and values

    /** The stored cell, or null. */
    public Cell getCell(int row, int column) {
        RowData data = getRow(row);
        return data == null ? null : data.getCellAt(column);
    }

    public Cell getCell(int row, byte column) {
        return getCell(row, (int) column);
    }

    /** The stored cell itself, or a new empty cell when there is none; never null. */
    public Cell getCellValue(int row, int column) {
        Cell cell = getCell(row, column);
        return cell != null ? cell : new BaseCell();
    }

    /** The value at the active cell, where input was written last. */
    public Cell getEditedValue() {
        return getCellValue(selection.getActiveRow(), selection.getActiveColumn());
    }

    /** Stores a copy of the cell; null removes the value and the style. */
    public void setCellValue(int row, int column, Cell cell) {
        if (cell == null && getCell(row, column) == null) {
            return;
        }
        getCell(row).setCell(column, cell == null ? null : (Cell) cell.clone());
    }

    /**
     * Stores a value with the style: a Boolean, a Number (a Byte is an error code), a String (or
     * null for none) or a Cell.
     */
    public void putValue(int row, int column, Object value, short style) {
        Cell cell;
        if (value instanceof Cell) {
            cell = (Cell) ((Cell) value).clone();
            cell.setAttribute(3, style, false);
        } else if (value instanceof Boolean) {
            cell = BaseCell.bool((Boolean) value, style);
        } else if (value instanceof Byte) {
            cell = BaseCell.error((Byte) value, style);
        } else if (value instanceof Number) {
            cell = BaseCell.number(((Number) value).doubleValue(), style);
        } else {
            cell = BaseCell.text((String) value, style);
        }
        getCell(row).setCell(column, cell);
    }

    public boolean isEmpty(Cell cell) {
        return cell == null || cell.isEmpty();
    }

    /** The text of the cell as shown: its value under its number format. */
    public String getCellText(int row, int column) {
        Cell cell = getCell(row, column);
        if (cell == null || cell.isEmpty()) {
            return "";
        }
        return book.getFormatTable().getFormat(getCellFormat(row, column).getNumberFormatIndex()).format(cell);
    }

    /** The font runs of a rich-text cell, or null. */
    public TextRun[] getTextRuns(int row, int column) {
        Cell cell = getCell(row, column);
        return cell == null ? null : textRuns.get(cell);
    }

    public void setTextRuns(int row, int column, TextRun[] runs) {
        Cell cell = getCell(row, column);
        if (cell != null) {
            textRuns.put(cell, runs);
        }
    }

    /** The cell gets the text of the book's text table and the style. */
    public void setCellText(int row, int column, short textIndex, short style) {
        RichText text = book.getTextTable().getText(textIndex);
        putValue(row, column, text.getText(), style);
        setTextRuns(row, column, text.getRuns());
    }

    public BookModel.TextTable getStringTable() {
        return book.getTextTable();
    }

    /** The first row holding a cell in the columns; 0 when none does. */
    public int getFirstRowInColumns(int c1, int c2) {
        for (int r = firstRow; r <= getLastRow(); r++) {
            if (hasCellIn(r, c1, c2)) {
                return r;
            }
        }
        return 0;
    }

    /** The last row holding a cell in the columns; -1 when none does. */
    public int getLastRowInColumns(int c1, int c2) {
        for (int r = getLastRow(); r >= firstRow; r--) {
            if (hasCellIn(r, c1, c2)) {
                return r;
            }
        }
        return -1;
    }

    private boolean hasCellIn(int row, int c1, int c2) {
        RowData data = getRow(row);
        if (data == null) {
            return false;
        }
        for (int c = c1; c <= c2; c++) {
            if (data.getCellAt(c) != null) {
                return true;
            }
        }
        return false;
    }

    public int getFirstRowInColumn(int column) {
        return getFirstRowInColumns(column, column);
    }

    public int getLastRowInColumn(int column) {
        return getLastRowInColumns(column, column);
    }

    /** The first column holding a cell in the rows; 0 when none does. */
    public int getFirstColumnInRows(int r1, int r2) {
        int first = Integer.MAX_VALUE;
        for (int r = Math.max(r1, firstRow); r <= Math.min(r2, getLastRow()); r++) {
            RowData data = getRow(r);
            if (data != null && !data.isEmpty()) {
                first = Math.min(first, data.getColumnSpan().getStart());
            }
        }
        return first == Integer.MAX_VALUE ? 0 : first;
    }

    /** The last column holding a cell in the rows; -1 when none does. */
    public int getLastColumnInRows(int r1, int r2) {
        int last = -1;
        for (int r = Math.max(r1, firstRow); r <= Math.min(r2, getLastRow()); r++) {
            RowData data = getRow(r);
            if (data != null && !data.isEmpty()) {
                last = Math.max(last, data.getColumnSpan().getEnd());
            }
        }
        return last;
    }

    /** Rows up to the last row holding a cell in the columns, if that is at or below the row. */
    public int getUsedRowCount(int row, int c1, int c2) {
        int last = getLastRowInColumns(c1, c2);
        return last < row ? 0 : last + 1;
    }

    /** Columns up to the last column holding a cell in the rows. */
    public int getUsedColumnCount(int r1, int r2) {
        return getLastColumnInRows(r1, r2) + 1;
    }

    /** Columns up to the last column holding a cell. */
    public int getColumnCount() {
        return getUsedColumnCount(firstRow, getLastRow());
    }

    /** No limit is set: each row's own last column counts. */
    public int getUsedColumnLimit() {
        return 0;
    }

    /** Clears the cells of the range: bit 1 the contents, bit 2 the formats. */
    public void clearCells(int mode, CellRange range) {
        com.tf.xcom.ccutil.IndexRange span = range.getColumns();
        for (int r = Math.max(range.getStartRow(), firstRow); r <= Math.min(range.getEndRow(), getLastRow()); r++) {
            RowData data = getRow(r);
            if (data != null) {
                if (range.isEntireRows()) {
                    data.clear(mode, (short) 0);
                } else {
                    data.clearColumns(mode, (short) 0, span);
                }
            }
        }
        if ((mode & 2) != 0 && range.isEntireColumns()) {
            for (int c = range.getStartColumn(); c <= range.getEndColumn(); c++) {
                ColumnInfo run = columns.getColumn(c);
                if (run != null) {
                    columns.getAt(c).setStyle((short) 0);
                }
            }
        }
    }

    /** Clears the values of the range; the formats stay. */
    public void clearContents(CellRange range) {
        clearCells(1, range);
    }

    /** Moves the values and styles of one range to another of the same size. */
    public void moveArea(CellRange from, CellRange to) {
        int dr = to.getStartRow() - from.getStartRow();
        int dc = to.getStartColumn() - from.getStartColumn();
        List<Cell> moved = new ArrayList<Cell>();
        for (int r = from.getStartRow(); r <= from.getEndRow(); r++) {
            for (int c = from.getStartColumn(); c <= from.getEndColumn(); c++) {
                moved.add(getCell(r, c));
                if (getRow(r) != null) {
                    getRow(r).setCell(c, null);
                }
            }
        }
        int i = 0;
        for (int r = from.getStartRow(); r <= from.getEndRow(); r++) {
            for (int c = from.getStartColumn(); c <= from.getEndColumn(); c++) {
                Cell cell = moved.get(i++);
                if (cell != null) {
                    getCell(r + dr).setCell(c + dc, cell);
                } else if (getRow(r + dr) != null) {
                    getRow(r + dr).setCell(c + dc, null);
                }
            }
        }
    }

    /** Array formulas and data tables do not exist in this editor. */
    public boolean isArrayCell(int row, int column) {
        return false;
    }

    public boolean isTableCell(int row, int column) {
        return false;
    }

    public Object getCellExtra(int row, int column) {
        return null;
    }

    public CellInfo getCellInfo(Cell cell) {
        return new CellInfo();
    }

    /** Bookkeeping of a cell for undo; no cell is marked in this stand-in. */
    public static class CellInfo {
        public boolean isMarked() {
            return false;
        }
    }

    /** Cached layouts are not kept, so there is nothing to drop. */
    public void invalidate() {
    }

    public void updateRange(CellRange oldRange, CellRange newRange) {
    }

    // ---- styles and formats

    /** The style that shows at the cell: its own, else the row's, the column's or the sheet's. */
    public short getCellStyle(int row, int column) {
        Cell cell = getCell(row, column);
        if (cell != null && !cell.usesDefaultStyle()) {
            return cell.getStyle();
        }
        short style = getRowStyle(row);
        if (style != 0) {
            return style;
        }
        style = getColumnStyle(column);
        return style != 0 ? style : sheetStyle;
    }

    /** The cell gets the style as its own; an empty cell is stored when there is none and the style differs. */
    public void setCellStyle(int row, int column, short style) {
        Cell cell = getCell(row, column);
        if (cell != null) {
            cell.setAttribute(3, style, false);
        } else if (style != getCellStyle(row, column)) {
            getCell(row).setCell(column, BaseCell.empty(style));
        }
    }

    /** The cell carries a style of its own. */
    public boolean hasCellStyle(int row, int column) {
        Cell cell = getCell(row, column);
        return cell != null && !cell.usesDefaultStyle();
    }

    /** The cell gets the style; a style of another book is registered in this one first. */
    public void applyCellStyle(int row, int column, StyleReference style) {
        setCellStyle(row, column, StyledCell.convertStyle(style.getBook(), book, style.getStyle()));
    }

    public CellFormat getCellFormat(int row, int column) {
        return getCellFormat(getCellStyle(row, column));
    }

    /** The format of a style index. */
    public CellFormat getCellFormat(int style) {
        return (CellFormat) book.getCellFormatTable().getFormat(style);
    }

    /** The row's own style; 0 when it has none or is not stored. */
    public short getRowStyle(int row) {
        return getRowStyle(getRow(row));
    }

    public short getRowStyle(RowData row) {
        return row == null ? 0 : row.getAttributes().getStyle();
    }

    public CellFormat getRowFormat(int row) {
        return getCellFormat(getRowStyle(row));
    }

    public CellFormat getRowFormat(RowData row) {
        return getCellFormat(getRowStyle(row));
    }

    /** The column's own style; 0 when it has none. */
    public short getColumnStyle(int column) {
        return getColumnStyle(columns.getColumn(column));
    }

    public short getColumnStyle(ColumnInfo column) {
        return column == null ? 0 : column.getStyle();
    }

    public CellFormat getColumnFormat(int column) {
        return getCellFormat(getColumnStyle(column));
    }

    public short getSheetStyle() {
        return sheetStyle;
    }

    public void setSheetStyle(short style) {
        sheetStyle = style;
    }

    public FontFormat getFontFormat(CellFormat format) {
        return (FontFormat) book.getFontFormatTable().getFormat(format.getFontIndex());
    }

    public FontFormatTable getFontTable() {
        return book.getFontFormatTable();
    }

    /** Areas of whole rows or whole columns whose borders an edit touches. */
    public CellAreas getCellAreas() {
        return new CellAreas();
    }

    public static class CellAreas {
        public CellSelection getRowArea(CellRange range) {
            return new CellSelection(range);
        }

        public CellSelection getColumnArea(CellRange range) {
            return new CellSelection(range);
        }
    }

    // ---- merged areas

    public MergedAreas getMergedAreas() {
        return mergedAreas;
    }

    /** The merged area that holds the cell, else the cell alone; never null. */
    public CellRange getMergedRange(int row, int column) {
        CellRange area = mergedAreas.find(row, column);
        return area != null ? area : new CellRange(row, column, row, column);
    }

    /** Adds merged areas; null adds none. */
    public void addMerges(CellRange[] areas) {
        if (areas != null) {
            for (CellRange area : areas) {
                mergedAreas.areas.add((CellRange) area.clone());
            }
        }
    }

    /** A paste that does not cut merged areas apart is allowed. */
    public boolean canPaste(CellRange target, CellRange selection) {
        return mergedAreas.isAlignedWith(target);
    }

    /**
     * The merged areas of the sheet. Results are the stored areas themselves, or null when none
     * is found.
     */
    public static class MergedAreas {
        final List<CellRange> areas = new ArrayList<CellRange>();

        private static CellRange[] orNull(List<CellRange> found) {
            return found.isEmpty() ? null : found.toArray(new CellRange[found.size()]);
        }

        /** The area that holds the cell, or null. */
        public CellRange find(int row, int column) {
            for (CellRange a : areas) {
                if (a.contains(row, column)) {
                    return a;
                }
            }
            return null;
        }

        /** The area equal to the range, or null. */
        public CellRange find(CellRange range) {
            int i = indexOfArea(range);
            return i < 0 ? null : areas.get(i);
        }

        public CellRange[] findIntersecting(CellRange range) {
            List<CellRange> found = new ArrayList<CellRange>();
            for (CellRange a : areas) {
                if (a.intersects(range)) {
                    found.add(a);
                }
            }
            return orNull(found);
        }

        public CellRange[] findIntersectingAll(CellRange[] ranges) {
            List<CellRange> found = new ArrayList<CellRange>();
            for (CellRange a : areas) {
                for (CellRange r : ranges) {
                    if (a.intersects(r)) {
                        found.add(a);
                        break;
                    }
                }
            }
            return orNull(found);
        }

        public CellRange[] findContained(CellRange range) {
            List<CellRange> found = new ArrayList<CellRange>();
            for (CellRange a : areas) {
                if (range.contains(a)) {
                    found.add(a);
                }
            }
            return orNull(found);
        }

        /** The areas that meet the range; never null. */
        public CellRangeList findOverlapping(CellRange range) {
            CellRangeList found = new CellRangeList();
            for (CellRange a : areas) {
                if (a.intersects(range)) {
                    found.addRange(a);
                }
            }
            return found;
        }

        /** The areas that meet any range of the list. */
        public CellRange[] findInSelection(CellRangeList ranges) {
            List<CellRange> found = new ArrayList<CellRange>();
            for (CellRange a : areas) {
                for (int i = 0; i < ranges.getRangeCount(); i++) {
                    if (a.intersects(ranges.getRange(i))) {
                        found.add(a);
                        break;
                    }
                }
            }
            return orNull(found);
        }

        public CellRange[] toArray() {
            return areas.toArray(new CellRange[areas.size()]);
        }

        public int indexOfArea(CellRange range) {
            return areas.indexOf(range);
        }

        public CellRange getArea(int i) {
            return areas.get(i);
        }

        public void removeAreaAt(int i) {
            areas.remove(i);
        }

        public void removeArea(CellRange area) {
            areas.remove(area);
        }

        /** Removes the areas; null removes none. */
        public void removeAreas(CellRange[] list) {
            if (list != null) {
                for (CellRange a : list) {
                    areas.remove(a);
                }
            }
        }

        /** Removes the areas that lie inside the range. */
        public void removeAreasWithin(CellRange range) {
            areas.removeIf(range::contains);
        }

        /** Removes the areas that meet the range without lying inside it. */
        public void removeAreasAcross(CellRange range) {
            areas.removeIf(a -> a.intersects(range) && !range.contains(a));
        }

        /** Rows inserted at the row: areas below move down; areas across it grow. */
        public void splitRun(int row, int count) {
            for (CellRange a : areas) {
                if (a.getStartRow() >= row) {
                    a.translate(count, 0);
                } else if (a.getEndRow() >= row) {
                    a.setRows(a.getStartRow(), a.getEndRow() + count);
                }
            }
        }

        /** Columns inserted at the column: areas right of it move right; areas across it grow. */
        public void shiftColumnsInserted(int column, int count) {
            for (CellRange a : areas) {
                if (a.getStartColumn() >= column) {
                    a.translate(0, count);
                } else if (a.getEndColumn() >= column) {
                    a.setColumns(a.getStartColumn(), a.getEndColumn() + count);
                }
            }
        }

        /** Rows deleted from the row on: areas below move up. */
        public void shiftRowsDeleted(int row, int count) {
            for (CellRange a : areas) {
                if (a.getStartRow() >= row + count) {
                    a.translate(-count, 0);
                }
            }
        }

        public void shiftColumnsDeleted(int column, int count) {
            for (CellRange a : areas) {
                if (a.getStartColumn() >= column + count) {
                    a.translate(0, -count);
                }
            }
        }

        /** The range grown until every area it meets lies inside it. */
        public CellRange expand(CellRange range) {
            CellRange grown = (CellRange) range.clone();
            boolean changed = true;
            while (changed) {
                changed = false;
                for (CellRange a : areas) {
                    if (a.intersects(grown) && !grown.contains(a)) {
                        grown.union(a);
                        changed = true;
                    }
                }
            }
            return grown;
        }

        /** No area is cut by the range's border. */
        public boolean isAlignedWith(CellRange range) {
            for (CellRange a : areas) {
                if (a.intersects(range) && !range.contains(a)) {
                    return false;
                }
            }
            return true;
        }
    }

    // ---- selection and view state

    /** The selection itself (live). */
    public CellSelection getSelection() {
        return selection;
    }

    /** Replaces the selection (or takes back the one changed in place) and tells the listeners: "selection". */
    public void setSelection(CellSelection selection) {
        this.selection = selection;
        changes.firePropertyChange("selection", null, selection);
    }

    public CellPosition getActiveCell() {
        return selection.getActiveCell();
    }

    public CellCursor getCursor() {
        return this;
    }

    /** A text paste begins and ends; nothing to prepare here. */
    public void prepareSelection(CellSelection selection) {
    }

    /** The pasted range becomes the selection. */
    public void commitSelection(CellSelection selection) {
        setSelection(selection);
    }

    /** Drawing objects: this editor has none, so none is selected. */
    public ObjectSelection getObjectSelection() {
        return new ObjectSelection();
    }

    public static class ObjectSelection {
        public int getCount() {
            return 0;
        }

    }

    public boolean hideInactiveSelection() {
        return false;
    }

    public boolean showAllSelections() {
        return false;
    }

    /** 0: the normal view. */
    public int getViewMode() {
        return 0;
    }

    /** No frozen panes. */
    public int getSplitRow() {
        return 0;
    }

    public int getSplitColumn() {
        return 0;
    }

    /** 0: a worksheet (2 would be a chart sheet). */
    public int getSheetType() {
        return 0;
    }

    // ---- protection: this editor's sheets are not protected

    public BookModel getProtection() {
        return book;
    }

    public boolean isReadOnly() {
        return false;
    }

    public boolean isSelectionLocked() {
        return false;
    }

    public boolean isCoveredAt(int column, int row) {
        return false;
    }

    public boolean isLockedAt(int column, int row) {
        return false;
    }

    public boolean isValueHidden(int row, int column) {
        return false;
    }

    // ---- events

    public void firePropertyChange(String name, Object oldValue, Object newValue) {
        changes.firePropertyChange(name, oldValue, newValue);
    }

    public void addPropertyChangeListener(java.beans.PropertyChangeListener listener) {
        changes.addPropertyChangeListener(listener);
    }

    // other names of the same members, kept as one-line aliases
    public BookModel getDocument() { return getBook(); }

    public BookModel getWorkbook() { return getBook(); }

    public ColumnTable getColumnFormats() { return getColumnTable(); }

    public ColumnTable getFormatTable() { return getColumnTable(); }

    public ColumnTable getColumns() { return getColumnTable(); }

    public void setCell(int row, int column, Cell cell) { setCellValue(row, column, cell); }

    public void setCell(int row, int column, Object value, short style) { putValue(row, column, value, style); }

    public void setCellStyleIndex(int row, int column, short style) { setCellStyle(row, column, style); }

    public void setCellFormat(int row, int column, short style) { setCellStyle(row, column, style); }

    public short getDefaultLineSize() { return getDefaultRowHeight(); }
}
