// Stand-in for a part of the larger program that is not available here: an inclusive index interval.
package com.tf.xcom.ccutil;

/**
 * An inclusive interval [start, end] of row or column indexes. It is empty when end < start;
 * (0, -1) is the usual "none".
 */
public class IndexRange implements Cloneable {

    private int start;
    private int end;

    public IndexRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    /** The number of indexes, end - start + 1; 0 when the interval is empty. */
    public int getLength() {
        return isEmpty() ? 0 : end - start + 1;
    }

    /** -1 when the interval is empty or starts below 0, otherwise 0. */
    public int getStatus() {
        return (isEmpty() || start < 0) ? -1 : 0;
    }

    /** The end, or -1 when the interval is empty. */
    public int getValidEnd() {
        return isEmpty() ? -1 : end;
    }

    /** True when [first, last] and this interval share an index; an empty interval shares none. */
    public boolean overlaps(int first, int last) {
        return !isEmpty() && first <= last && first <= end && last >= start;
    }

    public boolean overlaps(IndexRange other) {
        return other != null && overlaps(other.start, other.end);
    }

    private boolean isEmpty() {
        return end < start;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e);
        }
    }

    public boolean equals(Object o) {
        return o instanceof IndexRange && ((IndexRange) o).start == start && ((IndexRange) o).end == end;
    }

    public int hashCode() {
        return start * 31 + end;
    }

    public String toString() {
        return "[" + start + ".." + end + "]";
    }
}
