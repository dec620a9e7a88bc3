// Stand-in for a part of the larger program that is not available here: a run of columns.
package com.tf.ccdoc;

import com.tf.xcom.ccutil.FormatItem;
import com.tf.xcom.ccutil.IndexRange;

/**
 * One run of columns first..last in a column table, with one width, style and options. Widths
 * are in pixels at scale 1. Style 0 means the columns have no style of their own.
 */
public class ColumnInfo implements FormatItem, Cloneable {

    /** Option bit: the columns are hidden. */
    public static final short HIDDEN = 1;

    /** The columns of the run; live, so changing it moves the run's bounds. */
    protected IndexRange range;
    private short width;
    private short style;
    private short options;

    public ColumnInfo(int first, int last, short width, short style) {
        this.range = new IndexRange(first, last);
        this.width = width;
        this.style = style;
    }

    public ColumnInfo(ColumnInfo other) {
        this.range = new IndexRange(other.range.getStart(), other.range.getEnd());
        this.width = other.width;
        this.style = other.style;
        this.options = other.options;
    }

    public IndexRange getRange() {
        return range;
    }

    public short getWidth() {
        return width;
    }

    public void setWidth(short width) {
        this.width = width;
    }

    public short getStyle() {
        return style;
    }

    public void setStyle(short style) {
        this.style = style;
    }

    public boolean matchesStyle(short style) {
        return this.style == style;
    }

    public short getOptions() {
        return options;
    }

    public void setOptions(short options) {
        this.options = options;
    }

    public boolean isHidden() {
        return (options & HIDDEN) != 0;
    }

    public void setHidden(boolean hidden) {
        options = (short) (hidden ? options | HIDDEN : options & ~HIDDEN);
    }

    public Object clone() {
        return new ColumnInfo(this);
    }

    // other names of the same members, kept as one-line aliases
    public void setFlag(boolean hidden) { setHidden(hidden); }
}
