package com.tf.calcedit.control;

import com.tf.calcedit.view.FormulaEditView;
import com.tf.calcview.control.HeaderComponent;
import com.tf.calcview.control.text.BoundsCalculator;
import com.tf.calcview.control.text.TextEditSupport;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.SheetDocument;
import com.tf.xcom.ccformat.format.CellFormat;

import java.awt.Rectangle;

import javax.swing.text.AttributeSet;
import javax.swing.text.StyleConstants;

/**
 * A helper that figures out the bounds for the editor.
 */
public class CellBoundsHelper implements BoundsCalculator {

    /**
     * The FormulaEditView.
     */
    private transient FormulaEditView view = null;
    
    /**
     * The editor.
     */
    private transient CellTextEditor editor = null;

    /**
     * The bounds to re-use.
     */
    private transient Rectangle editorBounds = new Rectangle();

    /**
     * The available bounds to re-use.
     */
    private transient Rectangle availableBounds = new Rectangle();

    /**
     * The cell format.
     */
    private transient CellFormat format = null;

    /**
     * The width available in a fitting operation.
     */
    private transient int fitWidth = 0;

    /**
     * Creates the helper for the given editor.
     */
    public CellBoundsHelper(CellTextEditor editor) {
        this.view = editor.getSheetView();
        this.editor = editor;
    }

    /**
     * Returns the view.
     * 
     * @return the view.
     */
    private FormulaEditView getView() {
        // editor might not have had a sheet view at construction time
        if (this.view == null) {
            this.view = this.editor.getSheetView();
        }
        return this.view;
    }

    /**
     * Determines if the current state of the editor can be represented
     * by a single line of text.
     * 
     * @return true if the document has a single paragraph.
     */
    private boolean isSingleLine() {
        // Each paragraph is one child of the root element, so a single child means the text has no
        // line break.
        return (this.editor.getStyledDocument().getDefaultRootElement()
            .getElementCount() == 1);
    }

    /**
     * Determines if the specified width (in pixels) fits into the room
     * that the alignment leaves next to the editor, and remembers that room.
     *
     * @param alignment     the alignment: 1 centered, 2 right, otherwise left.
     * @param requiredWidth the required width.
     * @param fullBounds    the bounds available in this context.
     */
    private boolean fitsWithin(int alignment, int requiredWidth,
            Rectangle fullBounds) {

        // do not expand if a cell is wrapped.
        if (this.format.isWrapText()) {
            return false;
        }

        // Example with full width 800 and an editor at x 100 with width 50: left alignment leaves
        // 700, right leaves 150, and centered leaves min(700, 150) = 150.
        int sx = this.editor.getX();
        int w = this.editor.getWidth();
        switch (alignment) {
            case StyleConstants.ALIGN_CENTER:
                // centered: the smaller of both sides
                this.fitWidth = Math.min(fullBounds.width - sx, sx + w);
                break;
            case StyleConstants.ALIGN_RIGHT:
                // from right to left: available width ends at the editor's right edge
                this.fitWidth = sx + w;
                break;
            default:
                // from left to right: available width is full width - this.editor.getX()
                this.fitWidth = fullBounds.width - sx;
        }

        // fitWidth is kept for the centered branch of computeBounds, which grows by up to twice
        // this room.
        return requiredWidth <= this.fitWidth;
    }

