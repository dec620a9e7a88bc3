// Stand-in for a part of the larger program that is not available here: the sheet pane.
package com.tf.calcview.view;

import com.tf.ccdoc.BookModel;
import com.tf.ccdoc.CellPosition;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.CellSelection;
import com.tf.ccdoc.CoordinateMapper;
import com.tf.ccdoc.SheetDocument;
import com.tf.xcom.ccformat.format.CellFormat;
import com.tf.xcom.ccformat.format.FontFormat;
import com.tf.xcom.ccutil.Cell;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Area;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;

/**
 * A pane of a book view that shows the cells of the active sheet from its first visible row and
 * column on: grid lines, each cell's display text, the selection and the cell cursor. The cell
 * editor is a child placed over a cell with setBounds, so the pane has no layout manager. The
 * mouse goes to the drag handler that the subclass makes.
 */
public abstract class EditViewBase extends JPanel implements PropertyChangeListener {

    /** The book view that holds this pane. */
    protected BookView sheetView;

    /** The sheet shown (the book view's active sheet). */
    protected SheetDocument sheetModel;

    static final Color GRID_COLOR = new Color(0xD0, 0xD7, 0xE5);
    static final Color SELECTION_FILL = new Color(0x33, 0x66, 0xCC, 0x30);
    static final Color CURSOR_COLOR = new Color(0x20, 0x40, 0x80);
    static final Font DEFAULT_FONT = new Font(Font.SANS_SERIF, Font.PLAIN, 12);

    /** Half the width of the selection's outline band where a press starts a range drag. */
    private static final int EDGE = 3;

    private final boolean highlighter;

    private final CellMouseHandler dragHandler;

    private final ViewController controller;

    private DocumentView renderContext;

    private int firstRow;

    private int firstColumn;

    /**
     * @param container the book view that holds the pane
     * @param highlighter whether the selection and the cell cursor are painted
     * @param handler whether the pane's drag handler gets the mouse events
     */
    public EditViewBase(BookView container, boolean highlighter, boolean handler) {
        super(null);
        this.sheetView = container;
        this.sheetModel = container.getSheetDocument();
        this.highlighter = highlighter;
        setBackground(Color.WHITE);
        setOpaque(true);
        controller = createController();
        dragHandler = createDragHandler();
        if (handler && dragHandler != null) {
            addMouseListener(dragHandler);
            addMouseMotionListener(dragHandler);
        }
        addMouseWheelListener(e -> {
            if (!sheetView.isEditing()) {
                scrollTo(firstRow + 3 * e.getWheelRotation(), firstColumn);
            }
        });
    }

    /** Makes the handler of the mouse on the cells. */
    protected abstract CellMouseHandler createDragHandler();

    /** Makes the pane's controller. */
    protected abstract ViewController createController();

    /**
     * The controller made for a pane by default.
     */
    protected static class EditViewController extends ViewController {
        public EditViewController(EditViewBase view) {
            super(view);
        }
    }

    // ------------------------------------------------------------------ container and sheet

    /** The book view that holds this pane. */
    public BookView getSheetView() {
        return sheetView;
    }

    /** The sheet shown. */
    public SheetDocument getSheet() {
        sheetModel = sheetView.getSheetDocument();
        return sheetModel;
    }

    /** The book shown. */
    public BookModel getSheetData() {
        return sheetView.getBook();
    }

    /** The measuring context for the sheet shown (used by the auto-fitters). */
    public DocumentView getRenderContext() {
        if (renderContext == null) {
            renderContext = new DocumentView();
        }
        renderContext.setSheet(getSheet());
        return renderContext;
    }

    /** The sheet tab bar of the book view. */
    public SheetTabBar getSheetTabs() {
        return sheetView.getSheetTab();
    }

    /** This pane's slot in the book view (the main pane is 3). */
    public int getIndex() {
        for (int i = 0; i < sheetView.sheetViews.length; i++) {
            if (sheetView.sheetViews[i] == this) {
                return i;
            }
        }
        return -1;
    }

    CellMouseHandler getDragHandler() {
        return dragHandler;
    }

    // ------------------------------------------------------------------ selection

    /** The selection of the sheet shown. */
    public CellSelection getSelection() {
        return getSheet().getSelection();
    }

    /** The selected area that holds the active cell. */
    public CellRange getSelectionRange() {
        return getSelection().getActiveArea();
    }

