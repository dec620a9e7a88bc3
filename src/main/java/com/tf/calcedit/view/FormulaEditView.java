package com.tf.calcedit.view;

import com.tf.calcedit.CalcEditBean;
import com.tf.calcedit.control.CellTextEditor;
import com.tf.calcedit.doc.CalcSheet;
import com.tf.calcedit.doc.ColumnArray;
import com.tf.calcedit.undo.RowHeightUndo;
import com.tf.calcview.HostManager;
import com.tf.calcview.control.text.CellStyledDocument;
import com.tf.calcview.util.ViewUtils;
import com.tf.calcview.view.CellMouseHandler;
import com.tf.calcview.view.EditViewBase;
import com.tf.calcview.view.EditRange;
import com.tf.calcview.view.ViewConstants;
import com.tf.calcview.view.ViewController;
import com.tf.ccdoc.CellSelection;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.CoordinateMapper;
import com.tf.ccdoc.SheetDocument;
import com.tf.common.util.SystemInfo;
import com.tf.xcom.ccformat.format.CellFormat;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;

import javax.swing.JComponent;

/**
 * Sheet view that supports in-cell editing, drawing of the secondary selection
 * and the drag cursors.
 */
public class FormulaEditView extends EditViewBase implements ComponentListener, KeyListener {

    /**
     * the control in which cell editing is performed
     */
    protected CellTextEditor editControl;

    // fields used to hold bounding rectangles computed during processing of
    // events
    private transient Rectangle cellBounds = new Rectangle();

    private transient Dimension cellSize = new Dimension();

    /**
     * the bounds of the secondary selection highlight
     */
    protected Rectangle selectionRect = new Rectangle();

    /**
     * true while the drag copy key is held down
     */
    protected boolean keyHeld = false;

    protected CellMouseHandler createDragHandler() {
        return new RangeDragHandler(this);
    }

    protected ViewController createController() {
        return new EditViewController(this);
    }

    /**
     * Creates a new view for the specified tool. This constructor creates the
     * editing control, hides it and adds it to this view.
     * 
     * @param tool the tool that contains this view
     */
    public FormulaEditView(SheetEditView tool, boolean higlighter, boolean handler) {
        super(tool, higlighter, handler);
        addComponentListener(this);

        // This is called from the constructor, so an override of createEditControl runs before the
        // fields of the subclass are initialized. The editor is added once and hidden; showEditor
        // only moves and reveals it.
        editControl = createEditControl();
        editControl.setVisible(false);
        add(editControl);
    }

    /**
     * Draws the view and, where needed, the secondary selection.
     * 
     * @param screen the Java graphics context
     */
    protected void paintOverlays(Graphics screen) {
        super.paintOverlays(screen);
        // The selection is drawn whenever the sheet does not hide inactive selections. When it
        // does hide them, the selection is still drawn if all selections are to be shown or this
        // view is the active one.
        if (!getSheet().hideInactiveSelection() || getSheet().showAllSelections() || sheetView.getActiveSheetView() == this) {
            drawSelection((Graphics2D) screen);
        }
    }

    /**
     * Draws the secondary selection where it overlaps the visible range.
     * 
     * @param g the graphics context
     */
    private void drawSelection(Graphics2D g) {
        CellRange selRange = ((SheetEditView) sheetView).getDragBand();
        CellRange range = getVisibleRange();
        if (selRange != null && range.intersects(selRange)) {
            float zoom = getSheet().getScale();

            // Clip the secondary range to the visible range. For example, selected columns 2..5
            // with visible columns 3..10 give startCol 3 and endCol min(6, 11) = 6.
            int startCol = Math.max(selRange.getFirstColumn(), range.getFirstColumn());
            int left = CoordinateMapper.columnToX(range.getFirstColumn(), startCol, 0, sheetModel, zoom);
            // endCol is exclusive (last + 1), so columnToX yields the right edge of the last
            // column rather than its left edge. endRow below follows the same rule.
            int endCol = Math.min(selRange.getLastColumn() + 1, range.getLastColumn() + 1);
            int right = CoordinateMapper.columnToX(range.getFirstColumn(), endCol, 0, sheetModel, zoom);
            int startRow = Math.max(selRange.getFirstRow(), range.getFirstRow());
            int top = CoordinateMapper.rowToY(range.getFirstRow(), startRow, 0, sheetModel, zoom);
            int endRow = Math.min(selRange.getLastRow() + 1, range.getLastRow() + 1);
            int bottom = CoordinateMapper.rowToY(range.getFirstRow(), endRow, 0, sheetModel, zoom);

            // The outline starts one pixel left of and above the cell edge, and its size equals
            // the span. For example, left 10 and right 74 give x 9 and width 74 - 1 - 9 = 64.
            int x = left - 1;
            int y = top - 1;
            // selectionRect is reused on every paint, so it only holds the bounds from the last
            // draw.
            selectionRect.setBounds(x, y, right - 1 - x, bottom - 1 - y);
            drawRectangle(g, selectionRect);
        }
    }