    /**
     * Compute the bounds and return them.  This expands the
     * editor's bounds over neighbouring columns as needed.
     * 
     * @param   sx  the starting x location of the edit area for the editor.
     * @param   sy  the starting y location of the edit area for the editor.
     * @param   w   the required width of the editor.
     * @param   h   the required height of the editor.
     * @return  the computed bounds.
     */
    public Rectangle computeBounds(int sx, int sy, int w, int h) {
        
        Rectangle fullBounds = this.getAvailableBounds();
        AttributeSet atts = this.editor.getStyledDocument().getParagraphElement(0)
            .getAttributes();
        int alignment = TextEditSupport.getAlignment(atts);
        TextEditSupport.normalizeDocument(this.editor.getStyledDocument());
        boolean fits = this.fitsWithin(alignment, w, fullBounds);        
        if (fits) {
            int requiredWidth = 0;
            switch (alignment) {
                default :
                    {
                        int column = this.editor.getColumn();
                        this.editorBounds.x = this.editor.getX();
                        // Left alignment grows rightward column by column from the editor's
                        // column. It is capped by the room to the right and never narrower than
                        // the editor.
                        this.editorBounds.width = Math.min(fullBounds.width - this.editorBounds.x,
                                this.measureWidth(false, true, column, w));
                        this.editorBounds.width = Math
                                .max(this.editorBounds.width, this.editor.getWidth());
                    }
                    break;
                case StyleConstants.ALIGN_CENTER:
                    {
                        // grow to both sides, one column more each step
                        SheetDocument doc = this.getView().getSheet();
                        int column = this.editor.getColumn();
                        int row = this.editor.getRow();
                        int i = 0;

                        int startCol;
                        int endCol;
                        CellRange range = doc.getMergedAreas()
                            .find(row, column);
                        if (this.format.isMerged() && range != null) {
                            startCol = range.getStartColumn();
                            endCol = range.getEndColumn() + 1;
                        } else {
                            startCol = column;
                            endCol = column + 1;
                        }

                        // Each pass widens both ends by a growing step of 0, 1, 2 columns, so the
                        // span covers 1, 1, 3, 7 columns. It stops once wider than w, or at column
                        // 0 or 255.
                        while ((requiredWidth <= w) && (startCol >= 0)
                            && (endCol <= CellRange.MAX_COLUMN)) {
                            startCol -= i;
                            endCol += i;
                            requiredWidth = doc.getColumnsWidth(Math.max(0, startCol), Math.min(256, endCol));
                            i++;
                        }

                        // Growth is capped at twice the smaller side room minus the editor width.
                        // Example: fitWidth 150 and editor width 50 allow at most 250.
                        int growthLimit = (this.fitWidth << 1) - this.editor.getWidth();
                        this.editorBounds.width = Math.min(requiredWidth, growthLimit);
                        this.editorBounds.width = Math
                                .max(this.editorBounds.width, this.editor.getWidth());
                        // Half the extra width goes to the left, keeping the editor centered on
                        // its cell. Example: width 250 from 50 moves x left by 100.
                        this.editorBounds.x = this.editor.getX()
                            - ((this.editorBounds.width - this.editor.getWidth()) >> 1);
                    }
                    break;
                case StyleConstants.ALIGN_RIGHT:
                    {
                        int column = this.editor.getColumn();
                        // Right alignment measures leftward from the editor's column.
                        int edgeWidth = this.measureWidth(false, false, column, w);
                        this.editorBounds.width = Math.min(this.editor.getX() + this.editor.getWidth(), edgeWidth);
                        this.editorBounds.width = Math
                                .max(this.editorBounds.width, this.editor.getWidth());
                        // The right edge stays fixed and all growth goes to the left.
                        this.editorBounds.x = this.editor.getX() - (this.editorBounds.width - this.editor.getWidth());
                    }
                    break;
            }
        }

        if (this.editor.getHeight() < h) {
            this.editorBounds.y = this.editor.getY();
        } else {
            this.editorBounds.y = sy;
        }

        boolean differentFromPreferredWidth = false;

        // Wrapped or multi-line text does not spread over neighbours. The width is that of the
        // cell, or of the whole merged range, with the end column exclusive.
        if (this.format.isWrapText() || !this.isSingleLine()) {
            SheetDocument doc = this.getView().getSheet();
            int column = this.editor.getColumn();
            int row = this.editor.getRow();

            int startCol;
            int endCol;
            CellRange range = doc.getMergedAreas().find(row, column);
            if (this.format.isMerged() && range != null) {
                startCol = range.getStartColumn();
                endCol = range.getEndColumn() + 1;
            } else {
                startCol = column;
                endCol = column + 1;
            }

            int requiredWidth = doc.getColumnsWidth(startCol, endCol);
            this.editorBounds.width = requiredWidth;
            // A cell wider than the requested width is treated like fitting text below, so a
            // single line gets the full height h.
            if (this.editorBounds.width > w) {
                differentFromPreferredWidth = true;
            }
            this.editorBounds.x = this.editor.getX();
        }

        if ((fits || differentFromPreferredWidth) && this.isSingleLine()) {
            this.editorBounds.height = h;
        } else {
            this.editorBounds.x = this.editor.getX();
            if (!this.format.isWrapText() && this.isSingleLine()) {
                // A single unwrapped line that cannot grow is cut at the right edge of the
                // available area.
                this.editorBounds.width = Math.min(w, fullBounds.width - this.editor.getX());
            }
            this.editorBounds.height = Math.min(h, fullBounds.height 
                - this.editor.getY());
        }

        // Never lower than the editor's minimum height.
        this.editorBounds.height = Math.max(this.editorBounds.height, this.editor
                .getMinimumSize().height);

        // The same Rectangle is reused and returned on every call; callers must copy it to keep
        // the values.
        return this.editorBounds;
    } // computeBounds(...)

