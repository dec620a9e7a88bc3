// Stand-in for a part of the larger program that is not available here: cell to pixel coordinates.
package com.tf.ccdoc;

/** Pixel positions of columns and rows at a zoom; hidden columns and rows take no room. */
public class CoordinateMapper {

    /** x0 plus the widths of columns firstColumn..column-1. */
    public static int columnToX(int firstColumn, int column, int x0, SheetDocument sheet, float zoom) {
        return x0 + sheet.getColumnsWidth(firstColumn, column, zoom);
    }

    /** y0 plus the heights of rows firstRow..row-1. */
    public static int rowToY(int firstRow, int row, int y0, SheetDocument sheet, float zoom) {
        return y0 + sheet.getRowsHeight(firstRow, row, zoom);
    }
}
