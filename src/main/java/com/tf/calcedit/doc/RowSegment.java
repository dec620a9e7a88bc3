/*
 * A CellSegment whose value array is addressed by local index, meaning the absolute index minus
 * getStart(). The copy methods move values between segments with System.arraycopy and then call
 * valuesChanged. truncateFrom clears values and shortens the range.
 */
package com.tf.calcedit.doc;

import com.tf.ccdoc.CellSegment;

public class RowSegment extends CellSegment
{

  protected RowSegment(CalcSheet calcsheet, int i)
  {
    super(calcsheet, i);
  }

  public void copyValues(RowSegment rowsegment, int i, int j, int k)
  {
    // k is both the count and the offset argument, so the k values ending at i are copied into the
    // slots ending at j. Example: start 16, i 20, k 3 reads local 2..4.
    System.arraycopy(rowsegment.getValues(), rowsegment.toLocalOffset(i, k), getValues(), toLocalOffset(j, k), k);
    valuesChanged();
  }

  public final int clippedLength(int i, int j)
  {
    return j - Math.max(i, getStart()) + 1;
  }

  public void copyValuesFromRange(RowSegment rowsegment, int i, int j, int k)
  {
    System.arraycopy(rowsegment.getValues(), rowsegment.toLocalIndex(i), getValues(), toLocalIndex(j), k);
    valuesChanged();
  }

  // a segment covers 16 cells starting at getStart()
  public final int clippedSpan(int i, int j)
  {
    return Math.min(i, (getStart() + 16) - 1) - j + 1;
  }

  public final void truncateFrom(int i)
  {
    // Example: start 16, i 20 gives j 4; local slots from the range end down to 4 are set to null,
    // and the end becomes 19.
    int j = i - getStart();
    for(int k = getRange().getEnd() - getStart(); k >= j; k--)
      setValue(k, null);

    getRange().setEnd((j - 1) + getStart());
  }

  protected final int toLocalIndex(int i)
  {
    return i - getStart();
  }

  protected int toLocalOffset(int i, int j)
  {
    return i - getStart() - j + 1;
  }

}
