/*
 * Keeps one spreadsheet sheet: a window of RowData objects that starts at a first row and that
 * getCell grows and trimEmptyCells shrinks. Text typed or pasted into cells is turned into
 * boolean, number, date or parsed values, and a listener is notified afterwards. Rows can be
 * hidden and resized, and rows, columns and cells can be inserted or deleted. Each insert gives
 * new cells a style resolved from their neighbours, shifts or unmerges merged areas, updates the
 * row and column markers and reapplies general attributes through CellFormatApplier. Most clearing
 * and removing paths end with trimEmptyCells, so stored rows never stay blank at either end of the
 * window. Selection helpers check editability, clear contents or formats, and write tab- and
 * newline-separated text blocks.
 */
package com.tf.calcedit.doc;

import com.tf.calcedit.edit.CellFormatApplier;
import com.tf.calcedit.edit.FormatStateTracker;
import com.tf.calcedit.event.Callback;
import com.tf.calcedit.exception.CircularReferenceException;
import com.tf.calcview.util.InsertionStyles;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.CellRangeList;
import com.tf.ccdoc.CellSelection;
import com.tf.ccdoc.RowData;
import com.tf.ccdoc.SheetDocument;
import com.tf.xcom.ccformat.format.CellCursor;
import com.tf.xcom.ccformat.format.FormatProvider;
import com.tf.xcom.ccutil.Cell;
import com.tf.xcom.ccutil.IndexRange;
import com.tf.xcom.ccutil.ValueParser;
import com.tf.xcom.format.FormatStyle;

import java.util.Locale;
import java.util.StringTokenizer;

public class CalcSheet extends SheetDocument implements CellCursor, com.tf.xcom.pattern.ChangeNotifier, FormatProvider
{

    /**
     * Starts with a fresh ValueParser, an empty row window and a column format table built from
     * format 0 of the given array's cell format table.
     */
    public CalcSheet(ColumnArray columnarray, int size)
    {
        super(columnarray, size);
        parser = new ValueParser();
        // A zero-length row array with first row 0 is the empty state that getCell recognises and
        // rebases on the first row it is asked for.
        setRows(((RowData []) (new RowData[0])));
        setColumnFormats(new FormatTable(columnarray, (com.tf.xcom.ccformat.format.TableFormat) columnarray.getCellFormatTable().getFormat(0)));
    }

    /**
     * Returns the window to the empty state, the same one the constructor sets up, so the next
     * getCell call can start the window at any row.
     */
    public void resetSheet()
    {
        setFirstRow(0);
        RowData rows[] = new RowData[0];
        setRows(rows);
    }

    /**
     * The text is written into the active cell only. When flag is true, the value that
     * getEditedValue then returns is spread to every cell of every area through applyAttribute.
     */
    public void applyInput(CellSelection range, String s, boolean flag, boolean flag1)
    {
        setCellValue(range, s, range.getActiveRow(), range.getActiveColumn());
        if (flag)
        {
            applyAttribute(range, s, getEditedValue());
        }
    }

    /**
     * Picks one branch by the value's type and writes that same value into every cell of every
     * area, each cell keeping its own style. A value of none of the four types clears each cell
     * instead.
     */
    private void applyAttribute(CellSelection range, String s, Cell cellformat)
    {
        if (cellformat.isBooleanType())
        {
            // Areas are walked from last to first, and within each area rows and columns go from
            // end to start. Every branch uses this same walk.
            for (int i = range.getAreaCount() - 1; i > -1; i--)
            {
                CellRange area = range.getArea(i);
                for (int i1 = area.getEndRow(); i1 >= area.getStartRow(); i1--)
                {
                    for (int j2 = area.getEndColumn(); j2 >= area.getStartColumn(); j2--)
                    {
                        putValue(i1, j2, cellformat.getBooleanValue(), getCellStyle(i1, j2));
                    }

                }

            }

        } else
        if (cellformat.isNumberType())
        {
            for (int j = range.getAreaCount() - 1; j > -1; j--)
            {
                CellRange area = range.getArea(j);
                for (int j1 = area.getEndRow(); j1 >= area.getStartRow(); j1--)
                {
                    for (int k2 = area.getEndColumn(); k2 >= area.getStartColumn(); k2--)
                    {
                        putValue(j1, k2, cellformat.getNumberValue(), getCellStyle(j1, k2));
                    }

                }

            }

        } else
        if (cellformat.isTextType())
        {
            for (int k = range.getAreaCount() - 1; k > -1; k--)
            {
                CellRange area = range.getArea(k);
                for (int k1 = area.getEndRow(); k1 >= area.getStartRow(); k1--)
                {
                    for (int l2 = area.getEndColumn(); l2 >= area.getStartColumn(); l2--)
                    {
                        putValue(k1, l2, cellformat.getTextValue(), getCellStyle(k1, l2));
                    }

                }

            }

        } else
        if (cellformat.isErrorType())
        {
            for (int l = range.getAreaCount() - 1; l > -1; l--)
            {
                CellRange area = range.getArea(l);
                for (int l1 = area.getEndRow(); l1 >= area.getStartRow(); l1--)
                {
                    for (int i3 = area.getEndColumn(); i3 >= area.getStartColumn(); i3--)
                    {
                        putValue(l1, i3, cellformat.getErrorValue(), getCellStyle(l1, i3));
                    }

                }

            }

        } else
        {
            for (int i1 = range.getAreaCount() - 1; i1 > -1; i1--)
            {
                CellRange area = range.getArea(i1);
                for (int i2 = area.getEndRow(); i2 >= area.getStartRow(); i2--)
                {
                    for (int j3 = area.getEndColumn(); j3 >= area.getStartColumn(); j3--)
                    {
                        // The style is read before the value is cleared and written back
                        // afterwards, so emptying the cell keeps its formatting.
                        short style = getCellStyle(i2, j3);
                        setCellValue(i2, j3, (Cell) null);
                        setCellStyle(i2, j3, style);
                    }

                }

            }

        }
    }

    /**
     * Tries interpretations in a fixed order: empty text clears the cell, then trimmed "true" or
     * "false" in any case, then the sheet parser, then a date in the document's date mode, then
     * the input parser as the last fallback.
     */
    protected void setCellValue(CellSelection range, String s, int i, int j)
    {
        // Only the exact empty string counts as empty. Whitespace such as "  " goes on to the
        // parsers.
        if (s.equals(""))
        {
            // An already empty cell is left alone, but fireChanged still runs below.
            if (!getCellValue(i, j).isEmpty())
            {
                getCellValue(i, j).clear(1, (short)0, false);
            }
        } else
        {
            // The lowercase step uses Locale.US, so matching "TRUE" or " False " does not depend
            // on the default locale.
            if (s.substring(0, s.length()).trim().toLowerCase(Locale.US).equals("true"))
            {
                putValue(i, j, true, getCellStyle(i, j));
            } else
            if (s.substring(0, s.length()).trim().toLowerCase(Locale.US).equals("false"))
            {
                putValue(i, j, false, getCellStyle(i, j));
            } else
            {
                // Both parse fallbacks write to the range's active cell, while the empty and
                // boolean branches use (i, j). From applyInput these are the same cell.
                try
                {
                    parseCellText(range.getActiveRow(), range.getActiveColumn(), s);
                }
                catch (NumberFormatException _ex)
                {
                    // Reached only when the sheet parser throws NumberFormatException. A
                    // NumberFormatException from the date parser falls through to setCellParsed.
                    try
                    {
                        putValue(i, j, com.tf.xcom.format.DateParser.parse(s, getDocument().getSettings().getDateMode()), getCellStyle(i, j));
                    }
                    catch (NumberFormatException _ex2)
                    {
                        setCellParsed(range.getActiveRow(), range.getActiveColumn(), s);
                    }
                }
            }
        }
        // Runs after every branch that completes. An exception other than NumberFormatException
        // leaves the method before the listener is told.
        fireChanged();
    }

    /**
     * Calls the single callback set through setListener, and does nothing when none is set.
     */
    public void fireChanged()
    {
        if (listener != null)
        {
            listener.invoke();
        }
    }

    /**
     * Last fallback of setCellValue: stores whatever inputParser makes of the text, with the
     * cell's current style.
     */
    protected void setCellParsed(int i, int j, String s)
    {
        putValue(i, j, inputParser.parse(s), getCellStyle(i, j));
    }

    /**
     * The parser keeps its result between parse and getValue, so these two calls must stay
     * together on the shared instance.
     */
    protected void parseCellText(int i, int j, String s)
    {
        parser.parse(getDocument().getFormatTable(), s.toCharArray());
        putValue(i, j, parser.getValue(), getCellStyle(i, j));
    }

    protected final ValueParser getParser()
    {
        return parser;
    }

    // Digits always pass; number punctuation only passes when there is more than one character.
    protected final boolean isNumericChars(char chars[])
    {
        // An empty array skips the loop and returns true.
        for (int i = 0; i < chars.length; i++)
        {
            // Accepts the characters '0' to '9', which lie between '/' and ':'.
            if (chars[i] > '/' && chars[i] < ':')
            {
                continue;
            }
            // With more than one character, "-5", "1e5" and "$1,000" pass, while a lone "-" or "."
            // returns false.
            if (chars.length > 1 && (chars[i] == '$' || chars[i] == '+' || chars[i] == ',' || chars[i] == '-' || chars[i] == '.' || chars[i] == 'E' || chars[i] == '\\' || chars[i] == 'e'))
            {
                continue;
            }
            return false;
        }

        return true;
    }

