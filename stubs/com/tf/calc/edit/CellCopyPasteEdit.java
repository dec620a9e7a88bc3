// Stand-in for a part of the larger program that is not available here: the copy of a block of cells by dragging.
package com.tf.calc.edit;

import com.tf.calcedit.edit.CellPasteEdit;
import com.tf.calcview.edit.CVSelectionCopyData;

/**
 * Copies a block of cells to the drop target as CellPasteEdit moves it: the source is read the same
 * way and the target written the same way, but the source keeps its cells.
 */
public class CellCopyPasteEdit extends CellPasteEdit {

    public CellCopyPasteEdit(CVSelectionCopyData data) {
        super(data);
    }

    /** The paste runs when it writes somewhere else than its source; the source is left as it is. */
    protected boolean shouldApply() {
        return fullSelection || sourceSheet != sheet || !sourceRange.equals(targetRange);
    }
}
