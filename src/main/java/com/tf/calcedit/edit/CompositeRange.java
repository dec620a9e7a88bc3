/*
 * Presents several rectangular cell ranges of one SheetDocument as one block of content. Each
 * range is wrapped in a CellRangeView, and the views are sorted by PartComparator. In modes 4 and
 * 7 the parts sit side by side, ordered by start column; in any other mode they are stacked,
 * ordered by start row. A lookup along the joined axis walks the parts, subtracting each part's
 * row or column limit until the index falls inside one, then delegates to that part with the local
 * index. Lookups along the other axis go straight to the first part. bounds and extent are fixed
 * at construction.
 */
package com.tf.calcedit.edit;

import com.tf.calc.doc.CellData;
import com.tf.calc.doc.SheetAttributes;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.ColumnInfo;
import com.tf.ccdoc.RowFormat;
import com.tf.ccdoc.SheetDocument;
import com.tf.ccdoc.CellRangeSource;
import com.tf.ccdoc.MultiRangeContent;
import com.tf.xcom.ccutil.Cell;
import com.tf.xcom.ccutil.IndexRange;

import java.util.Arrays;

public class CompositeRange implements MultiRangeContent {

  /**
   * Layout code, also read by PartComparator: 4 and 7 mean side by side, and any other value means
   * stacked.
   */
  protected int mode;
  /**
   * Smallest sheet rectangle covering every source range.
   */
  protected CellRange bounds;
  /**
   * Joined block that starts at the top-left of bounds and spans the summed row count (stacked) or
   * summed column count (side by side).
   */
  protected CellRange extent;
  /**
   * Sorted by PartComparator; the index walks in the getters rely on this order.
   */
  protected CellRangeView parts[];

  public CompositeRange(SheetDocument spreadsheet, CellRange cellrange[], int
                        i) {
    // mode must be set before initParts, because the sort comparator reads it; cellrange must hold
    // at least one range, since computeBounds reads element 0.
    mode = i;
    initParts(spreadsheet, cellrange);
    computeBounds(cellrange);
  }

  /**
   * Example, stacked: rows 0..2 and rows 10..11, both cols 0..3, give rowCount 5, so extent is
   * 0,0..4,3 and bounds is 0,0..11,3. On the other axis only the first range's count is used.
   */
  protected void computeBounds(CellRange cellrange[]) {
    int firstRow = cellrange[0].getFirstRow();
    int firstCol = cellrange[0].getFirstColumn();
    int lastRow = cellrange[0].getLastRow();
    int lastCol = cellrange[0].getLastColumn();
    int rowCount = cellrange[0].getRowCount();
    int colCount = cellrange[0].getColumnCount();
    for (int k1 = 1; k1 < cellrange.length; k1++) {
      // modes 4 and 7 lay the parts side by side, the others stack them
      if (mode == 4 || mode == 7) {
        colCount += cellrange[k1].getColumnCount();
        firstCol = Math.min(firstCol, cellrange[k1].getFirstColumn());
        lastCol = Math.max(lastCol, cellrange[k1].getLastColumn());
      }
      else {
        rowCount += cellrange[k1].getRowCount();
        firstRow = Math.min(firstRow, cellrange[k1].getFirstRow());
        lastRow = Math.max(lastRow, cellrange[k1].getLastRow());
      }
    }

    extent = new CellRange(firstRow, firstCol, (firstRow + rowCount) - 1, (firstCol + colCount) - 1);
    bounds = new CellRange(firstRow, firstCol, lastRow, lastCol);
  }

  protected void initParts(SheetDocument spreadsheet, CellRange acellrange[]) {
    parts = new CellRangeView[acellrange.length];
    for (int j = 0; j < acellrange.length; j++) {
      parts[j] = new CellRangeView(spreadsheet, acellrange[j]);
    }

    // Sorting happens after every view exists, so the parts follow sheet order along the joined
    // axis.
    Arrays.sort(parts, new PartComparator(this));
  }

  /**
   * Example, stacked, with row limits 3 and 2: i 4 is not below 3, so it becomes 1 and is read
   * from the second part. Returns null when i is past the sum.
   */
  public RowFormat getRowFormat(int i) {
    if (mode == 4 || mode == 7) {
      return parts[0].getRowInfo(i);
    }
    for (int j = 0; j < parts.length; j++) {
      if (i < parts[j].getRowLimit()) {
        return parts[j].getRowInfo(i);
      }
      i -= parts[j].getRowLimit();
    }

    return null;
  }