    /**
     * Row i maps to slot i - firstRow. A row below the window is made room for with ensureRow
     * before the first row moves down to i, and a row past the end is made room for after the
     * window is extended.
     */
    public RowData getCell(int i)
    {
        if (i - getFirstRow() < 0)
        {
            ensureRow(i);
            setFirstRow(i);
        } else
        if (i - getFirstRow() >= getRows().length)
        {
            // On an empty window, a first request for row 500 moves the first row to 500 before
            // ensureRow. The array then starts at that row instead of spanning rows 0 to 500.
            if (getFirstRow() == 0 && getRows().length == 0)
            {
                setFirstRow(i);
            }
            ensureRow(i);
        }
        // A missing row is created with the default height, the sheet style and the row defaults.
        if (getRow(i) == null)
        {
            setRow(i, new RowData(this, getDefaultRowHeight(), getSheetStyle(), getRowDefaults()));
            // Each new row uses the sheet style, so one more reference to it is registered.
            getDocument().getStyleRegistry().addReference(getSheetStyle());
        }
        return getRow(i);
    }

    /**
     * Hiding marks rows hidden, creating them where needed. Showing only touches rows already
     * stored inside the window, and each of them gets a usable height back.
     */
    public void setRowsHidden(CellSelection range, boolean hidden)
    {
        int i = range.getAreaCount();
        if (hidden)
        {
            int j = range.getAreaCount();
            for (int j1 = 0; j1 < j; j1++)
            {
                CellRange area = range.getArea(j1);
                // An area of entire columns covers every row, so the default row height and all
                // stored rows are hidden instead.
                if (area.isEntireColumns())
                {
                    setAllFlags();
                } else
                {
                    setRowFlags(area.getStartRow(), area.getEndRow());
                }
            }

        } else
        {
            // setAllFlags sets the default height to 0 when hiding everything, so showing rows
            // again restores the standard default height first.
            short height = getDefaultRowHeight();
            if (height == 0)
            {
                height = SheetDocument.DEFAULT_ROW_HEIGHT;
                setDefaultRowHeight(height);
            }
            for (int k = 0; k < i; k++)
            {
                CellRange area = range.getArea(k);
                // The loop is clamped to the stored window. Rows outside it are not stored and
                // follow the defaults.
                int firstRow = Math.max(getFirstRow(), area.getStartRow());
                int lastRow = Math.min(getLastRow(), area.getEndRow());
                for (int i2 = firstRow; i2 <= lastRow; i2++)
                {
                    RowData cell = getRow(i2);
                    if (cell != null)
                    {
                        cell.getAttributes().setHidden(hidden);
                        // A row whose stored height is 0 would stay invisible after being shown,
                        // so it takes the default height.
                        if (cell.getAttributes().getHeight() == 0)
                        {
                            cell.getAttributes().setHeight(height);
                        }
                    }
                }

            }

        }
        // The change is announced as "cellData" once, after all areas, in both the hide and show
        // paths.
        firePropertyChange("cellData", null, null);
    }

    /**
     * Goes through getCell, so every row from i to j is created if absent, then hidden.
     */
    public final void setRowFlags(int i, int j)
    {
        for (int k = i; k <= j; k++)
        {
            getCell(k).getAttributes().setHidden(true);
        }

    }

    public final void setAllFlags()
    {
        // A default height of 0 covers rows that are not stored. Only stored rows are flagged
        // hidden one by one.
        setDefaultRowHeight((short)0);
        int i = getFirstRow();
        int j = getLastRow();
        for (int k = i; k <= j; k++)
        {
            RowData cell = getRow(k);
            if (cell != null)
            {
                cell.getAttributes().setHidden(true);
            }
        }

    }

    /**
     * Converts size with UnitConverter.toInternalUnits and stores it as the height of row i. This
     * and the three setters below all follow the same pattern.
     */
    public final void setRowHeight(int i, short size)
    {
        setColumnWidthValue(i, com.tf.xcom.util.UnitConverter.toInternalUnits(size));
    }

    public final void setRowRangeHeight(int i, int j, short size)
    {
        setColumnRangeValue(i, j, com.tf.xcom.util.UnitConverter.toInternalUnits(size));
    }

    public final void setRowHeights(CellSelection range, short size)
    {
        setRangeWidthValue(range, com.tf.xcom.util.UnitConverter.toInternalUnits(size));
    }

    public final void setAllRowHeights(short size)
    {
        setAllWidthValue(com.tf.xcom.util.UnitConverter.toInternalUnits(size));
    }

    /**
     * Row i is created if missing. The int value is narrowed to short, so values above 32767 wrap.
     */
    private void setColumnWidthValue(int i, int j)
    {
        getCell(i).getAttributes().setHeight((short)j);
        firePropertyChange("sizeChanged", null, null);
    }

    /**
     * Sets each row's height, marks it manual and unhides it, creating rows as needed. The size
     * change is announced once at the end.
     */
    private void setColumnRangeValue(int i, int j, int k)
    {
        short height = (short)k;
        for (int i1 = i; i1 <= j; i1++)
        {
            RowData cell = getCell(i1);
            cell.getAttributes().setHeight(height);
            cell.getAttributes().setManualHeight(true);
            if (cell.getAttributes().isManualHeight())
            {
                cell.getAttributes().setHidden(false);
            }
        }

        firePropertyChange("sizeChanged", null, null);
    }

    /**
     * Uses each area's row span and ignores its columns. Because setColumnRangeValue also fires,
     * there is one sizeChanged per area plus one more here.
     */
    private void setRangeWidthValue(CellSelection range, int i)
    {
        short height = (short)i;
        int j = range.getAreaCount();
        for (int k = 0; k < j; k++)
        {
            CellRange area = range.getArea(k);
            setColumnRangeValue(area.getStartRow(), area.getEndRow(), height);
        }

        firePropertyChange("sizeChanged", null, null);
    }

    /**
     * Stores the height as the manual default for rows that are not stored, then updates the
     * stored rows to match.
     */
    private void setAllWidthValue(int i)
    {
        short height = (short)i;
        setDefaultRowHeight(height);
        setDefaultHeightManual(true);
        int j = getFirstRow();
        int k = getLastRow();
        for (int l = j; l <= k; l++)
        {
            RowData cell = getRow(l);
            if (cell != null)
            {
                cell.getAttributes().setHeight(height);
                cell.getAttributes().setManualHeight(true);
            }
        }

        firePropertyChange("sizeChanged", null, null);
    }

    /**
     * Reports the manual-height flag of row i. Rows that are not stored report false.
     */
    public boolean isCellFlagged(int i)
    {
        RowData cell = getRow(i);
        if (cell != null)
        {
            return cell.getAttributes().isManualHeight();
        } else
        {
            return false;
        }
    }

    /**
     * Converts points to internal units, narrows the result to short and applies it to the current
     * selection as a manual height.
     */
    public final void setRangeSizeByValue(double d)
    {
        setRangeSize(getSelection(), (short)com.tf.xcom.util.UnitConverter.pointsToInternal(d), true);
    }

    /**
     * Selecting everything also marks the default height as manual, so rows created later keep the
     * manual state.
     */
    private void setRangeSize(CellSelection range, short height, boolean manual)
    {
        if (range.isAllSelected())
        {
            setDefaultHeightManual(manual);
        }
        int i = range.getAreaCount();
        for (int j = 0; j < i; j++)
        {
            setAreaSize(range.getArea(j), height, manual);
        }

    }

    /**
     * Areas of entire columns cover every row and go through the sheet-wide path.
     */
    private void setAreaSize(CellRange cellrange, short height, boolean manual)
    {
        if (cellrange.isEntireColumns())
        {
            setAllSize(height, manual);
        } else
        {
            setCellsSize(cellrange, height, manual);
        }
    }

    /**
     * A height of 0 hides rows, creating them if needed, and leaves their stored heights
     * unchanged.
     */
    private void setCellsSize(CellRange cellrange, short height, boolean manual)
    {
        int i = cellrange.getStartRow();
        int j = cellrange.getEndRow();
        if (height == 0)
        {
            for (int j2 = i; j2 <= j; j2++)
            {
                getCell(j2).getAttributes().setHidden(true);
            }

        } else
        if (height == getDefaultRowHeight() && !manual)
        {
            // When a non-manual default height is requested, for example 255 when the default is
            // 255, rows that are not stored already show it. Only stored rows are reset and none
            // are created.
            for (int k = i; k <= j; k++)
            {
                RowData cell = getRow(k);
                if (cell != null)
                {
                    cell.getAttributes().setHeight(height);
                    cell.getAttributes().setHidden(false);
                    cell.getAttributes().setManualHeight(manual);
                }
            }

        } else
        {
            // Any other height is stored on every row of the range, creating rows as needed.
            for (int l = i; l <= j; l++)
            {
                RowData cell1 = getCell(l);
                cell1.getAttributes().setHeight(height);
                cell1.getAttributes().setHidden(false);
                cell1.getAttributes().setManualHeight(manual);
            }

        }
    }

    private void setAllSize(short height, boolean manual)
    {
        int i = getFirstRow();
        int j = getLastRow();
        // The default height changes first, so rows that are not stored follow it, 0 included.
        setDefaultRowHeight(height);
        // A height of 0 hides stored rows and keeps their heights, so showing them later brings
        // those heights back.
        if (height == 0)
        {
            for (int k1 = i; k1 <= j; k1++)
            {
                RowData cell = getRow(k1);
                if (cell != null)
                {
                    cell.getAttributes().setHidden(true);
                }
            }

        } else
        {
            for (int l = i; l <= j; l++)
            {
                RowData cell1 = getRow(l);
                if (cell1 != null)
                {
                    cell1.getAttributes().setHeight(height);
                    cell1.getAttributes().setHidden(false);
                    cell1.getAttributes().setManualHeight(manual);
                }
            }

        }
    }

