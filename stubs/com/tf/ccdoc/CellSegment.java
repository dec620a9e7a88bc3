// Stand-in for a part of the larger program that is not available here: a segment of cells.
package com.tf.ccdoc;

import com.tf.xcom.ccutil.IndexRange;

/** Sixteen values of a row from a start column; the range is the part in use. */
public abstract class CellSegment {

    private final SheetDocument sheet;
    private final int start;
    private final Object[] values = new Object[16];
    private final IndexRange range;

    protected CellSegment(SheetDocument sheet, int start) {
        this.sheet = sheet;
        this.start = start;
        this.range = new IndexRange(start, start - 1);
    }

    public Object[] getValues() {
        return values;
    }

    public int getStart() {
        return start;
    }

    /** The columns in use; live. */
    public IndexRange getRange() {
        return range;
    }

    public void setValue(int local, Object value) {
        values[local] = value;
    }

    /** Tells the sheet that the values changed. */
    public void valuesChanged() {
        sheet.firePropertyChange("cellData", null, null);
    }
}
