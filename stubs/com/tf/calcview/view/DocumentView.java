// Stand-in for a part of the larger program that is not available here: the render and measure context.
package com.tf.calcview.view;

import com.tf.ccdoc.SheetDocument;
import com.tf.xcom.ccformat.format.CellFormat;
import com.tf.xcom.ccutil.Cell;

import java.awt.Font;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;

/**
 * Measures cells of a sheet the way the panes paint them: the cell's display text (its value
 * under its number format) in the cell's font, with the panes' padding, at a zoom.
 */
public class DocumentView {

    /** The room left of and right of a cell's text, as the panes paint it. */
    private static final int PADDING = 3;

    private static final FontRenderContext CONTEXT = new FontRenderContext(null, true, true);

    private final Rectangle cellBounds = new Rectangle();

    private SheetDocument sheet;

    private float zoom = 1f;

    private int textOrientation;

    private int textRotation;

    public void setSheet(SheetDocument sheet) {
        this.sheet = sheet;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    /** The text orientation of the row being measured (0 = horizontal). */
    public void setTextOrientation(int orientation) {
        this.textOrientation = orientation;
    }

    /** The text rotation in degrees of the row being measured. */
    public void setTextRotation(int rotation) {
        this.textRotation = rotation;
    }

    /** A rectangle for the caller to fill in with a cell's box; the same one each time. */
    public Rectangle getCellBounds() {
        return cellBounds;
    }

    private String textOf(Cell cell, CellFormat format) {
        if (cell == null || cell.isEmpty()) {
            return "";
        }
        return sheet.getBook().getFormatTable().getFormat(format.getNumberFormatIndex()).format(cell);
    }

    private Font fontOf(CellFormat format) {
        Font font = EditViewBase.fontOf(sheet, format);
        return zoom == 1f ? font : font.deriveFont(font.getSize2D() * zoom);
    }

    private boolean isVertical() {
        return textOrientation != 0 || textRotation == 90 || textRotation == -90;
    }

    /**
     * The width in pixels that the cell's text needs: its widest line plus the padding on both
     * sides; 0 for an empty cell. Vertical text needs the height of one line.
     */
    public int getPreferredWidth(Cell cell, CellFormat format, Rectangle bounds) {
        String text = textOf(cell, format);
        if (text.isEmpty()) {
            return 0;
        }
        Font font = fontOf(format);
        if (isVertical()) {
            return (int) Math.ceil(font.getLineMetrics(text, CONTEXT).getHeight()) + 2 * PADDING;
        }
        double widest = 0;
        for (String line : text.split("\n", -1)) {
            widest = Math.max(widest, font.getStringBounds(line, CONTEXT).getWidth());
        }
        return (int) Math.ceil(widest) + 2 * PADDING;
    }

    /** The height of one line in the font of the style, plus a pixel above and below. */
    public short getStyleSize(CellFormat format) {
        Font font = fontOf(format);
        return (short) (Math.ceil(font.getLineMetrics("Xg", CONTEXT).getHeight()) + 2);
    }
}
