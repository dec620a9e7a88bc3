// Stand-in for a part of the larger program that is not available here: the column table.
package com.tf.ccdoc;

import com.tf.xcom.ccformat.format.TableFormat;
import com.tf.xcom.ccutil.IndexRange;

/**
 * The column formats of a sheet as runs of columns (ColumnInfo), sorted by their first column and
 * packed from slot 0; the first null slot ends them and runCount counts them. Columns without a
 * run have the default width and no style. Widths are in pixels at scale 1.
 */
public abstract class ColumnTable implements Cloneable {

    /** Default column width in pixels. */
    public static final short DEFAULT_WIDTH = 64;

    /** Room for one run per column and the ending null. */
    protected ColumnInfo[] runs = new ColumnInfo[CellRange.MAX_COLUMN + 2];
    protected int runCount;
    /** The default width, the value of the third slot of new runs. */
    protected short formatIndex = DEFAULT_WIDTH;
    private final BookModel book;
    private final TableFormat tableFormat;

    protected ColumnTable(BookModel book, TableFormat tableFormat) {
        this.book = book;
        this.tableFormat = tableFormat;
    }

    /** A deep copy: the runs are copied too. */
    protected ColumnTable(ColumnTable other) {
        this.book = other.book;
        this.tableFormat = other.tableFormat;
        this.formatIndex = other.formatIndex;
        this.runCount = other.runCount;
        for (int k = 0; k < other.runCount; k++) {
            runs[k] = (ColumnInfo) other.runs[k].clone();
        }
    }

    /** The run of the column, made of one column and stored when there was none; never null. */
    public abstract ColumnInfo getAt(int column);

    /** Splits the runs of several columns that overlap first..last into one-column runs. */
    public abstract void removeRange(int first, int last);

    public abstract Object clone();

    /** The run that holds the column, or null. */
    public ColumnInfo findRun(int column) {
        for (int k = 0; k < runCount; k++) {
            if (runs[k].getRange().getStart() <= column && column <= runs[k].getRange().getEnd()) {
                return runs[k];
            }
        }
        return null;
    }

    /** Stores a new run at the column, which no run holds yet. */
    public void putRun(int column, ColumnInfo run) {
        insertRun(run);
    }

    /** Inserts the run in order of its first column. */
    public void insertRun(ColumnInfo run) {
        int k = 0;
        while (k < runCount && runs[k].getRange().getStart() < run.getRange().getStart()) {
            k++;
        }
        System.arraycopy(runs, k, runs, k + 1, runCount - k);
        runs[k] = run;
        runCount++;
    }

    public int getRunCount() {
        return runCount;
    }

    /** The run in slot i. */
    public ColumnInfo getFormatEntry(int i) {
        return runs[i];
    }

    /** The run that holds the column, or null. */
    public ColumnInfo getColumn(int column) {
        return findRun(column);
    }

    /** The given one-column run replaces whatever format the column had. */
    public void setColumn(int column, ColumnInfo run) {
        removeRange(column, column);
        ColumnInfo old = findRun(column);
        if (old != null) {
            remove(old);
        }
        insertRun(run);
    }

    /** Attribute 3 is the style: the columns get it. */
    public void setAttribute(int id, short value, IndexRange columns) {
        if (id == 3) {
            for (int c = columns.getStart(); c <= columns.getEnd(); c++) {
                getAt(c).setStyle(value);
            }
        }
    }

    /** Gives each column of first..last a run of its own. */
    public void ensureColumns(int first, int last) {
        for (int c = first; c <= last; c++) {
            getAt(c);
        }
    }

    public short getDefaultWidth() {
        return formatIndex;
    }

    public double getDefaultSize() {
        return formatIndex;
    }

    public void setDefaultSize(double width) {
        formatIndex = toStyle(width);
    }

    /** A size as the stored short. */
    public short toStyle(double size) {
        return (short) Math.round(size);
    }

    /** No run has a style other than the given one. */
    public boolean isDefaultStyle(short style) {
        for (int k = 0; k < runCount; k++) {
            if (runs[k].getStyle() != style) {
                return false;
            }
        }
        return true;
    }

    /** The stored width of the column (hidden or not). */
    public short getWidth(int column) {
        ColumnInfo run = findRun(column);
        return run == null ? formatIndex : run.getWidth();
    }

    /** The width in pixels at the scale; 0 when the column is hidden. */
    public short getWidth(int column, float scale) {
        ColumnInfo run = findRun(column);
        if (run != null && run.isHidden()) {
            return 0;
        }
        return (short) Math.round(getWidth(column) * scale);
    }

    /** The first column that has a run; 0 when there is none. */
    public int getFirstColumn() {
        return runCount == 0 ? 0 : runs[0].getRange().getStart();
    }

    /** The last column that has a run; -1 when there is none. */
    public int getLastColumn() {
        return runCount == 0 ? -1 : runs[runCount - 1].getRange().getEnd();
    }

    /** Runs from the span's start move right by its length; the span itself is left without runs. */
    public void shiftForInsert(IndexRange span) {
        removeRange(span.getStart(), CellRange.MAX_COLUMN);
        for (int k = runCount - 1; k >= 0; k--) {
            IndexRange r = runs[k].getRange();
            if (r.getStart() >= span.getStart()) {
                if (r.getStart() + span.getLength() > CellRange.MAX_COLUMN) {
                    remove(runs[k]);
                } else {
                    r.setStart(r.getStart() + span.getLength());
                    r.setEnd(r.getEnd() + span.getLength());
                }
            }
        }
    }

    /** Runs of the span are dropped and later runs move left by its length. */
    public void shiftForDelete(IndexRange span) {
        removeRange(span.getStart(), CellRange.MAX_COLUMN);
        for (int k = runCount - 1; k >= 0; k--) {
            IndexRange r = runs[k].getRange();
            if (r.getStart() > span.getEnd()) {
                r.setStart(r.getStart() - span.getLength());
                r.setEnd(r.getEnd() - span.getLength());
            } else if (r.getStart() >= span.getStart()) {
                remove(runs[k]);
            }
        }
    }

    private void remove(ColumnInfo run) {
        for (int k = 0; k < runCount; k++) {
            if (runs[k] == run) {
                System.arraycopy(runs, k + 1, runs, k, runCount - k - 1);
                runs[--runCount] = null;
                return;
            }
        }
    }

    // other names of the same members, kept as one-line aliases
    public short getDefaultFormatIndex() { return getDefaultWidth(); }
}
