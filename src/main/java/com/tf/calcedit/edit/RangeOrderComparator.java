/*
 * Orders cell ranges from the largest end downward, so RangeEditor applies multi-range edits from
 * the far edge first, keyed on end row when the flag is true and end column when false.
 */
package com.tf.calcedit.edit;

import com.tf.ccdoc.CellRange;

import java.util.Comparator;

/**
 * A comparator that sorts ranges in descending order of their end row or
 * end column.
 */
class RangeOrderComparator implements Comparator {

   /**
    * RangeEditor.sortRanges passes true for modes 0 and 4, and false for modes 1, 2, 3, 5, 6 and
    * 7.
    */
   private boolean sortByColumn;

   private final RangeEditor owner;

   /** Creates a new instance of RangeOrderComparator */
   RangeOrderComparator( RangeEditor owner, boolean sortByColumn ) {

      this.owner = owner;
      this.sortByColumn = sortByColumn;
   }

   /**
    * For example, end rows 9 and 4 give -1, so the row-9 range sorts first; ties give 0, and
    * Collections.sort keeps their input order.
    */
   public int compare( Object object1, Object object2 ) {

      CellRange range1 = (CellRange) object1;
      CellRange range2 = (CellRange) object2;

      if ( sortByColumn ) {
         if ( range1.getEndRow() > range2.getEndRow() ) {
            return -1;
         } else if ( range1.getEndRow() < range2.getEndRow() ) {
            return 1;
         } else {
            return 0;
         }
      } else {
         if ( range1.getEndColumn() > range2.getEndColumn() ) {
            return -1;
         } else if ( range1.getEndColumn() < range2.getEndColumn() ) {
            return 1;
         } else {
            return 0;
         }
      }
   }
}
