/*
 * Orders the CellRangeView parts of the owning CompositeRange by start column when its mode is 4
 * or 7, otherwise by start row, by subtracting the two start values.
 */
package com.tf.calcedit.edit;

import java.util.Comparator;

class PartComparator implements Comparator {
  private final CompositeRange owner;

  PartComparator(CompositeRange compositeRange) {
      owner = compositeRange;
    }

  public int compare(Object obj, Object obj1) {
    CellRangeView cellRangeView = (CellRangeView)obj;
    CellRangeView cellRangeView1 = (CellRangeView)obj1;
    if(owner.mode == 4 || owner.mode == 7)
    {
      return cellRangeView.getStartColumn() - cellRangeView1.getStartColumn();
    } else
    {
      return cellRangeView.getStartRow() - cellRangeView1.getStartRow();
    }
  }
}
