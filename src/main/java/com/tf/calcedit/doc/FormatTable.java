package com.tf.calcedit.doc;

import com.tf.calcview.CalcHost;
import com.tf.calcview.HostManager;
import com.tf.calcview.util.CalcPropertyChangeEvent;
import com.tf.ccdoc.ColumnInfo;
import com.tf.ccdoc.CellRangeList;
import com.tf.ccdoc.ColumnTable;
import com.tf.xcom.ccformat.format.TableFormat;
import com.tf.xcom.ccutil.IndexRange;

public class FormatTable extends ColumnTable
{

    /**
    * create an empty table
    */
    public FormatTable(ColumnArray columnarray, TableFormat tableformat)
    {
        super(columnarray, tableformat);
    }

    /**
    * copy constructor
    */
    public FormatTable(FormatTable formattable)
    {
        super(formattable);
    }

    /**
     * The new run takes the inherited formatIndex field, not getDefaultFormatIndex(), plus the
     * given style.
     */
    final void addRun(IndexRange cellrange, short style)
    {
        insertRun(new CellFormat(cellrange.getStart(), cellrange.getEnd(), formatIndex, style));
    }

    /**
    * retrieve the format object at a given position
    * NEVER RETURNS NULL : if the position is unoccupied, then a new default format run is stored and returned.
    */
    public final ColumnInfo getAt(int i)
    {
        ColumnInfo cellformat = findRun(i);
        if(cellformat == null)
        {
            // An unoccupied position gets a one-column run with the default format and style 0,
            // and it is stored, not only returned.
            cellformat = new CellFormat(i, i, getDefaultFormatIndex(), (short)0);
            putRun(i, cellformat);
        } else
        if(cellformat.getRange().getLength() > 1)
        {
            // A run wider than one column is first split into single-column runs, so the caller
            // can change the run at i without affecting its neighbours. The lookup is repeated
            // because splitting shifts the array.
            removeRange(cellformat.getRange().getStart(), cellformat.getRange().getEnd());
            cellformat = findRun(i);
        }
        return cellformat;
    }

    /**
    * set the style of the run at a given position
    */
    public final ColumnInfo setStyleAt(int i, short style)
    {
        ColumnInfo cellformat = getAt(i);
        cellformat.setStyle(style);
        return cellformat;
    }

    /**
    * set the width for an entire range of columns
    * @param first first column
    * @param last last column
    * @param width new width
    */
    public final void setFormat(int i, int j, short width)
    {
        // Runs of several columns that overlap [i, j] are split into single columns first, so the
        // walk below only resizes whole runs or fills gaps.
        removeRange(i , j);
        // Width 0 writes no width and only sets the flag on the range.
        if(width != 0)
        {
            int k;
            // runs holds at most 256 entries and ends at the first null. The walk relies on runs
            // being ordered by start, and i advances to the first column not yet handled.
            for(k = 0; k <= 255 && runs[k] != null; k++)
            {
                if(runs[k].getRange().getStart() == i)
                {
                    if(runs[k].getRange().getEnd() == j)
                    {
                        runs[k].setFlag(false);
                        runs[k].setWidth(width);
                        break;
                    }
                    if(runs[k].getRange().getEnd() > j)
                    {
                        splitRun(k, j + 1);
                        runs[k].setFlag(false);
                        runs[k].setWidth(width);
                        break;
                    }
                    runs[k].setFlag(false);
                    runs[k].setWidth(width);
                    // This run lies wholly inside the range, so it is resized and the walk
                    // continues from the column after it.
                    i = runs[k].getRange().getEnd() + 1;
                    continue;
                }
                if(runs[k].getRange().getStart() > i)
                {
                    if(runs[k].getRange().getStart() == j)
                    {
                        // The gap from i up to this run is filled with a new run. After insertRun
                        // the run found here sits at k + 1, so i jumps to its start.
                        ColumnInfo cellformat = new CellFormat(i, runs[k].getRange().getStart() - 1, getDefaultFormatIndex(), (short)0);
                        cellformat.setFlag(false);
                        cellformat.setWidth(width);
                        insertRun(cellformat);
                        i = runs[k + 1].getRange().getStart();
                        continue;
                    }
                    if(runs[k].getRange().getStart() <= j)
                    {
                        ColumnInfo cellformat1 = new CellFormat(i, runs[k].getRange().getStart() - 1, getDefaultFormatIndex(), (short)0);
                        cellformat1.setFlag(false);
                        cellformat1.setWidth(width);
                        insertRun(cellformat1);
                        i = runs[k + 1].getRange().getStart();
                        continue;
                    }
                } else
                if(runs[k].getRange().getEnd() == i)
                {
                    // A run that starts before i and reaches i is split at i, so the next
                    // iteration sees a run starting exactly at i.
                    splitRun(k, i);
                } else
                if(runs[k].getRange().getEnd() > i)
                {
                    splitRun(k, i);
                }
            }

            // The walk stopped at the first free slot, so the columns still left, from i to j, get
            // one new run.
            if(runs[k] == null)
            {
                ColumnInfo cellformat2 = new CellFormat(i, j, getDefaultFormatIndex(), (short)0);
                cellformat2.setFlag(false);
                cellformat2.setWidth(width);
                insertRun(cellformat2);
            }
        } else
        {
            setFlag(i, j, true);
        }
        // Width changes are reported as "sizeChanged"; setFlag reports "cellData" instead.
        CalcHost calcview = HostManager.getActiveHost();
        if(calcview != null)
            calcview.propertyChange(new CalcPropertyChangeEvent(this, "sizeChanged", null, null));
    }

    public final void setFormatByValue(int i, int j, double d1)
    {
        // toStyle turns the value into a width; a result of 0 takes the flag path in setFormat.
        setFormat(i, j, toStyle(d1));
    }