    /** The active cell. */
    public CellPosition getAnchor() {
        CellSelection selection = getSelection();
        return new CellPosition(selection.getActiveRow(), selection.getActiveColumn());
    }

    // ------------------------------------------------------------------ geometry

    public int getFirstVisibleRow() {
        return firstRow;
    }

    public int getFirstVisibleColumn() {
        return firstColumn;
    }

    /** No row or column is frozen: every pane scrolls on both axes. */
    public boolean isFrozen(boolean columns) {
        return false;
    }

    private float scale() {
        return getSheet().getScale();
    }

    /** The x of the left edge of the column, relative to this pane. */
    public int getColumnX(int column) {
        return CoordinateMapper.columnToX(firstColumn, column, 0, getSheet(), scale());
    }

    /** The y of the top edge of the row, relative to this pane. */
    public int getRowY(int row) {
        return CoordinateMapper.rowToY(firstRow, row, 0, getSheet(), scale());
    }

    int columnWidth(int column) {
        return CoordinateMapper.columnToX(column, column + 1, 0, getSheet(), scale());
    }

    int rowHeight(int row) {
        return CoordinateMapper.rowToY(row, row + 1, 0, getSheet(), scale());
    }

    /** The column under x (pane coordinates), or -1 left of the first or right of the last column. */
    int columnAt(int x) {
        if (x < 0) {
            return -1;
        }
        int left = 0;
        for (int c = firstColumn; c <= CellRange.MAX_COLUMN; c++) {
            left += columnWidth(c);
            if (x < left) {
                return c;
            }
        }
        return -1;
    }

    /** The row under y (pane coordinates), or -1 above the first or below the last row. */
    int rowAt(int y) {
        if (y < 0) {
            return -1;
        }
        int top = 0;
        for (int r = firstRow; r <= CellRange.MAX_ROW; r++) {
            top += rowHeight(r);
            if (y < top) {
                return r;
            }
        }
        return -1;
    }

    /** The last column that begins inside the pane's width. */
    private int lastVisibleColumn() {
        int x = 0;
        int c = firstColumn;
        while (c < CellRange.MAX_COLUMN) {
            x += columnWidth(c);
            if (x >= getWidth()) {
                break;
            }
            c++;
        }
        return c;
    }

    /** The last row that begins inside the pane's height. */
    private int lastVisibleRow() {
        int y = 0;
        int r = firstRow;
        while (r < CellRange.MAX_ROW) {
            y += rowHeight(r);
            if (y >= getHeight()) {
                break;
            }
            r++;
        }
        return r;
    }

    /** The cells shown, partly or wholly. */
    public CellRange getVisibleRange() {
        return new CellRange(firstRow, firstColumn, lastVisibleRow(), lastVisibleColumn());
    }

    /**
     * Scrolls so that the given row and column are the first visible ones.
     */
    void scrollTo(int row, int column) {
        row = Math.max(0, Math.min(CellRange.MAX_ROW, row));
        column = Math.max(0, Math.min(CellRange.MAX_COLUMN, column));
        if (row != firstRow || column != firstColumn) {
            firstRow = row;
            firstColumn = column;
            sheetView.repaint();
        }
    }

    /**
     * Scrolls as little as needed for the cell to be wholly visible (or first, when it is larger
     * than the pane).
     */
    void ensureVisible(int row, int column) {
        int top = firstRow;
        int left = firstColumn;
        if (row < top) {
            top = row;
        } else if (getHeight() > 0) {
            while (top < row && CoordinateMapper.rowToY(top, row + 1, 0, getSheet(), scale()) > getHeight()) {
                top++;
            }
        }
        if (column < left) {
            left = column;
        } else if (getWidth() > 0) {
            while (left < column && CoordinateMapper.columnToX(left, column + 1, 0, getSheet(), scale()) > getWidth()) {
                left++;
            }
        }
        scrollTo(top, left);
    }

    /**
     * What lies under the mouse: the cell, and the outline band of the selected area that holds
     * the active cell (a press there drags the range).
     */
    public ViewConstants hitTest(java.awt.event.MouseEvent e) {
        int row = rowAt(e.getY());
        int column = columnAt(e.getX());
        Area band = null;
        Rectangle r = rangeBounds(getSelectionRange());
        if (r != null) {
            band = new Area(new Rectangle(r.x - EDGE, r.y - EDGE, r.width + 2 * EDGE, r.height + 2 * EDGE));
            if (r.width > 2 * EDGE && r.height > 2 * EDGE) {
                band.subtract(new Area(new Rectangle(r.x + EDGE, r.y + EDGE, r.width - 2 * EDGE, r.height - 2 * EDGE)));
            }
        }
        return new ViewConstants(row, column, band);
    }