    /**
     * Opens j empty slots at array index i. With five stored rows, i = 2 and j = 3, slots 0 and 1
     * stay, old slots 2 to 4 move to 5 to 7, and slots 2 to 4 become null.
     */
    private void shiftCellSlots(int i, int j)
    {
        RowData rows[] = new RowData[getRows().length + j];
        System.arraycopy(getRows(), 0, rows, 0, i);
        System.arraycopy(getRows(), i, rows, i + j, getRowCount() - i);
        setRows(rows);
    }

    public final void insertSelectedRows()
        throws CircularReferenceException
    {
        insertRowRanges(getSelection());
    }

    public final void insertRowRanges(CellSelection range)
        throws CircularReferenceException
    {
        // Areas are handled from last to first. If areas are ordered by position, inserting at a
        // later area leaves the earlier areas' indices valid.
        for (int i = range.getAreaCount() - 1; i > -1; i--)
        {
            insertRowArea(range.getArea(i));
        }

    }

    public final void insertRowArea(CellRange cellrange)
        throws CircularReferenceException
    {
        insertRows(cellrange.getStartRow(), cellrange.getEndRow());
    }

    /**
     * Opens rows i to j. It moves stored rows, sizes and styles the new rows from the rows around
     * them, and updates merged areas and row markers.
     */
    public void insertRows(int i, int j)
        throws CircularReferenceException
    {
        if (getRows().length > 0)
        {
            // k is the count of new rows. For example, inserting rows 3 to 5 gives k = 3.
            int k = (j - i) + 1;
            // An insert above the window only moves the window down. With a first row of 10,
            // inserting rows 3 to 5 makes the first row 13.
            if (i < getFirstRow())
            {
                setFirstRow(getFirstRow() + k);
            } else
            if (i <= getLastRow())
            {
                // Inside the window, empty slots open at the insert point and the new rows take
                // cell styles from the rows around them.
                shiftCellSlots(i - getFirstRow(), k);
                fillInsertedRows(i, j);
            } else
            if (i == getLastRow() + 1)
            {
                // Rows appended straight after the last stored row need no shift, only styling.
                fillInsertedRows(i, j);
            }
        }
        // The new rows get the height and manual flag of the row above through setAreaSize.
        setAreaSize(new CellRange(i, 0, j, 255), getRowHeight(i - 1), isCellFlagged(i - 1));
        short above = getRowStyle(i - 1);
        // New rows are styled only when the row above is stored.
        if (getRow(i - 1) != null)
        {
            // After the shift, row j + 1 holds what was row i, so the style is resolved between
            // the rows now directly above and below the new block.
            short below = getRowStyle(j + 1);
            short style = InsertionStyles.resolve(getDocument(), above, below);
            for (int l = j; l >= i; l--)
            {
                getCell(l).getAttributes().setStyle(style);
                getDocument().getStyleRegistry().addReference(style);
            }

        }
        // Merged areas at or below row i move by the number of new rows, and the row markers learn
        // about the insert.
        getMergedAreas().splitRun(i, (j - i) + 1);
        getRowMarkers().rowsInserted(i, j);
        CellFormatApplier cellformatapplier = new CellFormatApplier(this);
        // General attributes are reapplied to every new row across columns 0 to 255.
        cellformatapplier.setGeneralAttrs(false, 0, false, (byte)0, false, 0, true, false, false, false, false, false);
        cellformatapplier.applyRangeDispatch(new CellRange(i, 0, j, 255));
        // Merged areas that now cross the new rows get a second general-attribute pass over their
        // own columns.
        CellRange merged[] = getMergedAreas().findIntersecting(new CellRange(i, 0, j, 255));
        if (merged != null)
        {
            for (int i1 = 0; i1 < merged.length; i1++)
            {
                for (int i2 = i; i2 <= j; i2++)
                {
                    cellformatapplier.setGeneralAttrs(false, 0, false, (byte)0, false, 0, true, true, false, false, false, false);
                    cellformatapplier.applyRangeDispatch(new CellRange(i, merged[i1].getStartColumn(), j, merged[i1].getEndColumn()));
                }

            }

        }
    }

    private final void fillInsertedRows(int i, int j)
    {
        // Only the columns used by row i - 1 are styled. When row i - 1 has no cells, the loop
        // does nothing.
        int k = getFirstColumnInRows(i - 1, i - 1);
        int l = getLastColumnInRows(i - 1, i - 1);
        for (int i1 = k; i1 <= l; i1++)
        {
            // Each column's style is resolved between the cell above the block and the cell below
            // it. After the shift, the cell below is the old row i.
            short style = InsertionStyles.resolve(getDocument(), getCellStyle(i - 1, i1), getCellStyle(j + 1, i1));
            for (int j1 = i; j1 <= j; j1++)
            {
                // A style is applied only where the cell differs from it or has no own style,
                // which avoids redundant StyleReference objects.
                if (style != getCellStyle(j1, i1) || !hasCellStyle(j1, i1))
                {
                    applyCellStyle(j1, i1, new com.tf.ccdoc.StyleReference(getDocument(), style));
                }
            }

        }

    }

    public final void insertSelectedColumns()
        throws CircularReferenceException
    {
        insertColumnRanges(getSelection());
    }

    public final void insertColumnRanges(CellSelection range)
        throws CircularReferenceException
    {
        for (int i = range.getAreaCount() - 1; i > -1; i--)
        {
            insertColumnArea(range.getArea(i));
        }

    }

    public final void insertColumnArea(CellRange cellrange)
        throws CircularReferenceException
    {
        insertColumns(cellrange.getStartColumn(), cellrange.getEndColumn());
    }

    /**
     * Opens columns i to j. It shifts column formats and row cells, gives the new columns a width
     * and style from their neighbours, and updates merged areas and column markers.
     */
    public void insertColumns(int i, int j)
        throws CircularReferenceException
    {
        new FormatStateTracker((ColumnArray)getDocument()).loadFromCell(new CellRange(0, i, 65535, j));
        // The column format table opens the new columns before anything reads column j + 1. After
        // the shift, column j + 1 holds what was column i.
        IndexRange columns = new IndexRange(i, j);
        ((FormatTable)getColumnFormats()).shiftForInsert(columns);
        short leftStyle = getColumnStyle(i - 1);
        // When the column to the left has its own format, its width is copied and the style is
        // resolved between it and the right-hand neighbour.
        if (getColumnFormats().getColumn(i - 1) != null)
        {
            short width = getColumnFormats().getColumn(i - 1).getWidth();
            short rightStyle = getColumnStyle(j + 1);
            short style = InsertionStyles.resolve(getDocument(), leftStyle, rightStyle);
            for (int i1 = i; i1 <= j; i1++)
            {
                // Each new column gets one CellFormat and one registry reference for its style.
                getColumnFormats().setColumn(i1, new CellFormat(i1, i1, width, style));
                getDocument().getStyleRegistry().addReference(style);
            }

        } else
        {
            // When the left column has no stored format, the new columns get the default width and
            // the left column's style as it is.
            for (int j1 = i; j1 <= j; j1++)
            {
                getColumnFormats().setColumn(j1, new CellFormat(j1, j1, getColumnFormats().getDefaultWidth(), leftStyle));
                getDocument().getStyleRegistry().addReference(leftStyle);
            }

        }
        int k = getFirstRow();
        int j2 = getLastRow();
        int k1 = k;
        // Every stored row opens the same column span, so its cell values shift right.
        do
        {
            if (k1 > j2)
            {
                break;
            }
            if (getRow(k1) != null)
            {
                getRow(k1).insertColumnSpan(columns);
            }
            k1++;
        } while (true);
        // Only rows that have content in column i - 1 get per-cell styles, resolved between the
        // cells left and right of the new columns.
        int firstRow = getFirstRowInColumn(i - 1);
        int j3 = getLastRowInColumn(i - 1);
        int k3 = firstRow;
        do
        {
            if (k3 > j3)
            {
                break;
            }
            short cellStyle = InsertionStyles.resolve(getDocument(), getCellStyle(k3, i - 1), getCellStyle(k3, j + 1));
            for (int l2 = i; l2 <= j; l2++)
            {
                if (cellStyle != getCellStyle(k3, l2) || !hasCellStyle(k3, l2))
                {
                    applyCellStyle(k3, l2, new com.tf.ccdoc.StyleReference(getDocument(), cellStyle));
                }
            }

            k3++;
        } while (true);
        // Merged areas and column markers shift right by the count of new columns, j - i + 1.
        getMergedAreas().shiftColumnsInserted(i, (j - i) + 1);
        getColumnMarkers().columnsInserted(i, j);
        CellFormatApplier cellformatapplier = new CellFormatApplier(this);
        cellformatapplier.setGeneralAttrs(false, 0, false, (byte)0, false, 0, true, false, false, false, false, false);
        // General attributes are reapplied over rows 0 to 65535 of the new columns.
        cellformatapplier.applyRangeDispatch(new CellRange(0, i, 65535, j));
        CellRange merged[] = getMergedAreas().findIntersecting(new CellRange(0, i, 65535, j));
        if (merged != null)
        {
            for (int i2 = 0; i2 < merged.length; i2++)
            {
                for (int i3 = i; i3 <= j; i3++)
                {
                    cellformatapplier.setGeneralAttrs(false, 0, false, (byte)0, false, 0, true, true, false, false, false, false);
                    cellformatapplier.applyRangeDispatch(new CellRange(merged[i2].getStartRow(), i, merged[i2].getEndRow(), j));
                }

            }

        }
    }

    public final void insertSelectedCells()
        throws CircularReferenceException
    {
        insertCellRanges(getSelection());
    }

    public final void insertCellRanges(CellSelection range)
        throws CircularReferenceException
    {
        for (int i = range.getAreaCount() - 1; i > -1; i--)
        {
            insertCellArea(range.getArea(i));
        }

    }

    public final void insertCellArea(CellRange cellrange)
        throws CircularReferenceException
    {
        insertCells(cellrange.getStartRow(), cellrange.getStartColumn(), cellrange.getEndRow(), cellrange.getEndColumn());
    }