  /**
   * Mirrors getRowFormat with the axes swapped; returns null when side by side and i exceeds the
   * total column limit.
   */
  public ColumnInfo getColumnFormat(int i) {
    if (mode == 4 || mode == 7) {
      for (int j = 0; j < parts.length; j++) {
        if (i < parts[j].getColumnLimit()) {
          return parts[j].getColumnInfo(i);
        }
        i -= parts[j].getColumnLimit();
      }

      return null;
    }
    else {
      return parts[0].getColumnInfo(i);
    }
  }

  /**
   * Only the index on the joined axis is made local; the other index is passed unchanged. Returns
   * null when the index is past every part.
   */
  public Cell getCell(int i, int j) {
    if (mode == 4 || mode == 7) {
      for (int k = 0; k < parts.length; k++) {
        if (j < parts[k].getColumnLimit()) {
          return parts[k].getCell(i, j);
        }
        j -= parts[k].getColumnLimit();
      }

    }
    else {
      for (int l = 0; l < parts.length; l++) {
        if (i < parts[l].getRowLimit()) {
          return parts[l].getCell(i, j);
        }
        i -= parts[l].getRowLimit();
      }

    }
    return null;
  }

  /**
   * Returns -1 when side by side and i is past every part's column limit.
   */
  public int getColumnIndex(int i) {
    if (mode == 4 || mode == 7) {
      for (int j = 0; j < parts.length; j++) {
        if (i < parts[j].getColumnLimit()) {
          return parts[j].absoluteColumn(i);
        }
        i -= parts[j].getColumnLimit();
      }

      return -1;
    }
    else {
      return parts[0].absoluteColumn(i);
    }
  }

  public int getRowIndex(int i) {
    if (mode == 4 || mode == 7) {
      return parts[0].absoluteRow(i);
    }
    for (int j = 0; j < parts.length; j++) {
      if (i < parts[j].getRowLimit()) {
        return parts[j].absoluteRow(i);
      }
      i -= parts[j].getRowLimit();
    }

    return -1;
  }

  /**
   * Uses the same walk as getRowFormat, returning null when stacked and i is past every part.
   */
  public IndexRange getUsedColumns(int i) {
    if (mode == 4 || mode == 7) {
      return parts[0].getRowSpan(i);
    }
    for (int j = 0; j < parts.length; j++) {
      if (i < parts[j].getRowLimit()) {
        return parts[j].getRowSpan(i);
      }
      i -= parts[j].getRowLimit();
    }

    return null;
  }

  public short getSheetStyle() {
    return parts[0].getDefaultStyle();
  }

  /**
   * Returns 0 when the index is past every part.
   */
  public short getCellStyle(int i, int j) {
    if (mode == 4 || mode == 7) {
      for (int k = 0; k < parts.length; k++) {
        if (j < parts[k].getColumnLimit()) {
          return parts[k].getCellStyle(i, j);
        }
        j -= parts[k].getColumnLimit();
      }

    }
    else {
      for (int l = 0; l < parts.length; l++) {
        if (i < parts[l].getRowLimit()) {
          return parts[l].getCellStyle(i, j);
        }
        i -= parts[l].getRowLimit();
      }

    }
    return 0;
  }

  /**
   * Side by side, only the first part is checked. Stacked, the part holding i answers, and an
   * index past every part yields true.
   */
  public boolean rowStyleEquals(int i, short style) {
    if (mode == 4 || mode == 7) {
      if (!parts[0].checkRowStyle(i, style)) {
        return false;
      }
    }
    else {
      for (int j = 0; j < parts.length; j++) {
        if (i < parts[j].getRowLimit()) {
          return parts[j].checkRowStyle(i, style);
        }
        i -= parts[j].getRowLimit();
      }

    }
    return true;
  }

  public boolean columnStyleEquals(int i, short style) {
    if (mode == 4 || mode == 7) {
      for (int j = 0; j < parts.length; j++) {
        if (i < parts[j].getColumnLimit()) {
          return parts[j].checkColumnStyle(i, style);
        }
        i -= parts[j].getColumnLimit();
      }

    }
    else {
      return parts[0].checkColumnStyle(i, style);
    }
    return true;
  }

  /**
   * Returns the parts' isRowFree answer. Side by side, it is true only when every part reports row
   * i free, with i unchanged. Stacked, the part holding i answers, and an index past every part
   * yields true.
   */
  public boolean hasContent(int i) {
    if (mode == 4 || mode == 7) {
      for (int j = 0; j < parts.length; j++) {
        if (!parts[j].isRowFree(i)) {
          return false;
        }
      }

    }
    else {
      for (int k = 0; k < parts.length; k++) {
        if (i < parts[k].getRowLimit()) {
          return parts[k].isRowFree(i);
        }
        i -= parts[k].getRowLimit();
      }

    }
    return true;
  }

