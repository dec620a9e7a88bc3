// Stand-in for a part of the larger program that is not available here: copy data helpers.
package com.tf.calcview.edit;

import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.SheetDocument;

public class CopyDataUtil {

    /**
     * Returns what a copy of the ranges holds, as the kind its copy data carries
     * (EditValidator.getEditType); positive when the ranges can be copied.
     */
    public static int countItems(SheetDocument sheet, CellRange[] ranges) {
        return EditValidator.getEditType(sheet, ranges);
    }
}
