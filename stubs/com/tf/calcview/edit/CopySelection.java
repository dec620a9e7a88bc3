// Stand-in for a part of the larger program that is not available here: the marker of a copied selection.
package com.tf.calcview.edit;

import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.SheetDocument;

/** Marks the ranges of a sheet that were copied or cut, until they are pasted or the copy ends. */
public class CopySelection {

    private final SheetDocument sheet;
    private final CellRange[] ranges;

    public CopySelection(SheetDocument sheet, CellRange[] ranges) {
        this.sheet = sheet;
        this.ranges = ranges;
    }

    public SheetDocument getSheet() {
        return sheet;
    }

    public CellRange[] getRanges() {
        return ranges;
    }
}