    /** The pixel bounds of a range clipped to the visible cells, or null when none is visible. */
    private Rectangle rangeBounds(CellRange range) {
        if (range == null) {
            return null;
        }
        int r1 = Math.max(range.getStartRow(), firstRow);
        int c1 = Math.max(range.getStartColumn(), firstColumn);
        int r2 = Math.min(range.getEndRow(), lastVisibleRow());
        int c2 = Math.min(range.getEndColumn(), lastVisibleColumn());
        if (r1 > r2 || c1 > c2) {
            return null;
        }
        int x = getColumnX(c1);
        int y = getRowY(r1);
        return new Rectangle(x, y, getColumnX(c2 + 1) - x, getRowY(r2 + 1) - y);
    }

    // ------------------------------------------------------------------ painting

    /** The text shown in a cell: its value under its number format. */
    public String getTextAt(int row, int column) {
        return getSheet().getCellText(row, column);
    }

    /** Fills the background of a cell's box (the editor paints its own with this). */
    public void paintCellBackground(Graphics g, CellFormat format, int x, int y, int width, int height) {
        g.setColor(getBackground());
        g.fillRect(x, y, width, height);
    }

    /** Paints over the cells after the grid, texts and selection; the base has nothing to add. */
    protected void paintOverlays(Graphics g) {
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        SheetDocument sheet = getSheet();
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        int lastRow = lastVisibleRow();
        int lastColumn = lastVisibleColumn();
        int[] xs = new int[lastColumn - firstColumn + 2];
        int[] ys = new int[lastRow - firstRow + 2];
        for (int c = firstColumn; c <= lastColumn; c++) {
            xs[c - firstColumn + 1] = xs[c - firstColumn] + columnWidth(c);
        }
        for (int r = firstRow; r <= lastRow; r++) {
            ys[r - firstRow + 1] = ys[r - firstRow] + rowHeight(r);
        }
        int right = xs[xs.length - 1];
        int bottom = ys[ys.length - 1];

        g2.setColor(GRID_COLOR);
        for (int i = 1; i < xs.length; i++) {
            if (xs[i] != xs[i - 1]) {
                g2.drawLine(xs[i] - 1, 0, xs[i] - 1, bottom - 1);
            }
        }
        for (int i = 1; i < ys.length; i++) {
            if (ys[i] != ys[i - 1]) {
                g2.drawLine(0, ys[i] - 1, right - 1, ys[i] - 1);
            }
        }

        for (int r = firstRow; r <= lastRow; r++) {
            int y = ys[r - firstRow];
            int h = ys[r - firstRow + 1] - y - 1;
            if (h <= 0) {
                continue;
            }
            for (int c = firstColumn; c <= lastColumn; c++) {
                String text = getTextAt(r, c);
                if (text == null || text.isEmpty()) {
                    continue;
                }
                paintCellText(g2, sheet, r, c, text, xs, y, h, lastColumn);
            }
        }

        if (highlighter) {
            paintSelection(g2, sheet);
        }
        g2.dispose();

        Graphics overlay = g.create();
        paintOverlays(overlay);
        overlay.dispose();
    }

