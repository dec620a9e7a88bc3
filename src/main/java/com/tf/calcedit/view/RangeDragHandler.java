package com.tf.calcedit.view;

import com.tf.calc.edit.CellCopyPasteEdit;
import com.tf.calcedit.action.InsertToggleAction;
import com.tf.calcedit.edit.CellPasteEdit;
import com.tf.calcedit.edit.EditOptions;
import com.tf.calcedit.edit.PasteCommand;
import com.tf.calcedit.ui.CalcEditStrings;
import com.tf.calcedit.util.ProtectionCheck;
import com.tf.calcview.CalcHost;
import com.tf.calcview.HostManager;
import com.tf.calcview.edit.CVSelectionCopyData;
import com.tf.calcview.edit.CopyDataUtil;
import com.tf.calcview.edit.SelectionInfo;
import com.tf.calcview.util.CalcPropertyChangeEvent;
import com.tf.calcview.util.ViewUtils;
import com.tf.calcview.view.BookView;
import com.tf.calcview.view.CellMouseHandler;
import com.tf.calcview.view.EditViewBase;
import com.tf.calcview.view.ProtectionOptions;
import com.tf.calcview.view.EditRange;
import com.tf.calcview.view.ViewConstants;
import com.tf.ccdoc.CellPosition;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.SheetDocument;
import com.tf.common.awt.ImageLoader;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.TexturePaint;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * Mouse handler that moves or copies the selected cell range by dragging it.
 */
public class RangeDragHandler extends CellMouseHandler {
    /** The type of drag cursor. */
    public static final Cursor dragCursor = Toolkit.getDefaultToolkit().
        createCustomCursor(ImageLoader.loadImage("/com/tf/calcedit/images/dragCursur.gif", RangeDragHandler.class), new Point(15, 13), "dragCursor");
    /** The type of copy-drag cursor. */
    public static final Cursor dragCopyCursor = Toolkit.getDefaultToolkit().
        createCustomCursor(ImageLoader.loadImage("/com/tf/calcedit/images/dragCopyCursor.gif", RangeDragHandler.class),
            new Point(15, 13), "dragCopyCursor");
    /** The type of drag stroke. */
    public static final Stroke dragStroke = new BasicStroke(3.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);

    /** The image that it has hatch pattern of black diagonal. */
    private static final BufferedImage hatchSource;
    /** The paint that it has the hatch pattern of black diagonal. */
    public static final Paint hatchPaint;

    static {
        // A 2×2 one-bit tile with a white background and black diagonal pixels at (0,0) and (1,1).
        // Tiled every 2 pixels, it forms a diagonal hatch.
        hatchSource = new BufferedImage(2, 2, BufferedImage.TYPE_BYTE_BINARY);
        Graphics hatchGraphics = hatchSource.createGraphics();
        hatchGraphics.setColor(Color.WHITE);
        hatchGraphics.fillRect(0, 0, 2, 2);
        hatchGraphics.setColor(Color.black);
        hatchGraphics.drawLine(0, 0, 2, 2);
        hatchGraphics.dispose();
        hatchPaint = new TexturePaint(hatchSource, new Rectangle2D.Float(0, 0, 2, 2));
    }
    
    /**
     * The Grid View which will be registered on the Undo system.
     * This is used only for the Drag action.
     */
    private SheetEditView sheetView;

    /**
     * @param view the EditViewBase which the UI working to
     */
    public RangeDragHandler(EditViewBase view) {
        super(view);
        // The view's BookView must be a SheetEditView, otherwise this cast throws.
        sheetView = (SheetEditView) view.getSheetView();
    }

    /**
     * Switches to the drag state when the press is inside the edit area.
     */
    protected void updateState(MouseEvent e, ViewConstants c) {
        boolean isEditRange = false;

        // With no edit area, a press never enters the drag state.
        Area area = c.getEditArea();
        if(area != null) {
        	isEditRange = area.contains(e.getX(), e.getY());
        }
        if (isEditRange) {
            // State 2 is the state that handleDrag and updateCursor treat as a range drag.
            setState((byte) 2);
        } else {
            super.updateState(e, c);
        }
    }
    
    /**
     * Return a new instance offseted of source instance's bound.
     * 
     * @param source
     *            source instance of offset
     * @param rowOffset
     *            the offset in rows.
     * @param columnOffset
     *            the offset in columns.
     * @return return the offseted instance.
     */
    private CellRange offsetRange(CellRange source, int rowOffset, int columnOffset) {
    	int firstRow = source.getFirstRow() + rowOffset;
        int firstColumn = source.getFirstColumn() + columnOffset;
        int lastRow = source.getLastRow() + rowOffset;
        int lastColumn = source.getLastColumn() + columnOffset;

        return new CellRange(firstRow, firstColumn, lastRow, lastColumn);
    }
    
