// Stand-in for a part of the larger program that is not available here: the copied selection.
package com.tf.calcview.edit;

import com.tf.calcview.view.BookView;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.CellRangeSource;
import com.tf.ccdoc.SheetDocument;

/**
 * A copied or cut selection: its source (book view, sheet, ranges), the action type (0 copy, 1 cut,
 * 4 drag move, 5 drag copy), the selection kind, and the copied block once a paste has read it.
 */
public class CVSelectionCopyData extends com.tf.calcview.edit.ClipboardContent {

    private final BookView bookView;
    private final SheetDocument sheet;
    private final CellRange[] ranges;
    private int actionType;
    private final int editType;
    private CellRangeSource copiedBlock;

    public CVSelectionCopyData(SelectionInfo info) {
        this.bookView = (BookView) info.get("bookView");
        this.sheet = (SheetDocument) info.get("sheet");
        this.ranges = (CellRange[]) info.get("ranges");
        this.actionType = info.getActionType();
        this.editType = info.getEditType();
    }

    /** Returns the copied block. */
    public Object getData() {
        return copiedBlock;
    }

    public BookView getBookView() {
        return bookView;
    }

    public SheetDocument getSheet() {
        return sheet;
    }

    public CellRange[] getRanges() {
        return ranges;
    }

    /** Returns the action type: 0 copy, 1 cut, 4 drag move, 5 drag copy. */
    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    /** Returns the selection kind (see EditValidator.getEditType). */
    public int getEditType() {
        return editType;
    }

    /** Returns the copied block, or null when no paste has read the source yet. */
    public CellRangeSource getCopiedBlock() {
        return copiedBlock;
    }

    public void setCopiedBlock(CellRangeSource block) {
        this.copiedBlock = block;
    }
}