    /**
     * Inserts cells i..k by j..l and pushes the cells in those rows to the right by the block's
     * width. Values and styles are moved by hand and the new cells are styled from their
     * neighbours.
     */
    public void insertCells(int i, int j, int k, int l)
        throws CircularReferenceException
    {
        // The affected region is rows i to k from column j to column 255. Merged areas inside it
        // move with the cells.
        CellRange cellrange = new CellRange(i, j, k, 255);
        CellFormatApplier cellformatapplier = new CellFormatApplier(this);
        CellRange merged[] = getMergedAreas().findIntersecting(cellrange);
        // i1 is the block's width. Inserting columns 2 to 4 gives i1 = 3.
        int i1 = l - j + 1;
        // Merged areas fully inside the region move right by i1, and the ones that only overlap it
        // are unmerged.
        shiftMergedAreas(cellformatapplier, cellrange, merged, 0, i1);
        for (int j1 = i; j1 <= k; j1++)
        {
            // A row that is not stored has no values, so only the cell styles are moved along.
            if (getRow(j1) == null)
            {
                // Moving from the rightmost column down to j reads each source before anything
                // writes over it. With j = 2 and i1 = 3, column 5 moves to 8 before column 2 moves
                // into 5.
                for (int j2 = getLastColumnInRows(j1, j1); j2 >= j; j2--)
                {
                    short style = getCellStyle(j1, j2);
                    if (style != getCellStyle(j1, j2 + i1))
                    {
                        setCellStyle(j1, j2 + i1, style);
                        getDocument().getStyleRegistry().addReference(style);
                    }
                }

            } else
            {
                // The used-column limit decides how far right cells are moved. When it is 0 or
                // less, the row's own column span end is used instead.
                int k1 = getUsedColumnLimit();
                if (k1 <= 0)
                {
                    k1 = getRow(j1).getColumnSpan().getEnd();
                }
                for (int k2 = k1; k2 >= j; k2--)
                {
                    short style = getCellStyle(j1, k2);
                    getRow(j1).setCell(k2 + i1, getCellValue(j1, k2));
                    if (style != getCellStyle(j1, k2 + i1))
                    {
                        setCellStyle(j1, k2 + i1, style);
                        getDocument().getStyleRegistry().addReference(style);
                    }
                }

            }
        }

        for (int i2 = i; i2 <= k; i2++)
        {
            // Column l + 1 now holds the old column j, so each new cell's style is resolved
            // between its left and right neighbours in the same row.
            short style = InsertionStyles.resolve(getDocument(), getCellStyle(i2, j - 1), getCellStyle(i2, l + 1));
            for (int l1 = j; l1 <= l; l1++)
            {
                if (style != getCellStyle(i2, l1) || !hasCellStyle(i2, l1))
                {
                    applyCellStyle(i2, l1, new com.tf.ccdoc.StyleReference(getDocument(), style));
                }
            }

        }

        // A fresh applier reapplies general attributes to exactly the inserted block.
        cellformatapplier = new CellFormatApplier(this);
        cellformatapplier.setGeneralAttrs(false, 0, false, (byte)0, false, 0, true, false, false, false, false, false);
        cellformatapplier.applyRangeDispatch(new CellRange(i, j, k, l));
    }

    public final void insertSelectedCellsDown()
        throws CircularReferenceException
    {
        insertCellRangesDown(getSelection());
    }

    public final void insertCellRangesDown(CellSelection range)
        throws CircularReferenceException
    {
        for (int i = range.getAreaCount() - 1; i > -1; i--)
        {
            insertCellAreaDown(range.getArea(i));
        }

    }

    public final void insertCellAreaDown(CellRange cellrange)
        throws CircularReferenceException
    {
        insertCellsDown(cellrange.getStartRow(), cellrange.getStartColumn(), cellrange.getEndRow(), cellrange.getEndColumn());
    }

    /**
     * Inserts cells i..k by j..l and pushes the cells below them down by the block's height. Only
     * columns j to l move.
     */
    public void insertCellsDown(int i, int j, int k, int l)
        throws CircularReferenceException
    {
        // The region runs from row i down to row 65535 in columns j to l. Merged areas inside it
        // move down by i1 rows.
        CellRange cellrange = new CellRange(i, j, 65535, l);
        int i1 = k - i + 1;
        CellFormatApplier cellformatapplier = new CellFormatApplier(this);
        CellRange merged[] = getMergedAreas().findIntersecting(cellrange);
        shiftMergedAreas(cellformatapplier, cellrange, merged, i1, 0);
        // Rows are copied bottom-up, so each source row is read before the move writes over it.
        // getCell creates destination rows as needed.
        for (int j1 = getLastRow(); j1 >= i; j1--)
        {
            for (int j2 = j; j2 <= l; j2++)
            {
                getCell(j1 + i1).setCell(j2, getCellValue(j1, j2));
                short style = getCellStyle(j1, j2);
                if (style != getCellStyle(j1 + i1, j2))
                {
                    setCellStyle(j1 + i1, j2, style);
                    getDocument().getStyleRegistry().addReference(style);
                }
            }

        }

        for (int k1 = j; k1 <= l; k1++)
        {
            // Row k + 1 now holds the old row i, so the new cells are styled from the cell above
            // and the cell below the block.
            short style = InsertionStyles.resolve(getDocument(), getCellStyle(i - 1, k1), getCellStyle(k + 1, k1));
            for (int k2 = i; k2 <= k; k2++)
            {
                if (style != getCellStyle(k2, k1) || !hasCellStyle(k2, k1))
                {
                    applyCellStyle(k2, k1, new com.tf.ccdoc.StyleReference(getDocument(), style));
                }
            }

        }

        // Trims rows from i to the window's end that were left blank by the move.
        refreshRange(i, getLastRow());
        cellformatapplier = new CellFormatApplier(this);
        cellformatapplier.setGeneralAttrs(false, 0, false, (byte)0, false, 0, true, false, false, false, false, false);
        cellformatapplier.applyRangeDispatch(new CellRange(i, j, k, l));
    }

    // Moves merged areas that lie inside the range by the given offsets and unmerges the ones that only overlap it.
    protected final void shiftMergedAreas(CellFormatApplier cellformatapplier, CellRange cellrange, CellRange merged[], int i, int j)
    {
        // The general-attribute setting is prepared first so every area unmerged below receives
        // it.
        cellformatapplier.setGeneralAttrs(false, 0, false, (byte)0, false, 0, true, false, false, false, false, false);
        // The two offsets are the row and column shift. Cell inserts pass (0, width), downward
        // inserts pass (height, 0), and the delete-left and shift-up deletes pass negative values.
        if (merged != null)
        {
            for (int k = merged.length - 1; k > -1; k--)
            {
                if (cellrange.contains(merged[k]))
                {
                    // The area's bounds change in place by the row offset i and the column offset
                    // j.
                    merged[k].setBounds(merged[k].getStartRow() + i, merged[k].getStartColumn() + j, merged[k].getEndRow() + i, merged[k].getEndColumn() + j);
                } else
                {
                    getMergedAreas().removeArea(merged[k]);
                    cellformatapplier.applyRangeDispatch(merged[k]);
                }
            }

        }
    }

    /**
     * Gives newly inserted columns j..l, rows i..k, borders. What gets applied depends on whether
     * the column to the left, j - 1, has a style.
     */
    public final void applyInsertedColumnBorders(int i, int j, int k, int l)
    {
        CellFormatApplier cellformatapplier = new CellFormatApplier(this);
        int runStart = -1;
        int runEnd = -1;
        // Left column unstyled: columns j to l are searched for those with a column style whose
        // row-i cell is missing, empty or unstyled.
        if (getColumnStyle(j - 1) == 0)
        {
            for (int k1 = j; k1 <= l; k1++)
            {
                // runStart keeps the first qualifying column and runEnd the last. Columns in
                // between need not qualify: if 4 and 6 qualify among 3 to 6, the run is 4 to 6.
                if (getColumnStyle(k1) != 0 && (getCellValue(i, k1) == null || getCellValue(i, k1).isEmpty() || getCellStyle(i, k1) == 0))
                {
                    if (runStart == -1)
                    {
                        runStart = k1;
                    }
                    runEnd = k1;
                }
            }

            // When no column qualified, runEnd stays -1 and nothing is applied.
            if (runEnd > -1)
            {
                cellformatapplier.setBorderAttrs(true, (byte)57, (byte)0, false, (byte)57, (byte)0, false, (byte)57, (byte)0, 
                        false, (byte)57, (byte)0, true, (byte)57, (byte)0, true, (byte)57, (byte)0, 
                        true, (byte)57, (byte)0, true, (byte)0);
                cellformatapplier.setVertAttrs(true, (byte)57, true, (byte)56, true, (byte)0);
                cellformatapplier.applyRangeDispatch(new CellRange(i, runStart, k, runEnd));
                // A second border set goes on column runEnd alone when the run ends before l or is
                // narrower than the inserted span.
                if (runEnd < l || l - j + 1 > runEnd - runStart + 1)
                {
                    cellformatapplier.setBorderAttrs(false, (byte)57, (byte)0, false, (byte)57, (byte)0, true, (byte)57, (byte)0, 
                            false, (byte)57, (byte)0, false, (byte)57, (byte)0, true, (byte)57, (byte)0, 
                            true, (byte)57, (byte)0, true, (byte)0);
                    cellformatapplier.applyRangeDispatch(new CellRange(i, runEnd, k, runEnd));
                }
            }
        } else
        {
            // Left column styled: a FormatStateTracker reads the existing borders to copy them
            // onto the new columns.
            FormatStateTracker formatstatetracker = new FormatStateTracker((ColumnArray)getDocument());
            if (getColumnStyle(j) != 0)
            {
                // When column j also has a style, the tracker reads columns j - 1 and j, and its
                // border settings are loaded into the applier.
                CellSelection range = new CellSelection(new CellRange(i, j - 1, k, j));
                formatstatetracker.loadFromRange(range);
                cellformatapplier.setBorderAttrs(true, formatstatetracker.getTopBorderStyle(), formatstatetracker.getTopBorderColor(), true, formatstatetracker.getLeftBorderStyle(), formatstatetracker.getLeftBorderColor(), false, formatstatetracker.getBottomBorderStyle(), formatstatetracker.getBottomBorderColor(), true, formatstatetracker.getRightBorderStyle(), formatstatetracker.getRightBorderColor(), true, formatstatetracker.getInnerHorizontalStyle(), formatstatetracker.getInnerHorizontalColor(), true, formatstatetracker.getInnerVerticalStyle(), formatstatetracker.getInnerVerticalColor(), true, formatstatetracker.getDiagonalStyle(), formatstatetracker.getDiagonalColor(), true, formatstatetracker.getSlashStyle());
            } else
            {
                // Otherwise only column j - 1 is read and no border settings are loaded.
                CellSelection range1 = new CellSelection(new CellRange(i, j - 1, k, j - 1));
                formatstatetracker.loadFromRange(range1);
            }
            // Vertical settings are copied only when the tracker finds the borders of the range it
            // read consistent.
            if (formatstatetracker.isBorderConsistent())
            {
                cellformatapplier.setVertAttrs(true, formatstatetracker.getBorderTop(), true, formatstatetracker.getBorderBottom(), true, formatstatetracker.getBorderSide());
            }
            cellformatapplier.applyRangeDispatch(new CellRange(i, j, k, l));
        }
    }