    /**
     * Move the selection to a new position.
     * @param row the row under the mouse
     * @param column the column under the mouse
     */
    protected void moveSelectionTo(int row, int column) {
        // With frozen panes, a target outside the visible range is pinned to its nearest edge.
        // column - (column - last) is simply the last visible column.
        CellRange sheetRange = editView.getVisibleRange();
        if (editView.isFrozen(true) &&
                !(sheetRange.containsColumn(column))) {
            if (column > sheetRange.getLastColumn()) {
                column = column - (column - sheetRange.getLastColumn());
            } else {
                column = sheetRange.getFirstColumn();
            }
        }
        if (editView.isFrozen(false) &&
                !(sheetRange.containsRow(row))) {
            if (row > sheetRange.getLastRow()) {
                row = row - (row - sheetRange.getLastRow());
            } else {
                row = sheetRange.getFirstRow();
            }
        }
        CellRange oldRange = sheetView.getDragSource();
        // No drag source is set, so there is nothing to move.
        if (oldRange == null) {
            return;
        }
        
        // A range spanning all rows or all columns does not move along that axis.
        int rowOffset = oldRange.isEntireColumns() ? 0 : (row - sheetView.getDragStartRow());
        int columnOffset = oldRange.isEntireRows() ? 0 : (column - sheetView.getDragStartColumn());

        // Clamp the offsets so that the moved range stays inside the sheet.
        if (oldRange.getFirstRow() + rowOffset < 0) {
            rowOffset = -oldRange.getFirstRow();
        }
        // Keeps the range inside rows 0 to 65535. A last row of 65530 with an offset of 10 gets an
        // offset of 5.
        if (oldRange.getLastRow() + rowOffset > CellRange.MAX_ROW) {
            rowOffset = CellRange.MAX_ROW - oldRange.getLastRow();
        }
        if (oldRange.getFirstColumn() + columnOffset < 0) {
            columnOffset = -oldRange.getFirstColumn();
        }
        if (oldRange.getLastColumn() + columnOffset > CellRange.MAX_COLUMN) {
            columnOffset = CellRange.MAX_COLUMN - oldRange.getLastColumn();
        }

        CellRange newRange = offsetRange(oldRange, rowOffset, columnOffset);
        // Unions the previous band with the new one, so the repaint covers both where the band was
        // and where it now is.
        CellRange paintRange = sheetView.getDragBand();
        if (paintRange != null) {
            paintRange.union(newRange);
        } else {
            paintRange = (CellRange) newRange.clone();
        }
        // The new band's first cell becomes the drop target in mouseReleased.
        sheetView.setDragBand(newRange);
        
        
        currentRow = row;
        currentColumn = column;
        sheetView.getCommandProcessor().execute(new EditRange(paintRange));
        
        fireDragBandChanged();
    }
    
    protected void handleDrag(MouseEvent e) {
        switch (getState()) {
        case 2:
            beginDragCopy(e);
            break;
        default:
            dragSelection(e);
            break;
        }
    }

    /**
     * Begin draging copy.
     * @param e the mouse event
     */
    protected void beginDragCopy(MouseEvent e) {
        editView.getSheetView().finishEditing();
        SheetDocument sheet = editView.getSheet();
        // A clone is stored so later selection changes do not alter the drag source.
        sheetView.setDragSource((CellRange) sheet.getSelection().getActiveRange().clone());
    }


    /**
     * Finish the drag of the selected range.
     * @param e MouseEvent
     */
    public void mouseReleased(MouseEvent e) {
        super.mouseReleased(e);

        CellRange paintRange = sheetView.getDragBand();
        CellRange editRange = sheetView.getDragSource();
        // A release without a drag leaves no band, so nothing is dropped.
        if (paintRange == null) {
            return;
        } else {
            sheetView.setDragBand(null);
        }
        SheetDocument sheet = editView.getSheet();

        // move or copy the edit range to the dropped location.
        finishDrag(sheet, editRange, sheet, new CellPosition(paintRange.getFirstRow(), paintRange.getFirstColumn()), 
            ViewUtils.isCopyDrag(e));
        sheetView.setDragBand(null);
        sheetView.setDragSource(null);

        fireDragBandChanged();
    }
    
    /**
     * Finish to drag.
     * @param sourceDoc the document which source will be moved or copied.
     * @param source the source range
     * @param targetDoc the target document
     * @param target the location the target range will be moved or copied at.
     * @param thecopy if true, the source cell range will be copied.
     */
    private void finishDrag(SheetDocument sourceDoc, CellRange source, SheetDocument targetDoc, CellPosition target, boolean thecopy) {
    	
        int targetx = target.getRow();
        int targety = target.getColumn();
        
        // Dropping at the source's own top-left cell in the same document is a no-op, but
        // listeners are still told so the band is cleared.
        if ((sourceDoc == targetDoc) && (targetx == source.getFirstRow()) &&
            (targety == source.getFirstColumn())) {
            // Nothing to do
            fireDragBandChanged();
            return;
        }

        // If the target cell is locked on a protected sheet,
        // show the read-only message to the user.
        if (ProtectionOptions.INSTANCE.isProtected()) {
            // Only the top-left target cell is checked for a lock, not the whole area the drop
            // covers.
            if (!ProtectionOptions.INSTANCE.allowsLockedEdit()) {                 
                if ((targetDoc.getCellFormat(targetx, targety).isLocked()) ) { 
                    CalcEditStrings.showMessage(2);
                    fireDragBandChanged();
                    return;
                }
            }
        }

        // Execute the command.
        applyDragEdit(sourceDoc, source, editView.getSheetView(), targetDoc, target, thecopy);
    }
    
