// Stand-in for a part of the larger program that is not available here: a hit-test result.
package com.tf.calcview.view;

import java.awt.geom.Area;

/**
 * What lies under the mouse in a sheet pane (EditViewBase.hitTest): a cell or nothing, and the
 * area where a press starts dragging the selected range (the selection's outline).
 */
public class ViewConstants {

    /** When true, the drag band is drawn without the hatch paint. */
    public static boolean noSelectionPaint = false;

    private final int row;

    private final int column;

    private final Area editArea;

    /**
     * @param row the row under the mouse, or -1
     * @param column the column under the mouse, or -1
     * @param editArea the selection's outline band in pane coordinates, or null
     */
    public ViewConstants(int row, int column, Area editArea) {
        this.row = row;
        this.column = column;
        this.editArea = editArea;
    }

    /** True when the mouse is on a cell. */
    public boolean isCell() {
        return row >= 0 && column >= 0;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    /** Where a press starts a drag of the selected range; null when there is no such area. */
    public Area getEditArea() {
        return editArea;
    }
}
