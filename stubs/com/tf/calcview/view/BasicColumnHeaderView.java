// Stand-in for a part of the larger program that is not available here: the column header.
package com.tf.calcview.view;

import com.tf.calcview.control.HeaderComponent;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.CellSelection;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * The column letters above a sheet pane (A ... Z, AA ... IV), from the pane's first visible
 * column on, in the pane's coordinates. Columns that the selection covers are shaded. The mouse
 * goes to the handler that the subclass makes (createHandler).
 */
public abstract class BasicColumnHeaderView extends HeaderComponent {

    /** The state of the header's mouse handling, set by the handler. */
    protected int state;

    private final EditViewBase view;

    /**
     * @param view the sheet pane the header belongs to
     */
    public BasicColumnHeaderView(EditViewBase view) {
        this.view = view;
        ColumnHeaderMouseHandler handler = createHandler();
        addMouseListener(handler);
        addMouseMotionListener(handler);
    }

    /** Makes the handler of the mouse on the header. */
    protected abstract ColumnHeaderMouseHandler createHandler();

    /** Called after column widths changed through the header. */
    protected void onLayoutChanged() {
    }

    /** The sheet pane the header belongs to. */
    public static EditViewBase getSheetView(BasicColumnHeaderView header) {
        return header.view;
    }

    /** Sets the state of the header's mouse handling. */
    public static void setResizeState(BasicColumnHeaderView header, int state) {
        header.state = state;
    }

    /** The column under x in header coordinates (a column right of the last one gives the last one). */
    public static int applyState(BasicColumnHeaderView header, int x) {
        int column = header.view.columnAt(Math.max(0, x));
        return column < 0 ? header.view.getVisibleRange().getEndColumn() : column;
    }

    /** The letters of a column: 0 is A, 25 Z, 26 AA, 255 IV. */
    static String columnName(int column) {
        String name = "";
        for (int c = column + 1; c > 0; c = (c - 1) / 26) {
            name = (char) ('A' + (c - 1) % 26) + name;
        }
        return name;
    }

    public Dimension getPreferredSize() {
        FontMetrics fm = getFontMetrics(getFont());
        return new Dimension(0, fm.getHeight() + 6);
    }

    protected void paintComponent(Graphics g) {
        g.setColor(getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());
        CellSelection selection = view.getSheet().getSelection();
        FontMetrics fm = g.getFontMetrics(getFont());
        g.setFont(getFont());
        int x = 0;
        for (int column = view.getFirstVisibleColumn(); column <= CellRange.MAX_COLUMN && x < getWidth(); column++) {
            int w = view.columnWidth(column);
            if (w <= 0) {
                continue;
            }
            boolean selected = false;
            for (int i = 0; i < selection.getRangeCount() && !selected; i++) {
                selected = selection.getRange(i).containsColumn(column);
            }
            if (selected) {
                g.setColor(HEADER_SELECTED);
                g.fillRect(x, 0, w, getHeight());
            }
            g.setColor(HEADER_LINE);
            g.drawLine(x + w - 1, 0, x + w - 1, getHeight());
            String label = columnName(column);
            g.setColor(getForeground());
            g.drawString(label, x + (w - fm.stringWidth(label)) / 2, (getHeight() + fm.getAscent() - fm.getDescent()) / 2);
            x += w;
        }
        g.setColor(HEADER_LINE);
        g.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1);
    }
}