    /**
     * Draws a selection rectangle with the drag stroke.
     * 
     * @param g the graphics context
     * @param rect the rectangle to draw
     */
    protected void drawRectangle(Graphics2D g, Rectangle rect) {
        g.setStroke(RangeDragHandler.dragStroke);
        // If selection painting is turned off, the outline keeps whatever paint the graphics
        // context already has.
        if (!ViewConstants.noSelectionPaint) {
            g.setPaint(RangeDragHandler.hatchPaint);
        }
        // The XOR against white makes a second draw of the same rectangle restore the pixels
        // beneath. When XOR is disabled the outline is painted plainly.
        if (!SystemInfo.isXorModeDisabled()) {
            g.setXORMode(Color.WHITE);
        }

        g.draw(rect);
    }

    public String getTextAt(int row, int col) {
        return getSheet().getCellText(row, col);
    }

    /**
     * Mouse commands are ignored by this view.
     */
    public void handleMouse(MouseEvent me, int cmdId, int hitInfo) {
    }

    /**
     * The order is fixed. The expanded range command runs, then the text is applied, then the cell
     * range command runs, then columns are widened for the range and the active cell. An exception
     * at any step ends the commit there, so the later steps, including both auto-fits, do not run,
     * and it reaches the caller.
     */
    protected void commitEdit(CellSelection range, String edit, byte dir) throws Exception {
        try {
            SheetEditView tool = (SheetEditView) getSheetView();
            ExpandedCellEditRange expandedRange = new ExpandedCellEditRange(getSheet(), range, dir);
            tool.getCommandProcessor().execute(expandedRange);

            applyEdit(range, edit, false, false);

            CellEditRange cellRange = new CellEditRange(getSheet(), range, dir);
            tool.getCommandProcessor().execute(cellRange);
            
            fitSelectionColumns();
            fitSelectionActiveColumn();
        } catch (Exception e) {
            throw e;
        }
    }
    
    /**
     * Apply the given edit to the active spreadsheet.
     * 
     * @param range the range within which the edit is applied
     * @param edit the text to place in the cells
     */
    public void applyEdit(CellSelection range, String edit, boolean isNamed, boolean isLink) throws Exception {
        SheetEditView tool = (SheetEditView) getSheetView();
        try {
            doApplyEdit(range, edit, isNamed, isLink);
        } catch (Exception e) {
            throw e;
        }
        // This is reached only when doApplyEdit returns normally. On an exception the sheet views
        // are left as they are and the exception reaches the caller.
        tool.hideSheetViews();
    }
    
    /**
     * Does actual editing of a given range within the sheet.
     * 
     * @param range the range within which the edit is applied
     * @param edit the text to place in the cells
     */
    protected void doApplyEdit(CellSelection range, String edit, boolean isNamed, boolean isLink)
        throws Exception {
        
        CalcSheet sheet = (CalcSheet) getSheet();
        sheet.applyInput(range, edit, isNamed, isLink);
    }
    
    public final void fitActiveColumn(CellSelection range) {
        // This fits column widths from getSheetData(), whereas fitColumns fits them from the
        // active sheet data.
        ColumnAutoFitter autoFit = new ColumnAutoFitter((ColumnArray) getSheetData(), getRenderContext());
        autoFit.fitColumn(range);
        // The command is issued only when the fitter reports a change, so an edit that leaves the
        // widths alone adds no command.
        if (autoFit.isChanged()) {
            CellRange requestedRange = new CellRange(0, getAnchor().getColumn(), CellRange.MAX_ROW, CellRange.MAX_COLUMN);
            getSheetView().getCommandProcessor().execute(new EditRange(requestedRange));
        }
    }

    public final void fitSelectionActiveColumn() {
        fitActiveColumn(getSheet().getSelection());
    }

    public final void fitSelectionColumns() {
        fitColumns(getSheet().getSelection());
    }
    
