// Stand-in for a part of the larger program that is not available here: a list of cell ranges.
package com.tf.ccdoc;

import java.util.ArrayList;
import java.util.List;

/** An ordered list of cell ranges on one sheet. */
public class CellRangeList implements Cloneable {

    protected List<CellRange> ranges = new ArrayList<CellRange>();
    private int sheetIndex;

    public CellRangeList() {
    }

    /** The stored range itself (live), not a copy. */
    public CellRange getRange(int i) {
        return ranges.get(i);
    }

    public int getRangeCount() {
        return ranges.size();
    }

    public void addRange(CellRange range) {
        ranges.add(range);
    }

    public void addRange(int r1, int c1, int r2, int c2) {
        addRange(new CellRange(r1, c1, r2, c2));
    }

    public int getSheetIndex() {
        return sheetIndex;
    }

    public void setSheetIndex(int sheetIndex) {
        this.sheetIndex = sheetIndex;
    }

    /** The row state handed along with an edit notice; this stand-in keeps none. */
    public void setRowState(int state) {
    }

    /** A deep copy: the ranges are copied too. */
    public Object clone() {
        try {
            CellRangeList copy = (CellRangeList) super.clone();
            copy.ranges = new ArrayList<CellRange>();
            for (CellRange r : ranges) {
                copy.ranges.add((CellRange) r.clone());
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e);
        }
    }

    // other names of the same members, kept as one-line aliases
    public CellRange get(int i) { return getRange(i); }
}
