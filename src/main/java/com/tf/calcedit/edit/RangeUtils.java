package com.tf.calcedit.edit;

import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.SheetDocument;

/**
 * Various intersection operations
 */
public class RangeUtils {

    /**
     * Indicates whether every range of the tile set, other than single cells,
     * is divisible by the given range.
     */
    public static boolean isTiledBy(CellRange[] tile, CellRange range) {

        CellRange rt = null;

        // An empty tile set, or one made only of single cells, returns true. A single row is
        // tested on columns only and a single column on rows only. Example: a 1x6 row with a 1x3
        // range passes, and a 1x7 row fails. The range must have a nonzero count in the tested
        // dimension, or % throws ArithmeticException.
        for (int i = 0; i < tile.length; i++) {
            rt = tile[i];
            if ((rt.getRowCount() == 1) && (rt.getColumnCount() == 1)) {
                continue;
            }

            if (rt.getRowCount() == 1) {

                /*
                 * We have a single row. the other dimension must be
                 * divisible
                 */
                if ((rt.getColumnCount() % range.getColumnCount()) != 0) {
                    return false;
                }
            } else if (rt.getColumnCount() == 1) {

                /* We have a single column - similar reasoning */
                if ((rt.getRowCount() % range.getRowCount()) != 0) {
                    return false;
                }
            } else {
                if (!rt.isMultipleOf(range)) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Returns the intersection of a pair of ranges.
     */
    public static final CellRange intersect( SheetDocument c1,
            CellRange r1, SheetDocument c2, CellRange r2 ) {

        // Sheets are compared by reference. Ranges on different sheet objects, or ranges that do
        // not meet, give null; otherwise a new range holds the intersection.
        if ( c1 != c2 ) {
            return null;
        }

        /* We have the same sheet, compute intersection. */
        if ( r1.intersects( r2 ) ) {

            CellRange range = new CellRange();
            range.setIntersection( r1, r2 );
            return range;
        }

        return null;
    }

    /**
     * Indicates whether the range passed is a full row/column.
     */
    public static final boolean isFullRange( CellRange range ) {

        return range.isEntireSheet();
    }

    /**
     * Indicates whether a range overlaps any of the ranges in a set.
     */
    public static final boolean overlapsAny( CellRange range, CellRange[] set ) {

        // An empty set gives false.
        for ( int i = 0; i < set.length; i++ ) {
            if ( range.intersects( set[i] ) ) {
                return true;
            }
        }

        return false;
    }

    /**
     * Indicates whether the two ranges overlap.
     */
    public static final boolean overlaps( CellRange r1, CellRange r2 ) {

        if ( r1.intersects( r2 ) ) {
            return true;
        }

        return false;
    }

    /**
     * Indicates whether the edit is applicable to none of the ranges.
     */
    public static final boolean isNotApplicableToAny( int editMode,
            CellRange[] ranges ) {

        // Starts true and turns false on the first range that suits, which ends the loop. An empty
        // array with modes 1 to 5 therefore returns true, and any other mode returns false.
        boolean result = true;

        switch ( editMode ) {
            // Mode 1 suits only the whole sheet or a range starting at row 0, column 0.
            case 1:
                for ( int j = 0; j < ranges.length; j++ ) {
                    if ( ranges[j].isEntireSheet() ) {
                        result = false;
                    }

                    if ( (ranges[j].getStartRow() == 0) &&
                            (ranges[j].getStartColumn() == 0) ) {
                        result = false;
                    }

                    if ( !result ) // must be all, or none
                    {
                        break;
                    }
                }
                break;

            // Modes 2 and 3 suit only whole rows or a range starting at column 0.
            case 2:
            case 3:
                for ( int j = 0; j < ranges.length; j++ ) {
                    if ( ranges[j].isEntireRows() ) {
                        result = false;
                    }

                    if ( ranges[j].getStartColumn() == 0 ) {
                        result = false;
                    }

                    if ( !result ) // must be all, or none
                    {
                        break;
                    }
                }
                break;

            // Modes 4 and 5 suit only whole columns or a range starting at row 0.
            case 4:
            case 5:
                for ( int j = 0; j < ranges.length; j++ ) {
                    if ( ranges[j].isEntireColumns() ) {
                        result = false;
                    }

                    if ( ranges[j].getStartRow() == 0 ) {
                        result = false;
                    }

                    if ( !result ) // must be all, or none
                    {
                        break;
                    }
                }
                break;

            default:
                result = false;
        }

        return result;
    }

    /**
     * Indicates whether the edit is not applicable to the range.
     */
    public static final boolean isNotApplicable( int editMode, CellRange range ) {

        // Same per-range rules as isNotApplicableToAny; modes other than 1 to 5 give false.
        boolean result = true;

        switch ( editMode ) {
            case 1:
                if ( range.isEntireSheet() ) {
                    result = false;
                }

                if ( (range.getStartRow() == 0) &&
                        (range.getStartColumn() == 0) ) {
                    result = false;
                }

                break;

            case 2:
            case 3:
                if ( range.isEntireRows() ) {
                    result = false;
                }

                if ( range.getStartColumn() == 0 ) {
                    result = false;
                }

                break;

            case 4:
            case 5:
                if ( range.isEntireColumns() ) {
                    result = false;
                }

                if ( range.getStartRow() == 0 ) {
                    result = false;
                }

                break;

            default:
                result = false;
        }

        return result;
    }
}