    public final void fitColumns(CellSelection range) {
        // This works on the active sheet data, not on getSheetData() as fitActiveColumn does.
        ColumnAutoFitter autoFit = new ColumnAutoFitter((ColumnArray) getSheetView().getBook(), getRenderContext());
        autoFit.refresh(range);
        if (autoFit.isChanged()) {
            CellRange requestedRange = new CellRange(getAnchor().getRow(), 0, CellRange.MAX_ROW, CellRange.MAX_COLUMN);
            getSheetView().getCommandProcessor().execute(new EditRange(requestedRange));
        }
    }

    public void showEditor(int curRow, int curCol, CellFormat initialFmt, boolean isReadOnly) {
        // The bounds are computed before the editor is opened. For a merged cell, this also moves
        // the selection's active cell to the top-left of the merged block, and the editor is bound
        // to that cell.
        positionEditor(curRow, curCol);
        CellRange block = getSheet().getMergedRange(curRow, curCol);
        openEditor(block.getFirstRow(), block.getFirstColumn(), initialFmt, isReadOnly);
    }

    /**
     * Opens the editor
     * 
     * @param curRow the row
     * @param curCol the column
     * @param initialFmt format type
     * @param isReadOnly true if edit is read only
     */
    private void openEditor(int curRow, int curCol, CellFormat initialFmt, boolean isReadOnly) {
        getEditControl().setCell(curRow, curCol);
        getEditControl().setFormat(initialFmt);
        getEditControl().setReadOnly(isReadOnly);

        // finally show it
        getEditControl().setVisible(true);
    }
    
    /**
     * Positions the editor in the specified row and column.
     * 
     * @param row the row
     * @param col the column
     */
    private void positionEditor(int row, int col) {
        // now compute the bounds of the editor
        Rectangle r = computeEditorBounds(row, col);

        // set the minimum size of the editor
        cellSize.setSize(r.width, r.height);
        // The editor's minimum size is set to the cell's size, so it is at least as large as the
        // cell or merged block it covers.
        getEditControl().setMinimumSize(cellSize);

        getEditControl().setBounds(r);        
    }

    /**
     * Compute the bounds for the editor at the specified row and column
     * 
     * @param row the row
     * @param col the column
     * 
     */
    private Rectangle computeEditorBounds(int row, int col) {
        SheetDocument sheet = getSheet();
        // If the cell belongs to a merged region, the editor covers the whole region rather than
        // the single cell.
        CellRange repBlock = sheet.getMergedAreas().find(row, col);

        int x, y, w, h;
        if (repBlock == null) {
            x = getColumnX(col);
            y = getRowY(row);
            // The -1 keeps the editor inside the cell, one pixel short of the next column and row
            // edge.
            w = getSheet().getColumnTable().getWidth(col, getSheet().getScale()) - 1;
            h = getSheet().getRowHeight(row) - 1;
        }
        else {
            x = getColumnX(repBlock.getFirstColumn());
            y = getRowY(repBlock.getFirstRow());
            // The width spans from the first column's edge to the edge after the last column. For
            // example, edges at 100 and 340 give w = 239.
            w = getColumnX(repBlock.getLastColumn() + 1) - getColumnX(repBlock.getFirstColumn()) - 1;
            h = getRowY(repBlock.getLastRow() + 1) - getRowY(repBlock.getFirstRow()) - 1;
            // Editing a merged region always targets its top-left cell, so the active cell is
            // moved there.
            sheet.getSelection().setActiveRow(repBlock.getFirstRow());
            sheet.getSelection().setActiveColumn(repBlock.getFirstColumn());
        }
        cellBounds.setBounds(x, y, w, h);
        // The shared cellBounds is returned. The next call overwrites it, so callers must use the
        // result before calling again.
        return cellBounds;
    }

    /**
     * Returns the one-line text editor.
     * 
     * @return the one line text editor
     */
    public final CellTextEditor getEditControl() {
        return editControl;
    }

    /**
     * Creates the cell text editor from the bean's text helper.
     * 
     * @return the cell text editor
     */
    protected CellTextEditor createEditControl() {
        CellStyledDocument textBean = ((CalcEditBean) getSheetView().getBean()).getTextHelper();

        return new CellTextEditor(textBean, this, (SheetEditView) getSheetView());
    }

    public void dispatchClick(int row, int col) {
        getCommandHandler().dispatch(1, this, row, col);
    }

    private CellPopupMenuFactory getCommandHandler() {
        return (CellPopupMenuFactory) getSheetView().getPopupFactory();
    }

