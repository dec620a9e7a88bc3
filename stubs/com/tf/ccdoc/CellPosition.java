// Stand-in for a part of the larger program that is not available here: a cell position.
package com.tf.ccdoc;

/** A cell's row and column. */
public class CellPosition {

    private final int row;
    private final int column;

    public CellPosition(int row, int column) {
        this.row = row;
        this.column = column;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }
}
