/*
 * Moves a single source block into each result range, repeating it across the range.
 * checkPreconditions refuses whole-range targets and targets whose merged areas do not line up.
 * finish decides whether the block goes back to the copy data or whether the pending queued edit
 * is reset.
 */
package com.tf.calcedit.edit;

import com.tf.calcedit.ui.CalcEditStrings;
import com.tf.calcview.edit.CVSelectionCopyData;
import com.tf.calcview.edit.SelectionEdit;

public class MoveRangeEdit extends AbstractRangeEdit {

    public MoveRangeEdit(CVSelectionCopyData data) {
        super(data);
    }

    protected void initHelper() {
        if (sourceData == null) {
            sourceData = new CellRangeView(sheet, sourceRanges[0]);
        }
    }

    protected boolean checkPreconditions() {

        if (RangeUtils.isNotApplicable(editType, currentRange)) {
            CalcEditStrings.showMessage(0);
            return false;
        }

        if (RangeUtils.isFullRange(currentRange)) {
            CalcEditStrings.showMessage(0);
            return false;
        }

        if (!targetSheet.getMergedAreas().isAlignedWith(currentRange)) {
            CalcEditStrings.showMessage(0);

            selectionModel.setRange(currentRange);
            targetSheet.setSelection(selectionModel);

            return false;
        }

        return super.checkPreconditions();
    }

    protected void applyToRange() {
        for (int c = currentRange.getFirstCol(); c <= currentRange.getLastCol(); c += colCount) {
            baseCol = c;
            for (int r = currentRange.getFirstRow(); r <= currentRange.getLastRow(); r += rowCount) {
                baseRow = r;
                applyByMode();
            }
        }
    }

    /**
     * The block is stored unless an edit is pending, the action type is 0 and an undo edit exists.
     * In that case the queue is reset only when the source intersects the last range written.
     */
    protected void finish() {
        if (SelectionEdit.EDIT_QUEUE.getPending() == null
                || actionType != 0
                || undoEdit == null) {
            ((CVSelectionCopyData) pasteData).setCopiedBlock(sourceData);
        } else if (RangeUtils.intersect(sheet, sourceData.getRange(),
                targetSheet, currentRange) != null) {
            SelectionEdit.EDIT_QUEUE.reset();
        }
    }
}