    /**
     * Draws one cell's text in its font, aligned as its format says (general: numbers to the
     * right, other values to the left), a line for each line break. Left-aligned text that is too wide runs on over the empty
     * cells to its right.
     */
    private void paintCellText(Graphics2D g, SheetDocument sheet, int row, int column, String text, int[] xs,
            int y, int h, int lastColumn) {
        int i = column - firstColumn;
        int x = xs[i];
        int w = xs[i + 1] - x - 1;
        if (w <= 0) {
            return;
        }
        CellFormat format = sheet.getCellFormat(row, column);
        Font font = fontOf(sheet, format);
        FontMetrics fm = g.getFontMetrics(font);
        String[] lines = text.split("\n", -1);
        int textWidth = 0;
        for (String line : lines) {
            textWidth = Math.max(textWidth, fm.stringWidth(line));
        }
        int align = format == null ? 0 : format.getHorizontalAlignment() >> 23;
        if (align == 0) {
            Cell value = sheet.getCellValue(row, column);
            align = value != null && (value.isNumberType() || value.isErrorType()) ? 3
                : value != null && value.isBooleanType() ? 2 : 1;
        }
        int clipWidth = w;
        if (align == 1 && textWidth + 4 > w) {
            for (int c = column + 1; c <= lastColumn; c++) {
                String next = getTextAt(row, c);
                if (next != null && !next.isEmpty()) {
                    break;
                }
                clipWidth = xs[c - firstColumn + 1] - x - 1;
                if (textWidth + 4 <= clipWidth) {
                    break;
                }
            }
        }
        int tx;
        if (align == 3) {
            tx = x + w - 3 - textWidth;
        } else if (align == 2) {
            tx = x + (w - textWidth) / 2;
        } else {
            tx = x + 3;
        }
        int ty = y + h - fm.getDescent() - 1;
        Shape clip = g.getClip();
        g.clipRect(x, y, clipWidth, h);
        g.setFont(font);
        g.setColor(Color.BLACK);
        // The lines of a text with line breaks stand above each other, the last one at the bottom.
        for (int j = 0; j < lines.length; j++) {
            int lx = align == 3 ? tx + textWidth - fm.stringWidth(lines[j])
                : align == 2 ? tx + (textWidth - fm.stringWidth(lines[j])) / 2 : tx;
            g.drawString(lines[j], lx, ty - (lines.length - 1 - j) * fm.getHeight());
        }
        g.setClip(clip);
    }

    /** The AWT font of a cell format's font (name, size in points, bold, italic, underline, strikeout). */
    static Font fontOf(SheetDocument sheet, CellFormat format) {
        FontFormat ff = format == null ? null : sheet.getFontFormat(format);
        if (ff == null) {
            return DEFAULT_FONT;
        }
        java.util.Map<java.awt.font.TextAttribute, Object> attributes = new java.util.HashMap<>();
        attributes.put(java.awt.font.TextAttribute.FAMILY, ff.getName());
        attributes.put(java.awt.font.TextAttribute.SIZE, ff.getSize() > 0 ? ff.getSize() : 10f);
        attributes.put(java.awt.font.TextAttribute.WEIGHT,
            ff.isBold() ? java.awt.font.TextAttribute.WEIGHT_BOLD : java.awt.font.TextAttribute.WEIGHT_REGULAR);
        attributes.put(java.awt.font.TextAttribute.POSTURE,
            ff.isItalic() ? java.awt.font.TextAttribute.POSTURE_OBLIQUE : java.awt.font.TextAttribute.POSTURE_REGULAR);
        if (ff.isUnderline()) {
            attributes.put(java.awt.font.TextAttribute.UNDERLINE, java.awt.font.TextAttribute.UNDERLINE_ON);
        }
        if (ff.isStrikeout()) {
            attributes.put(java.awt.font.TextAttribute.STRIKETHROUGH, java.awt.font.TextAttribute.STRIKETHROUGH_ON);
        }
        return new Font(attributes);
    }

    /**
     * Shades the selected areas (the active cell stays white), outlines the area that holds the
     * active cell and draws the cell cursor around the active cell.
     */
    private void paintSelection(Graphics2D g, SheetDocument sheet) {
        CellSelection selection = sheet.getSelection();
        if (selection == null) {
            return;
        }
        Rectangle active = rangeBounds(new CellRange(selection.getActiveRow(), selection.getActiveColumn(),
            selection.getActiveRow(), selection.getActiveColumn()));
        Area shade = new Area();
        for (int i = 0; i < selection.getRangeCount(); i++) {
            Rectangle r = rangeBounds(selection.getRange(i));
            if (r != null) {
                shade.add(new Area(r));
            }
        }
        if (active != null) {
            shade.subtract(new Area(active));
        }
        g.setColor(SELECTION_FILL);
        g.fill(shade);
        g.setColor(CURSOR_COLOR);
        g.setStroke(new BasicStroke(2f));
        Rectangle area = rangeBounds(selection.getActiveArea());
        if (area != null) {
            g.drawRect(area.x, area.y, area.width - 1, area.height - 1);
        }
        if (active != null) {
            g.drawRect(active.x, active.y, active.width - 1, active.height - 1);
        }
    }

    // ------------------------------------------------------------------ events

    /** Paints again when something shown changed. */
    public void propertyChange(PropertyChangeEvent event) {
        repaint();
    }
}
