// Stand-in for a part of the larger program that is not available here: a row.
package com.tf.ccdoc;

import com.tf.xcom.ccutil.BaseCell;
import com.tf.xcom.ccutil.Cell;
import com.tf.xcom.ccutil.IndexRange;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * One stored row of a sheet: its attributes and its cells by column. A cell object sits at one
 * place of its sheet: storing it elsewhere moves its value there and leaves its style behind.
 */
public class RowData {

    private final SheetDocument sheet;
    private final RowFormat format;
    private final TreeMap<Integer, Cell> cells = new TreeMap<Integer, Cell>();

    public RowData(SheetDocument sheet, short height, short style, short options) {
        this.sheet = sheet;
        this.format = new RowFormat(height, style, options);
    }

    /** The row's attributes, live. */
    public RowFormat getAttributes() {
        return format;
    }

    /** Attribute 3 is the row's style. */
    public void setAttribute(int id, short value) {
        if (id == 3) {
            format.setStyle(value);
        }
    }

    /** The stored cell, or null. */
    public Cell getCellAt(int column) {
        return cells.get(column);
    }

    /**
     * Stores the cell at the column; null, or an empty cell without a style, removes what is
     * there. A cell already stored elsewhere in the sheet moves here.
     */
    public void setCell(int column, Cell cell) {
        Cell old = cells.get(column);
        if (old == cell) {
            return;
        }
        if (cell != null && cell.isEmpty() && cell.usesDefaultStyle()) {
            cell = null;
        }
        if (cell != null) {
            RowData from = sheet.owners.get(cell);
            if (from != null) {
                from.release(cell);
            }
        }
        if (old != null) {
            sheet.owners.remove(old);
        }
        if (cell == null) {
            cells.remove(column);
        } else {
            cells.put(column, cell);
            sheet.owners.put(cell, this);
        }
    }

    /** Takes the cell out of this row; its place keeps an empty cell with its style. */
    private void release(Cell cell) {
        for (Map.Entry<Integer, Cell> e : cells.entrySet()) {
            if (e.getValue() == cell) {
                sheet.owners.remove(cell);
                if (cell.usesDefaultStyle()) {
                    cells.remove(e.getKey());
                } else {
                    BaseCell blank = BaseCell.empty(cell.getStyle());
                    e.setValue(blank);
                    sheet.owners.put(blank, this);
                }
                return;
            }
        }
    }

    /** The first and last columns holding cells; (0, -1) when there are none. */
    public IndexRange getColumnSpan() {
        return cells.isEmpty() ? new IndexRange(0, -1) : new IndexRange(cells.firstKey(), cells.lastKey());
    }

    /** No cells. */
    public boolean isEmpty() {
        return cells.isEmpty();
    }

    /** No cells, the given style, no options and the default height: the row adds nothing. */
    public boolean isBlank(short style) {
        return cells.isEmpty() && format.getStyle() == style && format.getOptions() == 0
                && format.getHeight() == sheet.getDefaultRowHeight();
    }

    /** Clears all cells (bit 1 the contents, bit 2 the formats) and, with bit 2, the row's style. */
    public void clear(int mode, short style) {
        clearColumns(mode, style, new IndexRange(0, CellRange.MAX_COLUMN));
        if ((mode & 2) != 0) {
            format.setStyle(style);
        }
    }

    /** Clears the cells of the columns: bit 1 the contents, bit 2 the formats (set to the style). */
    public void clearColumns(int mode, short style, IndexRange columns) {
        for (Integer col : new ArrayList<Integer>(cells.subMap(columns.getStart(), true, columns.getEnd(), true).keySet())) {
            Cell cell = cells.get(col);
            cell.clear(mode, style, false);
            sheet.textRuns.remove(cell);
            if (cell.isEmpty() && cell.usesDefaultStyle()) {
                setCell(col, null);
            }
        }
    }

    /** Cells from the span's start on move right by its length; cells pushed past column 255 are dropped. */
    public void insertColumnSpan(IndexRange span) {
        shift(span.getStart(), span.getLength());
    }

    /** Cells of the span are dropped; later cells move left by its length. */
    public void removeColumnSpan(IndexRange span) {
        for (Integer col : new ArrayList<Integer>(cells.subMap(span.getStart(), true, span.getEnd(), true).keySet())) {
            setCell(col, null);
        }
        shift(span.getEnd() + 1, -span.getLength());
    }

    private void shift(int from, int by) {
        TreeMap<Integer, Cell> moved = new TreeMap<Integer, Cell>();
        for (Map.Entry<Integer, Cell> e : cells.tailMap(from, true).entrySet()) {
            int to = e.getKey() + by;
            if (to <= CellRange.MAX_COLUMN) {
                moved.put(to, e.getValue());
            } else {
                sheet.owners.remove(e.getValue());
            }
        }
        cells.tailMap(from, true).clear();
        cells.putAll(moved);
    }

    /** No cell of this editor is ever locked. */
    public boolean isRangeEditable(int c1, int c2) {
        return true;
    }

    // other names of the same members, kept as one-line aliases
    public RowFormat getFormat() { return getAttributes(); }

    public RowFormat getSizeInfo() { return getAttributes(); }
}