    /**
    * set the width for a number of column ranges
    * @param ranges the columns
    * @param width the width
    */
    public final void setFormatRange(CellRangeList multicellrange, short width)
    {
        // Only the column span of each range is used; rows are ignored.
        for(int i = 0; i < multicellrange.getRangeCount(); i++)
            setFormat(multicellrange.getRange(i).getFirstColumn(), multicellrange.getRange(i).getLastColumn(), width);

    }

    public final void setFormatRangeByValue(CellRangeList multicellrange, double d1)
    {
        setFormatRange(multicellrange, toStyle(d1));
    }

    /**
    * set a flag on an entire range
    * @param first first column
    * @param last last column (inclusive)
    * @param flag the flag
    */
    public final void setFlag(int i, int j, boolean flag)
    {
        // An empty range (first after last) changes nothing and sends no event.
        if(i > j)
            return;
        int k;
        // This is the same walk as setFormat, but multi-column runs are not split beforehand and
        // only the flag changes.
        for(k = 0; k <= 255 && runs[k] != null; k++)
        {
            if(runs[k].getRange().getStart() == i)
            {
                if(runs[k].getRange().getEnd() == j)
                {
                    runs[k].setFlag(flag);
                    break;
                }
                if(runs[k].getRange().getEnd() > j)
                {
                    splitRun(k, j + 1);
                    runs[k].setFlag(flag);
                    break;
                }
                runs[k].setFlag(flag);
                i = runs[k].getRange().getEnd() + 1;
                continue;
            }
            if(runs[k].getRange().getStart() > i)
            {
                if(runs[k].getRange().getStart() == j)
                {
                    ColumnInfo cellformat = new CellFormat(i, runs[k].getRange().getStart() - 1, getDefaultFormatIndex(), (short)0);
                    cellformat.setFlag(flag);
                    insertRun(cellformat);
                    i = runs[k + 1].getRange().getStart();
                    continue;
                }
                if(runs[k].getRange().getStart() <= j)
                {
                    ColumnInfo cellformat1 = new CellFormat(i, runs[k].getRange().getStart() - 1, getDefaultFormatIndex(), (short)0);
                    cellformat1.setFlag(flag);
                    insertRun(cellformat1);
                    i = runs[k + 1].getRange().getStart();
                    continue;
                }
            } else
            if(runs[k].getRange().getEnd() == i)
            {
                splitRun(k, i);
            } else
            if(runs[k].getRange().getEnd() > i)
            {
                splitRun(k, i);
            }
        }

        if(runs[k] == null)
        {
            ColumnInfo cellformat2 = new CellFormat(i, j, getDefaultFormatIndex(), (short)0);
            cellformat2.setFlag(flag);
            insertRun(cellformat2);
        }
        CalcHost calcview = HostManager.getActiveHost();
        if(calcview != null)
            calcview.propertyChange(new CalcPropertyChangeEvent(this, "cellData", null, null));
    }

    /**
    * split every run of several columns that overlaps the given range into single-column runs
    * carrying the same format
    * @param first first column
    * @param last last column (included)
    */
    public final void removeRange(int i, int j)
    {
        // The scan stops at the first free slot or at the first run that starts after j.
        for(int k = 0; k <= 255; k++)
        {
            if(runs[k] == null)
                break;
            IndexRange cellrange = runs[k].getRange();
            int start = cellrange.getStart();
            if(start > j)
                break;
            int l = cellrange.getLength();
            // Runs of a single column and runs outside [i, j] are left as they are.
            if(!cellrange.overlaps(i, j) || l <= 1)
                continue;
            // The following runs shift up by l - 1 slots, but only while l - 1 + getRunCount() <
            // 255. Example: a run at slot 2 covering columns 10..13 (l = 4) becomes runs 10, 11,
            // 12 and 13 in slots 2..5, and the former slot 3 moves to slot 6.
            if((k + l + getRunCount()) - (k + 1) < 255)
                System.arraycopy(runs, k + 1, runs, k + l, getRunCount() - (k + 1));
            cellrange.setEnd(start);
            for(int i1 = 1; i1 < l; i1++)
            {
                // Each new single-column run copies the width, style and options of the original.
                runs[k + i1] = new CellFormat(start + i1, start + i1, runs[k].getWidth(), runs[k].getStyle());
                runs[k + i1].setOptions(runs[k].getOptions());
                runCount++;
            }

            // This skips the runs just created; the loop increment then moves on to slot k + l.
            k = (k + l) - 1;
        }

    }

    /**
    * set a flag for an entire set of columns
    * @param ranges the columns
    * @param flag the flag
    */
    public final void setFlagRange(CellRangeList multicellrange, boolean flag)
    {
        for(int i = 0; i < multicellrange.getRangeCount(); i++)
            setFlag(multicellrange.getRange(i).getFirstColumn(), multicellrange.getRange(i).getLastColumn(), flag);

    }

    /**
    * split a run a two
    * should not ba called on free position.
    */
    private void splitRun(int i, int j)
    {
        // Runs after i move up one slot to free i + 1.
        if(i + 1 < getRunCount())
            System.arraycopy(runs, i + 1, runs, i + 2, getRunCount() - (i + 1));
        // Example: run 5..9 split at 7 becomes 5..6 in slot i and 7..9 in slot i + 1, with the same
        // options.
        runs[i + 1] = new CellFormat(j, runs[i].getRange().getEnd(), runs[i].getWidth(), runs[i].getStyle());
        runs[i + 1].setOptions(runs[i].getOptions());
        runs[i].getRange().setEnd(j - 1);
        runCount++;
    }

    public Object clone()
    {
    	return new FormatTable(this);
    }
}
