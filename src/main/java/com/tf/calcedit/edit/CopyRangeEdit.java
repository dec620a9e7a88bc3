/*
 * Copies one block into every target range, repeating it as tiles. prepareEdit computes one result
 * per target, then refuses unless every result is tiled by the source range and none overlaps it.
 * checkPreconditions adds checks on the range being written. applyToRange writes all result ranges
 * on each call, and finish hands the block back to the copy data.
 */
package com.tf.calcedit.edit;

import com.tf.calcedit.ui.CalcEditStrings;
import com.tf.calcview.edit.CVSelectionCopyData;
import com.tf.ccdoc.CellRange;

public class CopyRangeEdit extends AbstractRangeEdit {
    
    public CopyRangeEdit(CVSelectionCopyData data) {
        super(data);
    }

    /**
     * Uses a view over the first source range when the copy data had no block.
     */
    protected void initHelper() {
        if (sourceData == null) {
            sourceData = new CellRangeView(sheet, sourceRanges[0]);
        }
    }

    protected boolean prepareEdit(EditOptions opt) {
        loadContext(opt);
        loadRangeInfo();
        if (!computeTargetRange()) {
            CalcEditStrings.showMessage(0);
            return false;
        }
  
        if (!RangeUtils.isTiledBy(resultRanges, sourceData.getRange())) {
            CalcEditStrings.showMessage(0);
            return false;
        }
        if (RangeUtils.overlapsAny(sourceData.getRange(), resultRanges)) {
            CalcEditStrings.showMessage(0);
            return false;
        }
        return true;
    }

    /**
     * Builds one result per target. Example with a 3x2 block: a single cell at (2,2) gives
     * (2,2)-(4,3); a one-row target keeps its columns and gets three rows; a one-column target
     * keeps its rows and gets two columns; any larger target is kept as it is.
     */
    protected boolean computeTargetRange() {

        resultRanges = new CellRange[targetRanges.length];

        for (int i = 0; i < targetRanges.length; i++) {

            CellRange target = targetRanges[i];

            if (target.getRowCount() == 1 && target.getColCount() == 1) {
                resultRanges[i] = new CellRange(target.getFirstRow(),
                        target.getFirstCol(), target.getFirstRow() + rowCount - 1,
                        target.getFirstCol() + colCount - 1);

            } else if (target.getRowCount() == 1 && target.getColCount() > 1) {
                resultRanges[i] = new CellRange(target.getFirstRow(),
                        target.getFirstCol(), target.getFirstRow() + rowCount - 1, target.getLastCol());

            } else if (target.getRowCount() > 1 && target.getColCount() == 1) {
                resultRanges[i] = new CellRange(target.getFirstRow(),
                        target.getFirstCol(), target.getLastRow(), target.getLastCol() + colCount - 1);

            } else {
                resultRanges[i] = new CellRange(target.getFirstRow(),
                        target.getFirstCol(), target.getLastRow(), target.getLastCol());
            }
        }

        // One result outside the limits refuses all, and the selection is then left unchanged.
        for (int i = 0; i < resultRanges.length; i++) {
            if (resultRanges[i].exceedsRowLimit() || resultRanges[i].exceedsColumnLimit()) {
                return false;
            }
        }

        applyRanges(resultRanges);

        return true;
    }

    protected boolean checkPreconditions() {

        // Action type 4 with several targets is refused, and the selection goes back to the
        // targets.
        if (actionType == 4
                && targetRanges.length > 1) {
            applyRanges(targetRanges);
            CalcEditStrings.showMessage(0);
            return false;
        }

        if (RangeUtils.isNotApplicable(editType, currentRange)) {
            CalcEditStrings.showMessage(0);
            return false;
        }

        if (!targetSheet.getMergedAreas().isAlignedWith(currentRange)) {
            CalcEditStrings.showMessage(2);
            // The computed ranges are shown as the selection before refusing.
            selectionModel.setRanges(resultRanges);
            targetSheet.setSelection(selectionModel);
            return false;
        }

        if (RangeUtils.isFullRange(currentRange)) {
            CalcEditStrings.showMessage(0);
            return false;
        }

        if (RangeUtils.overlaps(sourceRanges[0], currentRange)) {
            CalcEditStrings.showMessage(0);
            return false;
        }

        return super.checkPreconditions();
    }

    /**
     * Each call writes every result range, not only the one execute selected, stepping by block
     * size. Example: columns 1..6 with colCount 3 give baseCol 1 and then 4. currentRange is left
     * at the last range.
     */
    protected void applyToRange() {
        for (int i = 0; i < resultRanges.length; i++) {
            currentRange = resultRanges[i];
            for (int c = currentRange.getFirstCol(); c <= currentRange.getLastCol(); c += colCount) {
                baseCol = c;
                for (int r = currentRange.getFirstRow(); r <= currentRange.getLastRow(); r += rowCount) {
                    baseRow = r;
                    applyByMode();
                }
            }
        }
    }

    protected void finish() {
        ((CVSelectionCopyData) pasteData).setCopiedBlock(sourceData);
    }
}
