// Stand-in for a part of the larger program that is not available here: a cell selection.
package com.tf.ccdoc;

import com.tf.xcom.ccformat.format.CellCursor;

/**
 * The selected areas of one sheet and the active cell, where typed input goes. Areas are the
 * live CellRange objects of the list; clone() copies them.
 */
public class CellSelection extends com.tf.ccdoc.CellRangeList {

    private int activeRow;
    private int activeColumn;
    private CellCursor cursor;

    /** Cell A1, active. */
    public CellSelection() {
        this(0, 0);
    }

    /** One single-cell area, active there. */
    public CellSelection(int row, int column) {
        this(new CellRange(row, column, row, column));
    }

    /** One area; the active cell is its top-left cell. */
    public CellSelection(CellRange range) {
        setRange(range);
    }

    /** One single-cell area on the given sheet. */
    public CellSelection(int sheetIndex, int row, int column) {
        this(row, column);
        setSheetIndex(sheetIndex);
    }

    /** One area on the given sheet. */
    public CellSelection(int sheetIndex, int r1, int c1, int r2, int c2) {
        this(new CellRange(r1, c1, r2, c2));
        setSheetIndex(sheetIndex);
    }

    /** A deep copy of another selection. */
    public CellSelection(CellSelection other) {
        for (int i = 0; i < other.getRangeCount(); i++) {
            addRange((CellRange) other.getRange(i).clone());
        }
        setSheetIndex(other.getSheetIndex());
        activeRow = other.activeRow;
        activeColumn = other.activeColumn;
        cursor = other.cursor;
    }

    public CellRange getFirstRange() {
        return getRange(0);
    }

    /** The areas themselves, in order. */
    public CellRange[] getRanges() {
        return ranges.toArray(new CellRange[ranges.size()]);
    }

    /** Replaces all areas; the active cell moves to the top-left cell of the first one. */
    public void setRanges(CellRange[] areas) {
        ranges.clear();
        for (CellRange r : areas) {
            ranges.add(r);
        }
        if (areas.length > 0) {
            setActiveCell(areas[0].getStartRow(), areas[0].getStartColumn());
        }
    }

    /** One area only; the active cell moves to its top-left cell. */
    public void setRange(CellRange range) {
        setRanges(new CellRange[] {range});
    }

    public void setArea(int i, CellRange range) {
        ranges.set(i, range);
    }

    public int getActiveRow() {
        return activeRow;
    }

    public int getActiveColumn() {
        return activeColumn;
    }

    public void setActiveCell(int row, int column) {
        activeRow = row;
        activeColumn = column;
    }

    public void setActiveRow(int row) {
        activeRow = row;
    }

    public void setActiveColumn(int column) {
        activeColumn = column;
    }

    public CellPosition getActiveCell() {
        return new CellPosition(activeRow, activeColumn);
    }

    /** The area that holds the active cell, else the first area. */
    public CellRange getActiveRange() {
        for (CellRange r : ranges) {
            if (r.contains(activeRow, activeColumn)) {
                return r;
            }
        }
        return ranges.isEmpty() ? null : ranges.get(0);
    }

    /** The first column covered by the areas. */
    public int getStart() {
        int start = CellRange.MAX_COLUMN;
        for (CellRange r : ranges) {
            start = Math.min(start, r.getStartColumn());
        }
        return start;
    }

    /** The last column covered by the areas. */
    public int getEnd() {
        int end = 0;
        for (CellRange r : ranges) {
            end = Math.max(end, r.getEndColumn());
        }
        return end;
    }

    /** Some area covers the whole sheet. */
    public boolean isAllSelected() {
        for (CellRange r : ranges) {
            if (r.isEntireSheet()) {
                return true;
            }
        }
        return false;
    }

    /** Every area is made of whole columns. */
    public boolean isEntireColumns() {
        for (CellRange r : ranges) {
            if (!r.isEntireColumns()) {
                return false;
            }
        }
        return !ranges.isEmpty();
    }

    /** Every area is made of whole rows. */
    public boolean isEntireRows() {
        for (CellRange r : ranges) {
            if (!r.isEntireRows()) {
                return false;
            }
        }
        return !ranges.isEmpty();
    }

    /** The column is wholly selected: an area of whole columns holds it. */
    public boolean isColumnSelected(int column) {
        for (CellRange r : ranges) {
            if (r.isEntireColumns() && r.containsColumn(column)) {
                return true;
            }
        }
        return false;
    }

    /** The row is wholly selected: an area of whole rows holds it. */
    public boolean isEntireRowSelected(int row) {
        for (CellRange r : ranges) {
            if (r.isEntireRows() && r.containsRow(row)) {
                return true;
            }
        }
        return false;
    }

    /** One area of one cell, or of one merged block of the sheet. */
    public boolean isSingleCell(SheetDocument sheet) {
        if (getRangeCount() != 1) {
            return false;
        }
        CellRange r = getRange(0);
        return r.isSingleCell() || r.equals(sheet.getMergedRange(r.getStartRow(), r.getStartColumn()));
    }

    public void setCursor(CellCursor cursor) {
        this.cursor = cursor;
    }

    /** The selected drawing objects; this editor has none, so it is never active. */
    public ShapeSelection getShapeSelection() {
        return new ShapeSelection();
    }

    /** The drawing objects of a selection. */
    public static class ShapeSelection {
        public boolean isActive() {
            return false;
        }
    }

    public Object clone() {
        return new CellSelection(this);
    }

    // other names of the same members, kept as one-line aliases
    public int getAreaCount() { return getRangeCount(); }

    public CellRange getArea(int i) { return getRange(i); }

    public CellRange getActiveArea() { return getActiveRange(); }
}