    /**
     * Measure how far we can expand in the direction required for
     * alignment anyway.
     * 
     * @param measureRows   true to measure row heights, false to measure column widths
     * @param forward       true to move forward on the coordinate plane measured
     * @param start         starting row or column
     * @param requiredWidth the required size
     * @return              the measurement.
     */
    private int measureWidth(boolean measureRows, boolean forward, int start, int requiredWidth) {
        int i = start;
        int allocated = 0;
        SheetDocument doc = this.getView().getSheet();
        
        // Adds whole rows or columns until the sum minus one reaches the required size. Example:
        // required 100 with columns of 64 gives 64, then 128, and returns 127.
        while (requiredWidth > (allocated - 1)) {
            allocated += (measureRows) 
                ? doc.getRowsHeight(i, i + 1)
                : doc.getColumnsWidth(i, i + 1);
                
            if (forward) {
                i++;
            }
            else {
                i--;
            }
            if (measureRows) {
                // At the row limit 65535 or column limit 255, or below 0, the sum so far is
                // returned without subtracting one.
                if ((i < 0) || (i > CellRange.MAX_ROW)) {
                    return allocated;
                }
            }
            else {
                if ((i < 0) || (i > CellRange.MAX_COLUMN)) {
                    return allocated;
                }
            }
        }
        return Math.max(0, allocated - 1);
    } // measureWidth(...)

    /**
     * Gets the available bounds for this context.
     * 
     * @return  the available bounds.
     */
    private Rectangle getAvailableBounds() {
        FormulaEditView sheetView = this.getView();
        SheetDocument doc = sheetView.getSheet();
        CellRange selectionRange = sheetView.getSelectionRange();

        int x = 0;
        int y = 0;
        int w = this.getView().getWidth();
        int h = doc.getRowsHeight(selectionRange.getStartRow(),
                selectionRange.getEndRow() + 1);

        // the row headers take up part of the view's width
        HeaderComponent[] rowHeaders = sheetView.getSheetView()
                .getRowHeaders();
        // Only the first row header's width is subtracted, so the grid must have at least one row
        // header.
        w -= rowHeaders[0].getWidth();

        // This rectangle is reused on every call as well.
        this.availableBounds.setBounds(x, y, w, h);
        return this.availableBounds;
    }

    /**
     * Sets the format.
     * 
     * @param format    the cell's format.
     */
    void setFormat(CellFormat format) {
        this.format = format;
    }
}
