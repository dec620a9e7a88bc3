package com.tf.calcedit.view;

import com.tf.calcedit.doc.CalcSheet;
import com.tf.calcedit.doc.FormatTable;
import com.tf.calcview.util.ViewUtils;
import com.tf.calcview.view.BookView;
import com.tf.calcview.view.ColumnHeaderMouseHandler;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.CellSelection;
import com.tf.ccdoc.ColumnInfo;
import com.tf.ccdoc.ColumnTable;
import com.tf.ccdoc.SheetDocument;
import com.tf.common.awt.GraphicsUtil;
import com.tf.common.swing.MouseEvents;
import com.tf.common.util.PlatformUtil;
import com.tf.xcom.ccformat.format.LinePainter;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * A column resizer for {@link ColumnHeaderView}.
 * To resize a column, a user must press and drag a mouse button.
 */
public class ColumnResizeHandler extends ColumnHeaderMouseHandler {
    /**
     * The maximum width in pixels to which a user can extend a column.
     */
    private static final short MAX_DRAG_DELTA = 1223;
    
    /**
     * Left edge of the column being resized.
     */
    protected int dragStartOffset;
    /**
     * Right edge of the column being resized when the drag began.
     */
    protected int dragOriginX;
    /**
     * Last drawn delimiter position.
     */
    private int           lastDragX;
    /**
     * Whether or not a column border is being dragged.
     */
    protected boolean     dragging;
    /**
     * The difference between the drag start x and the column's right edge x.
     */
    protected int dragOffset;
    public boolean active;
    
    /**
     * The ColumnHeaderView that was set as the parent in the constructor.
     */
    private final ColumnHeaderView owner;

    /**
     * Creates a column resizer for the given header.
     */
    public ColumnResizeHandler(ColumnHeaderView owner) {
        super(owner);
        this.owner = owner;
        dragging = false;
        active = false;
    }

