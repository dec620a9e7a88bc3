/*
 * Fills one target range by repeating a block built from all source ranges together with editType.
 * It refuses when the count of targets is not exactly one, when merged areas do not line up with
 * the range, or when source and target intersect. That intersection result is kept in conflicted
 * and decides whether finish hands the block back.
 */
package com.tf.calcedit.edit;

import com.tf.calcedit.ui.CalcEditStrings;
import com.tf.calcview.edit.CVSelectionCopyData;

public class FillRangeEdit extends AbstractRangeEdit {

    /**
     * Set only when checkPreconditions reaches the intersection test; an earlier refusal leaves
     * the previous value.
     */
    private boolean conflicted;

    public FillRangeEdit(CVSelectionCopyData data) {
        super(data);
    }

    protected void initHelper() {
        if (sourceData == null) {
            sourceData = new CompositeRange(sheet, sourceRanges, editType);
        }
    }

    protected boolean prepareEdit(EditOptions opt) {
        loadContext(opt);
        loadRangeInfo();

        // Exactly one target range is accepted.
        if (targetRanges == null || targetRanges.length != 1) {
            CalcEditStrings.showMessage(2);
            return false;
        }

        return computeTargetRange();
    }

    protected boolean checkPreconditions() {
        if (RangeUtils.isNotApplicable(editType, currentRange)) {
            CalcEditStrings.showMessage(0);
            return false;
        }

        if (!targetSheet.getMergedAreas().isAlignedWith(currentRange)) {
            CalcEditStrings.showMessage(2);

            selectionModel.setRange(currentRange);
            targetSheet.setSelection(selectionModel);

            return false;
        }

        conflicted = RangeUtils.intersect(sheet, sourceData.getRange(),
                targetSheet, currentRange) != null;
        if (conflicted) {
            CalcEditStrings.showMessage(0);
            return false;
        }
        return super.checkPreconditions();
    }

    protected void applyToRange() {
        // Tiles the range by block size: rows 1..4 with rowCount 2 give baseRow 1 and then 3.
        for (int c = currentRange.getFirstCol(); c <= currentRange.getLastCol(); c += colCount) {
            baseCol = c;
            for (int r = currentRange.getFirstRow(); r <= currentRange.getLastRow(); r += rowCount) {
                baseRow = r;
                applyByMode();
            }
        }
    }

    /**
     * After an intersection, the copy data keeps its previous block.
     */
    protected void finish() {
        if (!conflicted) {
            ((CVSelectionCopyData) pasteData).setCopiedBlock(sourceData);
        }
    }
}