  /**
   * Side by side, only the first part's row bounds are returned; stacked, the result is the union
   * over all parts.
   */
  public IndexRange getUsedRows() {
    if (mode == 4 || mode == 7) {
      return parts[0].getRowBounds();
    }
    // The first part with bounds sets i..j; when no part has bounds, the result is the empty
    // range 0..-1.
    int i = 0;
    int j = -1;
    for (int k = 0; k < parts.length; k++) {
      IndexRange cellrange = parts[k].getRowBounds();
      if (cellrange != null) {
        if (j < i) {
          i = cellrange.getStart();
          j = cellrange.getEnd();
        }
        else {
          i = Math.min(i, cellrange.getStart());
          j = Math.max(j, cellrange.getEnd());
        }
      }
    }

    return new IndexRange(i, j);
  }

  /**
   * Same merge as getUsedRows, applied to each part's row info range.
   */
  public IndexRange getFormattedRows() {
    if (mode == 4 || mode == 7) {
      return parts[0].getRowInfoRange();
    }
    int i = 0;
    int j = -1;
    for (int k = 0; k < parts.length; k++) {
      IndexRange cellrange = parts[k].getRowInfoRange();
      if (cellrange != null) {
        if (j < i) {
          i = cellrange.getStart();
          j = cellrange.getEnd();
        }
        else {
          i = Math.min(i, cellrange.getStart());
          j = Math.max(j, cellrange.getEnd());
        }
      }
    }

    return new IndexRange(i, j);
  }

  /**
   * Here only modes 2 and 6 take the first part alone; every other mode, including 4 and 7, merges
   * the column info ranges of all parts, giving 0..-1 when none has one.
   */
  public IndexRange getBoundsRange() {
    if (mode == 2 || mode == 6) {
      return parts[0].getColumnInfoRange();
    }
    int i = 0;
    int j = -1;
    for (int k = 0; k < parts.length; k++) {
      IndexRange cellrange = parts[k].getColumnInfoRange();
      if (cellrange != null) {
        if (j < i) {
          i = cellrange.getStart();
          j = cellrange.getEnd();
        }
        else {
          i = Math.min(i, cellrange.getStart());
          j = Math.max(j, cellrange.getEnd());
        }
      }
    }

    return new IndexRange(i, j);
  }

  public CellRange getRange() {
    // Returns the stored object itself, whereas getSelectionRange hands out a clone of extent.
    return bounds;
  }

  public CellRange getSelectionRange() {
    return (CellRange) extent.clone();
  }

  /**
   * The offsets, last indices and counts below all come from extent, not bounds.
   */
  public int getRowOffset() {
    return extent.getFirstRow();
  }

  public int getColumnOffset() {
    return extent.getFirstColumn();
  }

  public int getLastRow() {
    return extent.getLastRow();
  }

  public int getLastColumn() {
    return extent.getLastColumn();
  }

  public int getRowCount() {
    return extent.getRowCount();
  }

  public int getColumnCount() {
    return extent.getColumnCount();
  }

  public CellRangeSource[] getParts() {
    // A new array is filled, so changes a caller makes to it do not reorder parts.
    CellRangeSource aspreadsheetparts[] = new CellRangeSource[parts.length];
    for (int i = 0; i < parts.length; i++) {
      aspreadsheetparts[i] = parts[i];
    }

    return aspreadsheetparts;
  }

  /**
   * The operations from here on are not available and throw, except getSplitRanges, which returns
   * null.
   */
  public Cell[] getRangeArray() {
    throw new IllegalStateException(
        "don't support !");
  }

  public CellRange[] getSplitRanges() {
    return null;
  }

  public int getPartCount() {
    throw new RuntimeException("not available !");
  }

  public CellRange[] splitAt(int i, int j) {
    throw new RuntimeException("not available !");
  }

  public CellData getCellData(int i, int j) {
    throw new IllegalStateException(
        "don't support !");
  }

  public boolean isMerged(int i, int j) {
    throw new IllegalStateException(
        "don't support !");
  }

  public SheetAttributes getAttributes() {
    throw new IllegalStateException(
        "don't support !");
  }

  public void insertRange(SheetDocument spreadsheet, SheetDocument
                          spreadsheet1, int i, int j, boolean flag,
                          CellRange cellrange) {
    throw new IllegalStateException(
        "don't support !");
  }

}
