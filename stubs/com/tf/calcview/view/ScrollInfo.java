// Stand-in for a part of the larger program that is not available here: scroll information.
package com.tf.calcview.view;

/**
 * Which axes of a view are frozen (do not scroll). A value object: withFrozen gives a new one.
 */
public class ScrollInfo {

    private final boolean columnsFrozen;

    private final boolean rowsFrozen;

    public ScrollInfo(boolean columnsFrozen, boolean rowsFrozen) {
        this.columnsFrozen = columnsFrozen;
        this.rowsFrozen = rowsFrozen;
    }

    /** @param columns true for the column axis, false for the row axis */
    public boolean isFrozen(boolean columns) {
        return columns ? columnsFrozen : rowsFrozen;
    }

    /** A copy with the flag of one axis set. */
    public ScrollInfo withFrozen(boolean columns, boolean frozen) {
        return columns ? new ScrollInfo(frozen, rowsFrozen) : new ScrollInfo(columnsFrozen, frozen);
    }
}