    public void componentHidden(ComponentEvent e) {
    }

    public void componentShown(ComponentEvent e) {
    }
    
    /**
     * Returns the editor component.
     * 
     * @return the editor component
     */
    public JComponent getEditorComponent() {
        return getEditControl();
    }
    
    /**
     * Returns true if the view is editable.
     */
    protected boolean isEditable() {
        // This view is always editable.
        return true;
    }

    public final void bestFitSelectionColumns() {
        bestFitColumnsWithUndo(getSheet().getSelection());
    }

    public final void bestFitColumnsWithUndo(CellSelection range) {
        CellSelection boundingRange = getSheet().getSelection();
        RowHeightUndo rowHeight = new RowHeightUndo(this, (CalcSheet) getSheet(), boundingRange,
                                                           boundingRange.getStart(), 
                                                           boundingRange.getEnd());
        // The column widths must be captured before the fit, so that the undo entry can restore
        // them.
        rowHeight.captureBefore();

        RowAutoFitter autoFit = new RowAutoFitter((ColumnArray) getSheetData(), getRenderContext());
        autoFit.refresh(range);

        rowHeight.captureAfter();

        ((SheetEditView) getSheetView()).getUndoSupport().postEdit(rowHeight);

        getSheetView().repaint();
    }
    
    public void componentMoved(ComponentEvent e) {
    }

    public void componentResized(ComponentEvent e) {
    }

    public void propertyChange(PropertyChangeEvent event) {
        super.propertyChange(event);

        String propertyName = event.getPropertyName();

        // This only relocates a visible editor to its cell's new position relative to the first
        // visible row and column. Its size is left unchanged.
        if (ViewUtils.isLayoutProperty(propertyName) == true) {
            CellTextEditor editor = getEditControl();

            if (editor.isShowing()) {
                int row = editor.getRow();
                int column = editor.getColumn();
                int x = CoordinateMapper.columnToX(getFirstVisibleColumn(), column, 0, getSheet(), getSheet().getScale());
                int y = CoordinateMapper.rowToY(getFirstVisibleRow(), row, 0, getSheet(), getSheet().getScale());
                editor.setLocation(x, y);
            }
        }
    }

    public void keyTyped(KeyEvent e) {
    }

    public void keyPressed(KeyEvent e) {
        // Keys are ignored when this view is not the active one, or while drawing objects are
        // selected.
        if (sheetView.getActiveSheetView() != this) {
            return;
        }
        
        if (sheetModel.getObjectSelection().getCount() > 0) {
            return;
        }

        byte dragMode = sheetView.getDragState().getMode();

        if (ViewUtils.isDragCopyKey(e) == true) {
            // Auto-repeat sends keyPressed repeatedly while the key is held, so only the first
            // press updates the cursor.
            if (keyHeld) {
                return;
            }

            keyHeld = true;

            // in drag mode 2 the copy cursor is shown while the key is held
            if (dragMode == 2) {
                updateCursor(this, RangeDragHandler.dragCopyCursor);
            }
        }
    }

    protected void updateCursor(EditViewBase view, Cursor cursor) {
        // This compares by reference, so setCursor is skipped only when the very same Cursor
        // object is already set.
        if (getCursor() != cursor) {
            setCursor(cursor);
        }
    }

    public void keyReleased(KeyEvent e) {
        if (sheetView.getActiveSheetView() != this) {
            return;
        }

        if (sheetModel.getObjectSelection().getCount() > 0) {
            return;
        }

        byte dragMode = sheetView.getDragState().getMode();

        if (ViewUtils.isDragCopyKey(e) == true) {
            // keyHeld is cleared regardless of the drag mode, so the next press is handled again.
            keyHeld = false;

            if (dragMode == 2) {
                setCursor(RangeDragHandler.dragCursor);
            }
        }
    }

    /**
     * Process mouse events occurring on this component by dispatching them to
     * any registered MouseListener objects.
     * 
     * @param e the event to be processed
     */
    protected void processMouseEvent(final MouseEvent e) {
        // a mouse press makes this view's document the active one
        if (SystemInfo.isActivateOnPress() && e.getID() == 501
                && HostManager.getActiveDocument() != getSheetView().getSheetDocument()) {
            // ID 501 is MouseEvent.MOUSE_PRESSED. The document is activated before dispatch, so
            // listeners already see it as the active one.
            HostManager.getInstance().setActiveDocument(getSheetView().getSheetDocument());
        }
        
        super.processMouseEvent(e);
    }

}