    public final void applyInsertedRowBorders(int i, int j, int k, int l)
    {
        CellFormatApplier cellformatapplier = new CellFormatApplier(this);
        int runStart = -1;
        int runEnd = -1;
        // Same as applyInsertedColumnBorders with the roles turned: row i - 1, the cell in column
        // j of each row, and a run of rows runStart..runEnd.
        if (getRowStyle(i - 1) == 0)
        {
            for (int k1 = i; k1 <= k; k1++)
            {
                if (getRowStyle(k1) != 0 && (getCellValue(k1, j) == null || getCellValue(k1, j).isEmpty() || getCellStyle(k1, j) == 0))
                {
                    if (runStart == -1)
                    {
                        runStart = k1;
                    }
                    runEnd = k1;
                }
            }

            if (runEnd > -1)
            {
                cellformatapplier.setBorderAttrs(false, (byte)57, (byte)0, true, (byte)57, (byte)0, false, (byte)57, (byte)0, 
                        false, (byte)57, (byte)0, true, (byte)57, (byte)0, true, (byte)57, (byte)0, 
                        true, (byte)57, (byte)0, true, (byte)0);
                cellformatapplier.setVertAttrs(true, (byte)57, true, (byte)56, true, (byte)0);
                cellformatapplier.applyRangeDispatch(new CellRange(runStart, j, runEnd, l));
                if (runEnd < k || k - i + 1 > runEnd - runStart + 1)
                {
                    cellformatapplier.setBorderAttrs(false, (byte)57, (byte)0, false, (byte)57, (byte)0, false, (byte)57, (byte)0, 
                            true, (byte)57, (byte)0, false, (byte)57, (byte)0, true, (byte)57, (byte)0, 
                            true, (byte)57, (byte)0, true, (byte)0);
                    cellformatapplier.applyRangeDispatch(new CellRange(runEnd, j, runEnd, l));
                }
            }
        } else
        {
            FormatStateTracker formatstatetracker = new FormatStateTracker((ColumnArray)getDocument());
            if (getRowStyle(i) != 0)
            {
                // The tracker reads rows i - 1 and i over columns j to l when row i is styled,
                // otherwise row i - 1 alone.
                CellSelection range = new CellSelection(new CellRange(i - 1, j, i, l));
                formatstatetracker.loadFromRange(range);
                cellformatapplier.setBorderAttrs(true, formatstatetracker.getTopBorderStyle(), formatstatetracker.getTopBorderColor(), true, formatstatetracker.getLeftBorderStyle(), formatstatetracker.getLeftBorderColor(), true, formatstatetracker.getBottomBorderStyle(), formatstatetracker.getBottomBorderColor(), false, formatstatetracker.getRightBorderStyle(), formatstatetracker.getRightBorderColor(), true, formatstatetracker.getInnerHorizontalStyle(), formatstatetracker.getInnerHorizontalColor(), true, formatstatetracker.getInnerVerticalStyle(), formatstatetracker.getInnerVerticalColor(), true, formatstatetracker.getDiagonalStyle(), formatstatetracker.getDiagonalColor(), true, formatstatetracker.getSlashStyle());
            } else
            {
                CellSelection range1 = new CellSelection(new CellRange(i - 1, j, i - 1, l));
                formatstatetracker.loadFromRange(range1);
            }
            if (formatstatetracker.isBorderConsistent())
            {
                cellformatapplier.setVertAttrs(true, formatstatetracker.getBorderTop(), true, formatstatetracker.getBorderBottom(), true, formatstatetracker.getBorderSide());
            }
            cellformatapplier.applyRangeDispatch(new CellRange(i, j, k, l));
        }
    }

    /**
     * Clamps the span to the stored window before trimming.
     */
    public final void refreshRange(int i, int j)
    {
        trimEmptyCells(Math.max(getFirstRow(), i), Math.min(getLastRow(), j));
    }

    public final void refreshAll()
    {
        refreshRange(getFirstRow(), getLastRow());
    }

    /**
     * Unlike refreshRange, the area's rows are passed without clamping.
     */
    protected final void refreshArea(CellRange cellrange)
    {
        trimEmptyCells(cellrange.getStartRow(), cellrange.getEndRow());
    }

    // Drops empty rows around the given span and shrinks the row array to the rows still in use.
    protected final void trimEmptyCells(int i, int j)
    {
        int k = getFirstRow();
        int l = getLastRow();
        // The span widens outward to the nearest stored rows. With rows 10, 12 and 18 stored,
        // trimming 14 to 15 examines 13 to 17.
        int i1 = Math.max(findEmptyRunStart(i), getFirstRow());
        int j1 = Math.min(findEmptyRunEnd(j), getLastRow());
        // A row is dropped when it is missing or blank and style 0 is the default column style.
        // Otherwise it is kept.
        for (int j2 = i1; j2 <= j1; j2++)
        {
            if (getRow(j2) != null)
            {
                if (!getRow(j2).isBlank((short)0) || !getColumnFormats().isDefaultStyle((short)0))
                {
                    continue;
                }
            }
            setRow(j2, null);
            // k moves past dropped rows only while they form the leading run from the first row.
            if (j2 == k)
            {
                k++;
            }
        }

        // A second, backward pass moves the last bound l down past the trailing run of null rows,
        // which the forward pass does not track.
        for (int k1 = j1; k1 >= i1; k1--)
        {
            if (getRow(k1) != null)
            {
                if (!getRow(k1).isBlank((short)0) || !getColumnFormats().isDefaultStyle((short)0))
                {
                    continue;
                }
            }
            setRow(k1, null);
            if (k1 == l)
            {
                l--;
            }
        }

        // When nothing is left, the window goes back to the empty state that getCell rebases on.
        if (k > l)
        {
            setRows(new RowData[0]);
            setFirstRow(0);
        } else
        if (k != getFirstRow() || l != getLastRow())
        {
            // The array is cut to slots k through l and the first row moves to k.
            RowData rows[] = new RowData[(l - k) + 1];
            System.arraycopy(getRows(), k - getFirstRow(), rows, 0, (l - k) + 1);
            setRows(rows);
            setFirstRow(k);
        }
    }

    /**
     * Returns the row just before the next stored row after i, or the last row when none follows.
     */
    private int findEmptyRunEnd(int i)
    {
        int j = getLastRow();
        for (int k = i + 1; k <= j; k++)
        {
            if (getRow(k) != null)
            {
                return k - 1;
            }
        }

        return j;
    }

    /**
     * Returns the row just after the nearest stored row above i, or the first row when there is
     * none.
     */
    private int findEmptyRunStart(int i)
    {
        for (int j = i - 1; j >= getFirstRow(); j--)
        {
            if (getRow(j) != null)
            {
                return j + 1;
            }
        }

        return getFirstRow();
    }

    /**
     * True only when every area of the current selection passes isAreaEditable.
     */
    public final boolean isAllRangesEditable()
    {
        for (int i = 0; i < getSelection().getAreaCount(); i++)
        {
            if (!isAreaEditable(getSelection().getArea(i)))
            {
                return false;
            }
        }

        return true;
    }

    public final boolean isAreaEditable(CellRange cellrange)
    {
        for (int i = cellrange.getStartRow(); i <= cellrange.getEndRow(); i++)
        {
            if (!isCellEditableRange(i, cellrange.getStartColumn(), cellrange.getEndColumn()))
            {
                return false;
            }
        }

        return true;
    }

    /**
     * Like isAreaEditable, but cells inside cellrange1 are exempt from the check.
     */
    public final boolean isAreaWritable(CellRange cellrange, CellRange cellrange1)
    {
        for (int i = cellrange.getStartRow(); i <= cellrange.getEndRow(); i++)
        {
            if (!isEditableWithin(i, cellrange.getStartColumn(), cellrange.getEndColumn(), cellrange1))
            {
                return false;
            }
        }

        return true;
    }

    public final boolean isAreaFormattable(CellRange cellrange)
    {
        for (int i = cellrange.getStartRow(); i <= cellrange.getEndRow(); i++)
        {
            if (!isRowProtected(i, cellrange.getStartColumn(), cellrange.getEndColumn()))
            {
                return false;
            }
        }

        return true;
    }

