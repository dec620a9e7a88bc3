// Stand-in for a part of the larger program that is not available here: the copy or cut of a selection.
package com.tf.calcview.edit;

import com.tf.ccdoc.CellRange;

/**
 * The copy (action type 0) or cut (1) of a selection: while it runs, the internal clipboard holds
 * its copy data and marks its ranges. A cut removes nothing; the paste that follows moves the cells.
 */
public class SelectionCopyOperation extends com.tf.calcview.edit.EditOperation {

    private final CVSelectionCopyData copyData;

    public SelectionCopyOperation(SelectionInfo info) {
        this.copyData = new CVSelectionCopyData(info);
    }

    public CVSelectionCopyData getCopyData() {
        return copyData;
    }

    public int getActionType() {
        return copyData.getActionType();
    }

    protected void start() {
        ClipboardConstants.CLIPBOARD.setInternalContent(new SelectionClipboardContent(copyData));
        ClipboardConstants.CLIPBOARD.setSelection(new CopySelection(copyData.getSheet(), copyData.getRanges()));
    }

    protected void cancel() {
        ClipboardConstants.Clipboard clipboard = ClipboardConstants.CLIPBOARD;
        ClipboardContent content = clipboard.getInternalContent();
        if (content instanceof SelectionClipboardContent && ((SelectionClipboardContent) content).getData() == copyData) {
            clipboard.clear();
        }
    }
}
