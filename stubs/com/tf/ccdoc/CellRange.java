// Stand-in for a part of the larger program that is not available here: a rectangular cell range.
package com.tf.ccdoc;

import com.tf.xcom.ccutil.IndexRange;

/**
 * A rectangle of cells: rows startRow..endRow and columns startColumn..endColumn, inclusive.
 * The sheet has rows 0..65535 and columns 0..255.
 */
public class CellRange implements Cloneable {

    public static final int MAX_ROW = 65535;
    public static final int MAX_COLUMN = 255;

    private int startRow;
    private int startColumn;
    private int endRow;
    private int endColumn;

    /** An undefined range (all bounds -1), to be set later. */
    public CellRange() {
        this(-1, -1, -1, -1);
    }

    public CellRange(int startRow, int startColumn, int endRow, int endColumn) {
        setBounds(startRow, startColumn, endRow, endColumn);
    }

    /** The flags mark absolute bounds; this stand-in keeps only the bounds. */
    public CellRange(boolean absRow1, int startRow, boolean absCol1, int startColumn,
                     boolean absRow2, int endRow, boolean absCol2, int endColumn) {
        this(startRow, startColumn, endRow, endColumn);
    }

    public static CellRange[] copyOf(CellRange[] ranges) {
        if (ranges == null) {
            return null;
        }
        CellRange[] copy = new CellRange[ranges.length];
        for (int i = 0; i < ranges.length; i++) {
            copy[i] = ranges[i] == null ? null : (CellRange) ranges[i].clone();
        }
        return copy;
    }

    public static CellRange[] cloneAll(CellRange[] ranges) { return copyOf(ranges); }

    public static CellRange[] cloneRanges(CellRange[] ranges) { return copyOf(ranges); }

    public int getStartRow() { return startRow; }

    public int getStartColumn() { return startColumn; }

    public int getEndRow() { return endRow; }

    public int getEndColumn() { return endColumn; }

    public int getRowCount() {
        return endRow - startRow + 1;
    }

    public int getColumnCount() {
        return endColumn - startColumn + 1;
    }

    public IndexRange getRows() {
        return new IndexRange(startRow, endRow);
    }

    public IndexRange getColumns() {
        return new IndexRange(startColumn, endColumn);
    }

    /** All rows and all columns of the sheet. */
    public boolean isEntireSheet() {
        return isEntireColumns() && isEntireRows();
    }

    /** Whole columns: the range spans every row (a whole-sheet range is also whole columns). */
    public boolean isEntireColumns() {
        return startRow <= 0 && endRow >= MAX_ROW;
    }

    /** Whole rows: the range spans every column (a whole-sheet range is also whole rows). */
    public boolean isEntireRows() {
        return startColumn <= 0 && endColumn >= MAX_COLUMN;
    }

    public boolean isSingleCell() {
        return startRow == endRow && startColumn == endColumn;
    }

    /** No cell: an end lies before its start. */
    public boolean isEmpty() {
        return endRow < startRow || endColumn < startColumn;
    }

    /** A bound lies outside the sheet. */
    public boolean isInvalid() {
        return startRow < 0 || startColumn < 0 || endRow > MAX_ROW || endColumn > MAX_COLUMN;
    }

    /** Made by the no-argument constructor and not set since. */
    public boolean isUndefined() {
        return startRow < 0 || startColumn < 0;
    }

    public boolean exceedsRowLimit() {
        return endRow > MAX_ROW;
    }

    public boolean exceedsColumnLimit() {
        return endColumn > MAX_COLUMN;
    }

    /** Both counts are whole multiples of the other range's counts. */
    public boolean isMultipleOf(CellRange other) {
        return getRowCount() % other.getRowCount() == 0 && getColumnCount() % other.getColumnCount() == 0;
    }

    public boolean contains(int row, int column) {
        return row >= startRow && row <= endRow && column >= startColumn && column <= endColumn;
    }

    public boolean contains(CellRange other) {
        return containsArea(other.startRow, other.startColumn, other.endRow, other.endColumn);
    }

    public boolean containsArea(int r1, int c1, int r2, int c2) {
        return r1 >= startRow && r2 <= endRow && c1 >= startColumn && c2 <= endColumn;
    }

    public boolean containsRow(int row) {
        return row >= startRow && row <= endRow;
    }

    public boolean containsColumn(int column) {
        return column >= startColumn && column <= endColumn;
    }

    public boolean intersects(CellRange other) {
        return intersects(other.startRow, other.startColumn, other.endRow, other.endColumn);
    }

    public boolean intersects(int r1, int c1, int r2, int c2) {
        return r1 <= endRow && r2 >= startRow && c1 <= endColumn && c2 >= startColumn;
    }

    public void setBounds(int r1, int c1, int r2, int c2) {
        startRow = r1;
        startColumn = c1;
        endRow = r2;
        endColumn = c2;
    }

    public void setRows(int r1, int r2) {
        startRow = r1;
        endRow = r2;
    }

    public void setColumns(int c1, int c2) {
        startColumn = c1;
        endColumn = c2;
    }

    /** This range becomes the cells common to a and b (empty when they do not meet). */
    public void setIntersection(CellRange a, CellRange b) {
        setBounds(Math.max(a.startRow, b.startRow), Math.max(a.startColumn, b.startColumn),
                  Math.min(a.endRow, b.endRow), Math.min(a.endColumn, b.endColumn));
    }

    /** This range grows to the bounding box of itself and the other. */
    public void union(CellRange other) {
        setBounds(Math.min(startRow, other.startRow), Math.min(startColumn, other.startColumn),
                  Math.max(endRow, other.endRow), Math.max(endColumn, other.endColumn));
    }

    public void translate(int rows, int columns) {
        setBounds(startRow + rows, startColumn + columns, endRow + rows, endColumn + columns);
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e);
        }
    }

    public boolean equals(Object o) {
        if (!(o instanceof CellRange)) {
            return false;
        }
        CellRange r = (CellRange) o;
        return r.startRow == startRow && r.startColumn == startColumn && r.endRow == endRow && r.endColumn == endColumn;
    }

    public int hashCode() {
        return ((startRow * 31 + startColumn) * 31 + endRow) * 31 + endColumn;
    }

    // other names of the same members, kept as one-line aliases
    public int getFirstRow() { return getStartRow(); }

    public int getFirstColumn() { return getStartColumn(); }

    public int getLastRow() { return getEndRow(); }

    public int getLastColumn() { return getEndColumn(); }

    public int getStartCol() { return getStartColumn(); }

    public int getFirstCol() { return getStartColumn(); }

    public int getEndCol() { return getEndColumn(); }

    public int getLastCol() { return getEndColumn(); }

    public int getColCount() { return getColumnCount(); }
}