    /**
     * Executes the action for the drag.
     * 
     * @param sourceDoc
     *            the document which source will be moved or copied.
     * @param source
     *            the source range
     * @param targetView
     *            the target view
     * @param targetDoc
     *            the target document
     * @param target
     *            the location the target range will be moved or copied at.
     * @param thecopy
     *            if true, the source cell range will be copied.
     */
    protected void applyDragEdit(SheetDocument sourceDoc, CellRange source,
            BookView targetView, SheetDocument targetDoc, CellPosition target, boolean thecopy) {
        //Get selection copy data
        int srcBookObjCount = CopyDataUtil.countItems(sourceDoc,
                new CellRange[] { source });

        // Create CVSelectionCopyData
        if (srcBookObjCount > 0) {
            // With no items in the source, nothing runs and no cellData event is fired.
            CalcHost viewer = HostManager.getActiveHost();
            BookView view = viewer.getBookView();
            SheetDocument sheetDoc = view.getSheetDocument();
            CellRange[] ranges = sheetDoc.getSelection().getRanges();

            // Checks the active sheet's current selection and shows the read-only message itself
            // when refused.
            if (ProtectionCheck.checkRangesAllowed(sheetDoc.getBook(), sheetDoc.getSelection()
                            .getRanges())) {
                int type = thecopy ? 5 : 4;
                SelectionInfo copyInfo = new SelectionInfo(
                        type, srcBookObjCount);
                copyInfo.put("bookView", view);
                copyInfo.put("book", view.getBook());
                copyInfo.put("sheet", sheetDoc);
                // CellRange.copyOf stores the selection ranges in the copy info.
                copyInfo.put("ranges", CellRange.copyOf(ranges));
                CVSelectionCopyData copyData = new CVSelectionCopyData(copyInfo);

                // Create EditOption
                EditOptions opt = new EditOptions();
                opt.put("bookView", targetView);
                opt.put("sheet", targetDoc);
                opt.put("ranges",
                        new CellRange[] { new CellRange(target.getRow(), target.getColumn(), target.getRow(),
                                target.getColumn()) });

                // Create ChangeCommand
                Object changeCommand = null;
                if (thecopy) {
                    changeCommand = new CellCopyPasteEdit(copyData);
                } else {
                    changeCommand = new CellPasteEdit(copyData);
                }

                // Execute the command and post the edit to the undo system
                try {
                    ((PasteCommand) changeCommand).execute(opt);
                    // The undo edit is posted only after execute returns. An exception is printed
                    // and swallowed, and no undo edit is posted.
                    AbstractUndoableEdit postEdit = ((PasteCommand) changeCommand).createUndoableEdit();
                    if (postEdit != null) {
                        ((SheetEditView) view).getUndoSupport().postEdit(
                                postEdit);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Update cell data
            viewer.propertyChange(new CalcPropertyChangeEvent(this, "cellData", null, null));
        }
    }
    

    /**
     * Called when the MouseEvent is clicked.
     */
    public void mouseClicked(MouseEvent e) {
    	if(e.getClickCount() == 2) {
    		EditViewBase calcEditView = HostManager.getActiveHost().getBookView().getActiveSheetView();
    		// A double click on a cell toggles insert mode, except in view mode 2.
    		if(calcEditView.getSheet().getViewMode() != 2 && calcEditView.hitTest(e).isCell()) {
        		InsertToggleAction.INSTANCE.actionPerformed(null);
        	}
    	}
    }
    
    /**
     * Update the mouse cursor. Override to show the drag cursor.
     */
    protected void updateCursor(MouseEvent e) {
        switch (getState()) {
        case 2:
            Cursor cursor;
            // The cursor is chosen per event, so pressing or releasing the copy modifier mid-drag
            // swaps it.
            if (ViewUtils.isCopyDrag(e)) {
                cursor = RangeDragHandler.dragCopyCursor;
            } else {
                cursor = RangeDragHandler.dragCursor;
            }

            if (editView.getCursor() != cursor) {
                editView.setCursor(cursor);
            }
            break;
        default:
            super.updateCursor(e);
        }
    }
    
    // Notifies the viewer that the drag band changed.
    protected void fireDragBandChanged() {
        CalcPropertyChangeEvent evt = new CalcPropertyChangeEvent(this, "dragBandChanged", null, null);
        sheetView.getController().propertyChange(evt);
    }
}