    /**
     * A row that is not stored counts as editable.
     */
    protected boolean isCellEditableRange(int i, int j, int k)
    {
        if (getRow(i) == null || getRow(i).isRangeEditable(j, k))
        {
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * A stored row that fails the check may still pass when the exempt range covers part of the
     * column span, in which case only the uncovered side is checked again.
     */
    protected boolean isEditableWithin(int i, int j, int k, CellRange cellrange)
    {
        if (getRow(i) != null && !getRow(i).isRangeEditable(j, k))
        {
            // The exempt range has to cover this row and overlap columns j to k. If not, the first
            // failure stands.
            if (cellrange != null && cellrange.containsRow(i) && cellrange.intersects(i, j, i, k))
            {
                if (cellrange.containsArea(i, j, i, k))
                {
                    return true;
                }
                // With j = 2 and k = 8, exempting columns 1 to 4 rechecks 5 to 8, and exempting 5
                // to 10 rechecks 2 to 4. An exemption strictly inside the span, such as 4 to 6,
                // changes neither bound and so rechecks 2 to 8.
                if (cellrange.getStartColumn() <= j)
                {
                    j = cellrange.getEndColumn() + 1;
                } else
                if (cellrange.getEndColumn() >= k)
                {
                    k = cellrange.getStartColumn() - 1;
                }
                return getRow(i).isRangeEditable(j, k);
            } else
            {
                return false;
            }
        } else
        {
            return true;
        }
    }

    /**
     * Calls the lookups as (column, row). It returns false at the first column that is neither
     * covered nor locked.
     */
    protected boolean isRangeSelectable(int i, int j, int k)
    {
        for (int l = j; l <= k; l++)
        {
            if (!isCoveredAt(l, i) && !isLockedAt(l, i))
            {
                return false;
            }
        }

        return true;
    }

    public final boolean isAllAreasFormattable()
    {
        CellSelection range = getSelection();
        int i = range.getAreaCount();
        for (int j = 0; j < i; j++)
        {
            if (!isAreaFormattable(range.getArea(j)))
            {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns false when any cell in row i, columns j to k, holds a non-formula number whose
     * number format is not a protected kind. Empty cells, formulas and non-numbers always pass.
     */
    protected boolean isRowProtected(int i, int j, int k)
    {
        for (int l = j; l <= k; l++)
        {
            Cell value = getCellValue(i, l);
            if (!value.isEmpty() && !value.isFormula() && value.isNumberType() && !isCellProtected(i, l))
            {
                return false;
            }
        }

        return true;
    }

    /**
     * The same test as isRowProtected, run down column i over rows j to k.
     */
    protected boolean isColumnProtected(int i, int j, int k)
    {
        for (int l = j; l <= k; l++)
        {
            Cell value = getCellValue(l, i);
            if (!value.isEmpty() && !value.isFormula() && value.isNumberType() && !isCellProtected(l, i))
            {
                return false;
            }
        }

        return true;
    }

    /**
     * Looks up the cell's number format index in the document's format table and asks FormatStyle
     * whether that format's kind is a protected one.
     */
    public final boolean isCellProtected(int i, int j)
    {
        short formatIndex = getCellFormat(i, j).getNumberFormatIndex();
        if (FormatStyle.isProtectedKind(((FormatStyle)getDocument().getFormatTable().getFormat(formatIndex)).getKind()))
        {
            return true;
        } else
        {
            return false;
        }
    }

    public final void deleteSelectedRows()
        throws CircularReferenceException
    {
        deleteRowRanges(getSelection());
    }

    public final void deleteRowRanges(CellSelection range)
        throws CircularReferenceException
    {
        // Areas are deleted from last to first.
        for (int i = range.getAreaCount() - 1; i > -1; i--)
        {
            deleteRowArea(range.getArea(i));
        }

    }

    public final void deleteRowArea(CellRange cellrange)
        throws CircularReferenceException
    {
        deleteRows(cellrange.getStartRow(), cellrange.getEndRow());
    }

    public void deleteRows(int i, int j)
        throws CircularReferenceException
    {
        // k and l keep the requested bounds. i, j and i1 below are clamped to the stored rows, but
        // merged areas and row markers are removed and shifted over the full requested rows.
        int k = i;
        int l = j;
        // Stored rows change only when the deletion reaches the window, meaning the last stored
        // row is at or below i.
        if (getRows().length > 0 && getLastRow() >= i)
        {
            // The row bound is clamped to the last stored row, since slots exist only up to it.
            if (j > getLastRow())
            {
                j = getLastRow();
            }
            int i1 = (j - i) + 1;
            // A deletion entirely above the window only moves it up. With a first row of 20,
            // deleting rows 5 to 9 makes the first row 15.
            if (j < getFirstRow())
            {
                setFirstRow(getFirstRow() - i1);
            } else
            {
                // A deletion starting above the window keeps only its in-window part. With the
                // window starting at 10 and rows 5 to 12 deleted, j becomes 7, the first row
                // becomes 5 and i1 becomes 3, which covers old rows 10 to 12.
                if (i < getFirstRow())
                {
                    j -= getFirstRow() - i;
                    setFirstRow(i);
                    i1 = (j - i) + 1;
                }
                // Each value in the deleted rows' column spans is passed to onCellRemoved before
                // the array drops it.
                for (int j1 = i; j1 <= j; j1++)
                {
                    RowData cell = getRow(j1);
                    if (cell != null)
                    {
                        for (int k2 = cell.getColumnSpan().getStart(); k2 <= cell.getColumnSpan().getEnd(); k2++)
                        {
                            onCellRemoved(getCellValue(j1, k2));
                        }

                    }
                }

                // The new array skips slots i to j. The first row has already been set, so the
                // rows after the gap slide up directly.
                RowData rows[] = new RowData[getRows().length - i1];
                System.arraycopy(getRows(), 0, rows, 0, i - getFirstRow());
                System.arraycopy(getRows(), j + 1 - getFirstRow(), rows, i - getFirstRow(), getRows().length - ((j + 1) - getFirstRow()));
                setRows(rows);
            }
        }
        // These steps use the unclamped k and l. Merged areas wholly inside the deleted rows go,
        // and the rest shift up by the full count.
        getMergedAreas().removeAreasWithin(new CellRange(true, k, true, 0, true, l, true, 255));
        getMergedAreas().shiftRowsDeleted(k, (l - k) + 1);
        getRowMarkers().rowsDeleted(k, l);
        // Merged areas shrunk to one cell from row k down are unmerged.
        removeSingleCellAreas(new CellRange(k, 0, 65535, 255));
    }

    public final void deleteSelectedColumns()
        throws CircularReferenceException
    {
        deleteColumnRanges(getSelection());
    }

    public final void deleteColumnRanges(CellSelection range)
        throws CircularReferenceException
    {
        for (int i = range.getAreaCount() - 1; i > -1; i--)
        {
            deleteColumnArea(range.getArea(i));
        }

    }

    public final void deleteColumnArea(CellRange cellrange)
        throws CircularReferenceException
    {
        deleteColumns(cellrange.getStartColumn(), cellrange.getEndColumn());
    }

    /**
     * Removes columns i to j from the format table and from every stored row, then updates merged
     * areas and column markers.
     */
    public void deleteColumns(int i, int j)
        throws CircularReferenceException
    {
        IndexRange columns = new IndexRange(i, j);
        ((FormatTable)getColumnFormats()).shiftForDelete(columns);
        for (int i1 = getFirstRow(); i1 <= getLastRow(); i1++)
        {
            RowData cell = getRow(i1);
            if (cell != null)
            {
                for (int j1 = i; j1 <= j; j1++)
                {
                    onCellRemoved(getCellValue(i1, j1));
                }

                // A blank row whose whole column span lies inside the deletion is cleared
                // outright.
                if (i <= cell.getColumnSpan().getStart() && j >= cell.getColumnSpan().getEnd() && cell.isBlank((short)0))
                {
                    cell.clear(3, (short)0);
                } else
                if (i <= cell.getColumnSpan().getEnd())
                {
                    // Otherwise columns are removed only when the deletion starts at or before the
                    // row's last used column. Rows whose content ends left of i are unchanged.
                    cell.removeColumnSpan(columns);
                }
            }
        }

        // Merged areas wholly inside the deleted columns go, and the rest shift left by j - i + 1.
        getMergedAreas().removeAreasWithin(new CellRange(true, 0, true, i, true, 65535, true, j));
        getMergedAreas().shiftColumnsDeleted(i, (j - i) + 1);
        getColumnMarkers().columnsDeleted(i, j);
        removeSingleCellAreas(new CellRange(0, i, 65535, 255));
    }

    public final void deleteSelectedCellsLeft()
        throws CircularReferenceException
    {
        deleteCellRangesLeft(getSelection());
    }

    public final void deleteCellRangesLeft(CellSelection range)
        throws CircularReferenceException
    {
        for (int i = range.getAreaCount() - 1; i > -1; i--)
        {
            deleteCellAreaLeft(range.getArea(i));
        }

    }

    public final void deleteCellAreaLeft(CellRange cellrange)
        throws CircularReferenceException
    {
        deleteCellsLeft(cellrange.getStartRow(), cellrange.getStartColumn(), cellrange.getEndRow(), cellrange.getEndColumn());
    }

    /**
     * Deletes cells i..k by j..l and closes the gap from the right within those rows, then trims
     * rows left blank.
     */
    public void deleteCellsLeft(int i, int j, int k, int l)
        throws CircularReferenceException
    {
        CellRange cellrange = new CellRange(i, j, k, 255);
        int i1 = l;
        int j1 = (l - j) + 1;
        // Merged areas crossing the deleted block are removed first, so none of them is shifted.
        getMergedAreas().removeAreasAcross(new CellRange(true, i, true, j, true, k, true, l));
        CellFormatApplier cellformatapplier = new CellFormatApplier(this);
        CellRange merged[] = getMergedAreas().findIntersecting(cellrange);
        // Merged areas still fully inside rows i to k from column j onward move left by the
        // block's width.
        shiftMergedAreas(cellformatapplier, cellrange, merged, 0, -j1);
        int k1 = Math.max(i, getFirstRow());
        // getLastRow is checked against 0 before clamping k, and rows outside the window are
        // skipped.
        if (getLastRow() >= 0)
        {
            k = Math.min(k, getLastRow());
        }
        for (int l1 = k1; l1 <= k; l1++)
        {
            RowData cell = getRow(l1);
            if (cell != null)
            {
                cell.removeColumnSpan(new IndexRange(j, i1));
            }
        }

        // Trims from the first affected stored row down to the end of the window.
        refreshRange(k1, getLastRow());
    }

    public final void removeSelectedCells()
        throws CircularReferenceException
    {
        removeCellRanges(getSelection());
    }

    public final void removeCellRanges(CellSelection range)
        throws CircularReferenceException
    {
        for (int i = range.getAreaCount() - 1; i > -1; i--)
        {
            removeCellArea(range.getArea(i));
        }

    }

    public final void removeCellArea(CellRange cellrange)
        throws CircularReferenceException
    {
        removeCells(cellrange.getStartRow(), cellrange.getStartColumn(), cellrange.getEndRow(), cellrange.getEndColumn());
    }

    /**
     * Deletes cells i..k by j..l and pulls the cells below up to close the gap. Only columns j to
     * l move.
     */
    public void removeCells(int i, int j, int k, int l)
        throws CircularReferenceException
    {
        CellRange cellrange = new CellRange(i, j, 65535, l);
        int i1 = (k - i) + 1;
        int j1 = l;
        // The last row is captured before the loop, because getCell below can extend the window.
        int k1 = getLastRow();
        getMergedAreas().removeAreasAcross(new CellRange(true, i, true, j, true, k, true, l));
        CellFormatApplier cellformatapplier = new CellFormatApplier(this);
        CellRange merged[] = getMergedAreas().findIntersecting(cellrange);
        // Merged areas below the block in these columns move up by i1 rows.
        shiftMergedAreas(cellformatapplier, cellrange, merged, -i1, 0);
        // Each cell takes the value and style from i1 rows below, and that source is then cleared.
        // Deleting rows 3 to 4 moves row 5 to 3 and row 6 to 4.
        for (int l1 = i; l1 <= k1; l1++)
        {
            for (int k2 = j; k2 <= j1; k2++)
            {
                Cell value = getCellValue(l1, k2);
                // Only cells inside the deleted block are reported as removed, not the ones being
                // moved.
                if (l1 <= k)
                {
                    onCellRemoved(value);
                }
                getCell(l1).setCell(k2, getCellValue(l1 + i1, k2));
                short style = getCellStyle(l1 + i1, k2);
                if (style != getCellStyle(l1, k2))
                {
                    setCellStyle(l1, k2, style);
                    getDocument().getStyleRegistry().addReference(style);
                }
                // The source is cleared after it has been copied. Going top-down, a cleared cell
                // is refilled when its turn as a destination comes.
                if (getRow(l1 + i1) != null)
                {
                    getRow(l1 + i1).setCell(k2, null);
                }
            }

        }

        refreshRange(i, getLastRow());
    }

    /**
     * Unmerges merged areas that cover a single cell and restores their general attributes. The
     * range is searched as given and also moved by translate(0, -1) and translate(-1, 0).
     */
    public final void removeSingleCellAreas(CellRange cellrange)
    {
        CellRange areas[] = getMergedAreas().findContained(cellrange);
        if (areas != null)
        {
            for (int i = 0; i < areas.length; i++)
            {
                // Only areas whose start and end are the same cell count. Larger merged areas are
                // left alone.
                if (areas[i].getStartRow() == areas[i].getEndRow() && areas[i].getStartColumn() == areas[i].getEndColumn())
                {
                    getMergedAreas().removeArea(areas[i]);
                    CellFormatApplier cellformatapplier = new CellFormatApplier(this);
                    cellformatapplier.setGeneralAttrs(false, 0, false, (byte)0, false, 0, true, false, false, false, false, false);
                    cellformatapplier.applyRangeDispatch(areas[i]);
                }
            }

        }
        // The range is cloned before translate so that the caller's range is not moved.
        CellRange columnShifted = (CellRange)cellrange.clone();
        columnShifted.translate(0, -1);
        CellRange columnAreas[] = getMergedAreas().findContained(columnShifted);
        if (columnAreas != null)
        {
            for (int j = 0; j < columnAreas.length; j++)
            {
                if (columnAreas[j].getStartRow() == columnAreas[j].getEndRow() && columnAreas[j].getStartColumn() == columnAreas[j].getEndColumn())
                {
                    getMergedAreas().removeArea(columnAreas[j]);
                    CellFormatApplier cellformatapplier1 = new CellFormatApplier(this);
                    cellformatapplier1.setGeneralAttrs(false, 0, false, (byte)0, false, 0, true, false, false, false, false, false);
                    cellformatapplier1.applyRangeDispatch(columnAreas[j]);
                }
            }

        }
        CellRange rowShifted = (CellRange)cellrange.clone();
        rowShifted.translate(-1, 0);
        CellRange rowAreas[] = getMergedAreas().findContained(rowShifted);
        if (rowAreas != null)
        {
            for (int k = 0; k < rowAreas.length; k++)
            {
                if (rowAreas[k].getStartRow() == rowAreas[k].getEndRow() && rowAreas[k].getStartColumn() == rowAreas[k].getEndColumn())
                {
                    getMergedAreas().removeArea(rowAreas[k]);
                    CellFormatApplier cellformatapplier2 = new CellFormatApplier(this);
                    cellformatapplier2.setGeneralAttrs(false, 0, false, (byte)0, false, 0, true, false, false, false, false, false);
                    cellformatapplier2.applyRangeDispatch(rowAreas[k]);
                }
            }

        }
    }

    // Called for every cell value that is dropped while deleting rows, columns or cells.
    protected void onCellRemoved(Cell cellformat)
    {
    }

    /**
     * Clears all content of the current selection and removes the merged areas inside it.
     */
    public final void applySelection()
    {
        applyRanges(getSelection(), true);
    }

    /**
     * The inherited clear runs first, then the whole window is trimmed.
     */
    public final void clearContents(CellRange cellrange)
    {
        super.clearContents(cellrange);
        trimEmptyCells(getFirstRow(), getLastRow());
    }

    public final void moveArea(CellRange cellrange, CellRange cellrange1)
    {
        super.moveArea(cellrange, cellrange1);
        trimEmptyCells(getFirstRow(), getLastRow());
    }

    /**
     * Clears each area, trims rows and removes merged areas in the selection. Afterwards the
     * selection's cursor is set from the sheet.
     */
    public void applyRanges(CellSelection range, boolean flag)
    {
        int i = 0;
        int j = 0;
        // i and j end up holding the last area's rows, so the trim below starts from that span and
        // widens to neighbouring stored rows.
        for (int k = 0; k < range.getAreaCount(); k++)
        {
            i = range.getArea(k).getStartRow();
            j = range.getArea(k).getEndRow();
            clearCells(3, range.getArea(k));
        }

        trimEmptyCells(i, j);
        getMergedAreas().removeAreas(getMergedAreas().findInSelection(range));
        range.setCursor(getCursor());
    }

    public void applyArea(CellRange cellrange, boolean flag)
    {
        applyAreas(new CellRange[] {
            cellrange
        }, flag);
    }

    /**
     * Same as applyRanges for a plain array of areas, except that merged areas intersecting any of
     * them are removed.
     */
    public void applyAreas(CellRange areas[], boolean flag)
    {
        int i = 0;
        int j = 0;
        for (int k = 0; k < areas.length; k++)
        {
            i = areas[k].getStartRow();
            j = areas[k].getEndRow();
            clearCells(3, areas[k]);
        }

        trimEmptyCells(i, j);
        getMergedAreas().removeAreas(getMergedAreas().findIntersectingAll(areas));
    }

    /**
     * The style the cell shows: its own, else its row's, column's or sheet's.
     */
    public short getCellStyleIndex(int i, int j)
    {
        return getCellStyle(i, j);
    }

    public final void clearSelectionFormats()
    {
        clearRangeFormats(getSelection());
    }

    /**
     * Each area is cleared according to its shape, then the selection's cursor is reset.
     */
    public void clearRangeFormats(CellSelection range)
    {
        int i = range.getAreaCount();
        for (int j = 0; j < i; j++)
        {
            clearAreaFormat(range.getArea(j));
        }

        range.setCursor(getCursor());
    }

    public final void clearAreaFormat(CellRange cellrange)
    {
        // The entire-sheet test comes first, so such a range takes the clearAllFormats path before
        // the narrower ones.
        if (cellrange.isEntireSheet())
        {
            clearAllFormats();
        } else
        if (cellrange.isEntireRows())
        {
            clearCells(1, cellrange);
        } else
        if (cellrange.isEntireColumns())
        {
            clearColumnFormats(cellrange.getStartColumn(), cellrange.getEndColumn());
        } else
        {
            clearCellFormats(cellrange);
        }
    }

    /**
     * Only stored rows are cleared, from the first row to the last.
     */
    private void clearAllFormats()
    {
        clearRowFormats(getFirstRow(), getLastRow());
    }

    /**
     * Stored rows lose formats in the area's columns only, then the area's rows are trimmed.
     */
    private void clearCellFormats(CellRange cellrange)
    {
        int i = cellrange.getStartRow();
        int j = cellrange.getEndRow();
        IndexRange columns = new IndexRange(cellrange.getStartColumn(), cellrange.getEndColumn());
        for (int k = i; k <= j; k++)
        {
            if (getRow(k) != null)
            {
                getRow(k).clearColumns(1, (short)0, columns);
            }
        }

        trimEmptyCells(i, j);
    }

    private void clearRowFormats(int i, int j)
    {
        for (int k = i; k <= j; k++)
        {
            if (getRow(k) != null)
            {
                getRow(k).clear(1, (short)0);
            }
        }

        trimEmptyCells(i, j);
    }

    /**
     * Every stored row loses formats in columns i to j, and the whole window is trimmed
     * afterwards.
     */
    private void clearColumnFormats(int i, int j)
    {
        IndexRange columns = new IndexRange(i, j);
        for (int k = getFirstRow(); k <= getLastRow(); k++)
        {
            if (getRow(k) != null)
            {
                getRow(k).clearColumns(1, (short)0, columns);
            }
        }

        trimEmptyCells(getFirstRow(), getLastRow());
    }

    /**
     * Selecting everything also resets the sheet style to 0. Each area is then cleared and the
     * merged areas inside the selection are dropped.
     */
    public final void normalizeSelection()
    {
        if (getSelection().isAllSelected())
        {
            setSheetStyle((short)0);
        }
        restoreAreas(getSelection().getRanges());
        CellRange merged[] = getMergedAreas().findInSelection(getSelection());
        if (merged != null)
        {
            getMergedAreas().removeAreas(merged);
        }
    }

    /**
     * Areas are cleared from last to first, and one trim over the whole window follows.
     */
    private void restoreAreas(CellRange areas[])
    {
        for (int i = areas.length - 1; i > -1; i--)
        {
            clearCells(2, areas[i]);
        }

        trimEmptyCells(getFirstRow(), getLastRow());
    }

    /**
     * Decides how far pasted text may reach, unmerges what it would cover, then writes it from the
     * active cell.
     */
    public final void setSelectedText(String s)
    {
        int i = 65535;
        int j = 255;
        // When the active area is itself a merged area, the text is limited to that area's end
        // cell and the area is unmerged.
        int k = getMergedAreas().indexOfArea(getSelection().getActiveArea());
        if (k != -1)
        {
            CellRange cellrange = getMergedAreas().getArea(k);
            i = cellrange.getEndRow();
            j = cellrange.getEndColumn();
            clearRange(cellrange);
        } else
        {
            // Otherwise every merged area overlapping the rectangle the text would fill is
            // unmerged first.
            CellRange textArea = getTextArea(s);
            CellRangeList overlapping = getMergedAreas().findOverlapping(textArea);
            if (overlapping.getRangeCount() != 0)
            {
                for (int l = 0; l < overlapping.getRangeCount(); l++)
                {
                    clearRange(overlapping.get(l));
                }

            }
            // A multi-cell selection limits the text to its end, capped at row 65535 and column
            // 255.
            if (!getSelection().getActiveArea().isSingleCell())
            {
                i = Math.min(getSelection().getActiveArea().getEndRow(), 65535);
                j = Math.min(getSelection().getActiveArea().getEndColumn(), 255);
            }
        }
        writeTextBlock(s, getSelection().getActiveRow(), getSelection().getActiveColumn(), i, j);
    }

    // Writes tab- and newline-separated text into the sheet starting at the given cell, up to the given limits.
    public final void writeTextBlock(String s, int i, int j, int k, int l)
    {
        String text = null;
        String token = null;
        int startCol = j;
        int startRow = i;
        int maxWidth = 0;
        boolean inQuotes = false;
        // Empty or null text writes nothing and leaves the selection as it was.
        if (s == null || s.length() == 0)
        {
            return;
        }
        // Delimiters come back as tokens. A text token waits in text until the next tab or newline
        // writes it at (i, j); two delimiters in a row only reapply the cell's own style.
        StringTokenizer stringtokenizer = new StringTokenizer(s, "\n\t", true);
        do
        {
            if (!stringtokenizer.hasMoreTokens())
            {
                break;
            }
            token = stringtokenizer.nextToken();
            // Reaching row 65535 or column 255 stops at once, without setting the selection.
            if (i == 65535 || j == 255)
            {
                return;
            }
            int quoteCount = countChars(token, '"');
            if (quoteCount % 2 == 1)
            {
                inQuotes = !inQuotes;
            }
            if (token.compareTo("\t") == 0 || token.compareTo("\n") == 0)
            {
                // A pending value is written only while the cursor is within the limits k and l.
                if (i <= k && j <= l)
                {
                    if (text != null)
                    {
                        // applyInput writes to the selection's active cell, so the active cell is
                        // moved here first, and flag false keeps the value to that one cell.
                        getSelection().setActiveCell(i, j);
                        try
                        {
                            applyInput(getSelection(), text, false, false);
                        }
                        catch (Exception _ex)
                        {
                            // Any exception during input stores the raw text as a text value
                            // instead.
                            putValue(i, j, getDocument().createText(text), getCellStyle(i, j));
                        }
                        text = null;
                    } else
                    {
                        setCellStyle(i, j, getCellStyle(i, j));
                    }
                }
            } else
            {
                text = token;
            }
            // A tab moves one column right. A newline moves one row down, back to the start
            // column, and records the widest row so far.
            if (token.compareTo("\t") == 0)
            {
                j++;
            } else
            if (token.compareTo("\n") == 0)
            {
                i++;
                // For "a\tb\nc" at (r, c), "a" goes to (r, c), "b" to (r, c+1) and "c" to (r+1,
                // c), and maxWidth becomes 1.
                maxWidth = Math.max(j - startCol, maxWidth);
                j = (short)startCol;
            }
        } while (true);
        // Text after the last delimiter is still pending and is written here.
        if (text != null)
        {
            if (i <= k && j <= l)
            {
                // When the input ends with a text token, token and text hold the same string.
                putValue(i, j, getDocument().createText(text), getCellStyle(i, j));
                getSelection().setActiveCell(i, j);
                try
                {
                    applyInput(getSelection(), token, false, false);
                }
                catch (Exception _ex)
                {
                    putValue(i, j, getDocument().createText(text), getCellStyle(i, j));
                }
            }
        } else
        {
            // When the last pending value was written on a delimiter, the row is pulled back. With
            // "a\n", the selection ends on row r and not r+1.
            i--;
        }
        // The new selection runs from the start cell to the last row and widest column reached,
        // capped at k and l. In the "a\tb\nc" example it is rows r to r+1 and columns c to c+1.
        CellSelection range = new CellSelection(startRow, startCol);
        range.setArea(0, new CellRange(true, startRow, true, startCol, true, Math.min(k, i), true, Math.min(l, j + maxWidth)));
        setSelection(range);
    }

    /**
     * Counts occurrences of c in s, and returns 0 for null.
     */
    private final int countChars(String s, char c)
    {
        int i = 0;
        if (s == null)
        {
            return 0;
        }
        char chars[] = new char[s.length()];
        s.getChars(0, s.length(), chars, 0);
        for (int j = 0; j < chars.length; j++)
        {
            if (chars[j] == c)
            {
                i++;
            }
        }

        return i;
    }

    public final CellRange getTextArea(String s)
    {
        return computeTextArea(s, getSelection().getActiveRow(), getSelection().getActiveColumn());
    }

    /**
     * Walks the text like writeTextBlock but writes nothing, returning the rectangle the text
     * would fill without capping it.
     */
    public final CellRange computeTextArea(String s, int i, int j)
    {
        String token = null;
        String text = null;
        int startCol = j;
        int startRow = i;
        int maxWidth = 0;
        if (s == null || s.length() == 0)
        {
            return null;
        }
        StringTokenizer stringtokenizer = new StringTokenizer(s, "\n\t", true);
        do
        {
            if (!stringtokenizer.hasMoreTokens())
            {
                break;
            }
            token = stringtokenizer.nextToken();
            // Null is also returned when the walk reaches row 65535 or column 255.
            if (i == 65535 || j == 255)
            {
                return null;
            }
            if (token.compareTo("\t") == 0)
            {
                j++;
            } else
            if (token.compareTo("\n") == 0)
            {
                i++;
                maxWidth = Math.max(j - startCol, maxWidth);
                j = startCol;
            } else
            {
                text = token;
            }
        } while (true);
        // text is never reset here, so the row is pulled back only when the input holds no text
        // token at all, as in "\n\n".
        if (text == null)
        {
            i--;
        }
        // For "a\tb\nc" at (2, 1), i ends at 3, j at 1 and maxWidth at 1, giving rows 2 to 3 and
        // columns 1 to 2.
        return new CellRange(true, startRow, true, startCol, true, i, true, j + maxWidth);
    }

    /**
     * Unmerges only when cellrange exactly matches a stored merged area, and then restores that
     * area's general attributes.
     */
    public final void clearRange(CellRange cellrange)
    {
        int i = getMergedAreas().indexOfArea(cellrange);
        if (i != -1)
        {
            getMergedAreas().removeAreaAt(i);
            CellFormatApplier cellformatapplier = new CellFormatApplier(this);
            cellformatapplier.setGeneralAttrs(false, 0, false, (byte)0, false, 0, true, false, false, false, false, false);
            cellformatapplier.applyRangeDispatch(cellrange);
        }
    }

    /**
     * Holds one listener. A new call replaces the previous one, and null stops notification.
     */
    public void setListener(Callback callback)
    {
        listener = callback;
    }

    /**
     * Shared by parseCellText, which parses into it and then reads the value back.
     */
    private ValueParser parser;
    /**
     * Invoked by fireChanged after every completed setCellValue.
     */
    private Callback listener;
}
