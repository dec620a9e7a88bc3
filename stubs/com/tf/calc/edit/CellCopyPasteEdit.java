// Stand-in for a part of the larger program that is not available here: the copy of a block of cells by dragging.
package com.tf.calc.edit;

import com.tf.calcedit.edit.CellPasteEdit;
import com.tf.calcedit.undo.SelectionPasteUndo;
import com.tf.calcview.edit.CVSelectionCopyData;
import com.tf.calcview.edit.PasteEditAction;
import com.tf.ccdoc.CellRange;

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

    /** The undo record redoes the paste as a copy too. */
    protected void clear() {
        undoEdit = new SelectionPasteUndo(pasteFlags, sourceView, sourceSheet, bookView, sheet, clipData,
                (CellRange) targetRange.clone(), PasteEditAction.CLIPBOARD.getMarker()) {
            protected CellPasteEdit newSelectionEdit(CVSelectionCopyData copy) {
                return new CellCopyPasteEdit(copy);
            }
        };
    }
}