    /**
     * Starts a column resize or a selection, or passes the press on to the header handler.
     */
    public void mousePressed(MouseEvent e) {
        
        // The hit test runs before the state check because it sets the header controller state
        // that isStateNone reads. Moving this call below the check would test the state left by an
        // earlier event.
        int index = columnAt(e.getX());
        if (owner.headerController.isStateNone()) {
            return;
        }
        
        // Show the header popup menu on a popup click.
        if ((!PlatformUtil.isMac() 
                && SwingUtilities.isRightMouseButton(e)) 
                    || (PlatformUtil.isMac() && (e.isControlDown() 
                        || MouseEvents.isPopupClick(e)))) {
            // No return after the popup. A secondary click on a border still reaches the BUTTON3
            // branch below and selects the column.
            ColumnHeaderView.getSheetView(owner).getSheetView().getPopupFactory()
                    .showPopup(3, owner, e.getX(), e.getY());
        }
        // A press on the header body, or any press while a cell is being edited, falls through to
        // the header's own selection handling. It also clears any drag.
        if (index != -1 && !(ColumnHeaderView.getSheetView(owner).getSheetView().isEditing())) {
            int modifiers = e.getModifiers();
            if ((modifiers & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK) {
                ColumnHeaderView.setResizeState(owner, 2);
                beginDrag(e, index);
            } else if ((modifiers & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK) {
                ColumnHeaderView.setResizeState(owner, 1);
                selectIndex(e, index);
            } else {
				ColumnHeaderView.setResizeState(owner, 0);
            }
        } else {
            ColumnHeaderView.setResizeState(owner, 1);
            dragging = false;
            super.mousePressed(e);
        }
	}
    
    /**
     * A double click on a column border applies the column range through the main view.
     */
    public void mouseClicked(MouseEvent e) {
        if ((e.getClickCount() == 2) && SwingUtilities.isLeftMouseButton(e)) {
            int index = columnAt(e.getX());
            if (index != -1) {
                CalcSheet sheet = (CalcSheet) ColumnHeaderView.getSheetView(owner)
                        .getSheet();
                CellSelection range = sheet.getSelection();
                CellSelection cr;
                // A double click on a column inside a column selection applies the whole
                // selection. Otherwise it applies that single column over every row, 0 to 65535.
                if (range.isColumnSelected(index) && 
                        range.isEntireColumns()) {
                    cr = range;
                } else {
                    cr = new CellSelection(sheet.getSheetIndex(), 0, index, 
                            CellRange.MAX_ROW, index);
                }
                ((FormulaEditView) ColumnHeaderView.getSheetView(owner)).bestFitColumnsWithUndo(cr);
                
                // The border may now sit somewhere else under the pointer, so the hover state and
                // cursor are refreshed.
                mouseMoved(e);
            }
        }
    }
    
    /**
     * Start the drag of a column border.
     * @param index the column being resized.
     */
    protected void beginDrag(MouseEvent e, int index) {
        SheetDocument sheet = ColumnHeaderView.getSheetView(owner)
                .getSheet();
        // the right x of the column to be dragged.
        int rightx = sheet.getColumnsWidth(ColumnHeaderView.getSheetView(owner).getFirstVisibleColumn(), index + 1);
        // The original left position of the column to be dragged.
        int leftx = rightx - sheet.getColumnTable().getWidth(index, sheet.getScale());
        int px = e.getX();
        // Update members about positions.
        dragStartOffset = leftx;
        // How far the press landed from the exact border. A press at 103 with the border at 100
        // gives 3, and later pointer positions subtract it so the line stays on the border.
        dragOffset = px - rightx;
        dragOriginX = rightx;
        lastDragX = rightx;
        dragging = true;
        // Both lines are drawn in XOR mode, so drawing the same x again restores the pixels
        // underneath. That is how the old line is erased.
        drawDragLines(leftx, rightx);
    }

    /**
     * Draw two XOR lines over the grid view.
     * @param x1 the x of the first line.
     * @param x2 the x of the second line.
     */
    private void drawDragLines(int x1, int x2) {
        BookView gridView = ColumnHeaderView.getSheetView(owner).getSheetView();
        Graphics g = GraphicsUtil.create(gridView.getGraphics());
        int height = gridView.getHeight();
        // Shifts header x coordinates into grid view coordinates, one pixel to the left of the
        // header's own x.
        int offsetX = owner.getX() - 1;
        int gridX1 = x1 + offsetX;
        int gridX2 = x2 + offsetX;
        g.setXORMode(Color.white);
        if (PlatformUtil.isMac()) {
            g.setColor(Color.black);
            g.drawLine(gridX1, 0, gridX1, height - 1);
            g.drawLine(gridX2, 0, gridX2, height - 1);
        } else {
            LinePainter.drawLine(g, (byte) 1, (byte) 16, Color.black, gridX1, 0, gridX1, 
                    height - 1);
            LinePainter.drawLine(g, (byte) 1, (byte) 16, Color.black, gridX2, 0, gridX2, 
                    height - 1);
        }
        // The Graphics comes from getGraphics(), so it is disposed here after drawing.
        g.dispose();
    }
    
    /**
     * Draw a single XOR line over the grid view.
     */
    private void drawDragLine(int x) {
        BookView gridView = ColumnHeaderView.getSheetView(owner).getSheetView();
        Graphics g = GraphicsUtil.create(gridView.getGraphics());
        int height = gridView.getHeight();
        x += owner.getX() - 1;
        if (PlatformUtil.isMac()) {
            g.setXORMode(Color.white);
            g.setColor(Color.black);
            g.drawLine(x, 0, x, height - 1);
        } else {
            LinePainter.drawLine(g, (byte) 1, (byte) 16, Color.black, x, 0, x, 
                    height - 1);
        }
        g.dispose();
    }

    /**
     * Update the mouse cursor.
     */
    public void mouseMoved(MouseEvent e) {
        columnAt(e.getX());
        owner.setCursor(owner.headerController.getCursor());
    }
    
    /**
     * Return the column for an x coordinate. If the point is on the delimiter
     * position between columns, the left column index is returned, A user can 
     * resize the left column by dragging the mouse.
     *
     * @param xpos x coordinate to check
     * @return The column index for the point, or -1 if not found
     */
    public int columnAt(int xpos) {
        return hitTestColumn(xpos);
    }

    /**
     * Hit test for the column and the border.
     */
    private int hitTestColumn(int xpos) {
        SheetDocument sheet = ColumnHeaderView.getSheetView(owner)
                .getSheet();
        int x = 0;
        int left = ColumnHeaderView.getSheetView(owner).getFirstVisibleColumn();
        int right = sheet.getLastVisibleColumn(left, owner.getWidth());
        ColumnTable cols = sheet.getColumnTable();
        int col;
        short width;
        // Walks the visible columns, adding up the left edge x. A point hits a column when it lies
        // in (x, x + width].
        for (col = left; col <= right; ++col) {
            width = cols.getWidth(col, sheet.getScale());
            if (xpos > x && xpos <= (x + width)) {
                int area = owner.headerController.getHitArea(false, width, xpos - 
                        x);
                // left border
                if (area == ResizeCursorController.AREA_LEADING_BORDER) {
                    // The left border of the first visible column has no visible column to its
                    // left to resize, so it is not a hit.
                    if (col == left) {
                        owner.headerController.setState(ResizeCursorController.STATE_IDLE);
                        return -1;
                    }
                    // active the left border.
                    owner.headerController.setState(ResizeCursorController.STATE_HOVER);
                    // A left-border hit resizes the previous column, so col - 1 is returned. State
                    // 2 marks that the previous column is hidden.
                    if (col > 0) {
	                    ColumnInfo prevColDef = cols.getColumn(col - 1);
	                    if(prevColDef != null) {
	                    	if(prevColDef.isHidden()) {
		                        // right border of the previous column.
		                        owner.headerController.setState(ResizeCursorController.STATE_HOVER_HIDDEN);
		                    }
	                    }
                    }
                    return col - 1;
                } else if (area == ResizeCursorController.AREA_TRAILING_BORDER) {
                    // active the right border.
                    owner.headerController.setState(ResizeCursorController.STATE_HOVER);
                    return col;
                } else {
                    owner.headerController.setState(ResizeCursorController.STATE_IDLE);
                    return -1;
                }
            }
            x += width;
        }

        // The point is past the last visible column. The state depends on whether the visible
        // range ends within column 255.
        if (ColumnHeaderView.getSheetView(owner).getVisibleRange().getLastColumn() <= CellRange.MAX_COLUMN) {
            owner.headerController.setState(ResizeCursorController.STATE_IDLE);
        } else {
            owner.headerController.setState(ResizeCursorController.STATE_NONE);
        }
        return -1;
    }

    /**
     * Display the rectangle of drag range, when a user drag a row or 
     * column.
     */
    public void mouseDragged(MouseEvent e) {
        if (owner.headerController.isStateNone()) {
            return;
        }
        SheetDocument sheet = ColumnHeaderView.getSheetView(owner)
                .getSheet();
        if (dragging) {
            updateDrag(e);
        } else {
            if (sheet.isSelectionLocked()) return;
            if (owner.getCursor() != owner.getDefaultCursor()) {
                owner.setCursor(owner.getDefaultCursor());
            }
            super.mouseDragged(e);
        }
    }

    /**
     * Update the visual overlay during drag.
     */
    private void updateDrag(MouseEvent e) {
        // newDragX is the border position under the pointer. dw is the distance from the column's
        // left edge. With the left edge at 200 and the pointer at 1500, dw is 1300, which exceeds
        // MAX_DRAG_DELTA, so the line stays where it was.
        int newDragX = e.getX() - dragOffset;
        int dw = e.getX() - dragStartOffset;
        BookView gridView = ColumnHeaderView.getSheetView(owner)
                .getSheetView();
        // The pointer must stay left of pane 1's width. That width is extended by pane 3's width
        // when this header belongs to pane 3 or pane 2.
        boolean latter = ColumnHeaderView.getSheetView(owner).equals(
                gridView.getSheetView(3)) || ColumnHeaderView.getSheetView(owner).equals(
                gridView.getSheetView(2));
		int width = gridView.getSheetView(1).getWidth();
        if (latter) {
            width += gridView.getSheetView(3).getWidth();
        }
        if (dw <= MAX_DRAG_DELTA && e.getX() < width) {
            // XOR erases the line at lastDragX and draws the new one. The left-edge line drawn in
            // beginDrag stays in place.
            drawDragLines(lastDragX, newDragX);
            lastDragX = newDragX;
        }
    }

    /**
     * Finish the drag of a column border.
     * @param e MouseEvent
     */
    public void mouseReleased(MouseEvent e) {
        if (dragging) {
            endDrag(e);
        }
        // Runs on every release, whether or not a drag took place.
        ColumnHeaderView.setResizeState(owner, 0);
        super.mouseReleased(e);
    }
    
    /**
     * Applies the new column width after a drag.
     */
    private void endDrag(MouseEvent e) {
        CalcSheet sheet = (CalcSheet) ColumnHeaderView.getSheetView(owner)
                .getSheet();
        CellSelection range = sheet.getSelection();
        // dragTarget is the column whose border was pressed. clickTarget is the column resolved
        // from the release point.
        int dragTarget = columnAt(dragOriginX + dragOffset);
        int clickTarget = ColumnHeaderView.applyState(owner, e.getX() - dragOffset);
        if (dragTarget < clickTarget) {
            // Uses lastDragX, the last accepted line, not the release x, so a release beyond the
            // drag limits applies the last drawn position. The width is unscaled: a line at 300, a
            // column left at 200 and scale 2.0 give a width of 50.
            int newWidth = (int) ((lastDragX - sheet.getColumnsWidth(ColumnHeaderView.getSheetView(owner).getFirstVisibleColumn(), 
                    dragTarget)) / sheet.getScale());
            // An unchanged width makes no edit.
            if (newWidth != sheet.getColumnWidth(dragTarget, dragTarget)) {
                // Whole sheet selected: columns 0 to 255 change. Dragged column inside the
                // selection: every selected column changes. Otherwise only the dragged column
                // changes.
                if (range.isAllSelected()) {
                    ((FormatTable) sheet.getColumnTable()).setFormat(0, CellRange.MAX_COLUMN,
                                                        (short) newWidth);
                    ViewUtils.refreshSelection(sheet, range, false);
                } else if (range.isColumnSelected(dragTarget)) {
                    ((FormatTable) sheet.getColumnTable()).setFormatRange(range, (short) newWidth);
                    ViewUtils.refreshSelection(sheet, range, false);
                } else {
                    ((FormatTable) sheet.getColumnTable()).setFormat(dragTarget, dragTarget, (short)newWidth);
                    ViewUtils.refreshRange(sheet, new CellRange(clickTarget + 1, 0, dragTarget, 255), true);
                }
            }
        } else {
            if (range.isAllSelected()) {
                int newWidth = (int) ((e.getX() - sheet.getColumnsWidth(ColumnHeaderView.getSheetView(owner).getFirstVisibleColumn(), dragTarget) - dragOffset) / sheet.getScale());
                // A non-positive width hides the columns instead of storing a zero or negative
                // short width.
                if (newWidth <= 0) {
                    ((FormatTable) sheet.getColumnTable()).setFlag(0, CellRange.MAX_COLUMN, true);
                    ViewUtils.refreshSelection(sheet, range, true);
                } else {
                    ((FormatTable) sheet.getColumnTable()).setFormat(0, CellRange.MAX_COLUMN, (short) newWidth);
                }
            } else if (range.isColumnSelected(dragTarget)) {
                int newWidth = (int) ((e.getX() - sheet.getColumnsWidth(ColumnHeaderView.getSheetView(owner).getFirstVisibleColumn(), dragTarget) - dragOffset) / sheet.getScale());
                if (newWidth <= 0) {
                    ((FormatTable) sheet.getColumnTable()).setFlagRange(range, true);
                    ViewUtils.refreshSelection(sheet, range, true);
                } else {
                    ((FormatTable) sheet.getColumnTable()).setFormatRange(range, (short) newWidth);
                }
            } else {
                int newWidth = (int) ((e.getX() - sheet.getColumnsWidth(ColumnHeaderView.getSheetView(owner).getFirstVisibleColumn(), clickTarget) - dragOffset) / sheet.getScale());
                
                // A width of 0 or less (a release left of the first column) hides clickTarget.
                if (newWidth <= 0) {
                    ((FormatTable) sheet.getColumnTable())
                            .getAt(clickTarget).setHidden(true);
                } else {
                    ((FormatTable) sheet.getColumnTable()).setFormat(clickTarget, clickTarget, (short)newWidth);
                }
                // The columns from clickTarget + 1 through dragTarget are hidden, so the border
                // ends at the release column.
                ViewUtils.refreshRange(sheet, new CellRange(clickTarget + 1, 0, dragTarget, 255),
                        true);
                ((FormatTable) sheet.getColumnTable()).setFlag(clickTarget + 1, dragTarget, true);
            }
        }

        BookView gridView = ColumnHeaderView.getSheetView(owner)
                .getSheetView();
        // Column widths change the grid layout, so it is revalidated as well as repainted.
        gridView.revalidate();
        gridView.repaint();
        dragging = false;
        owner.onLayoutChanged();
    }
}
