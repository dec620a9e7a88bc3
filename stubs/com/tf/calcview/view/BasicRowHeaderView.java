// Stand-in for a part of the larger program that is not available here: the row header.
package com.tf.calcview.view;

import com.tf.calcview.control.HeaderComponent;
import com.tf.ccdoc.CellSelection;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * The row numbers beside a sheet pane, from the pane's first visible row on, in the pane's
 * coordinates. Rows that the selection covers are shaded. The mouse goes to the handler that
 * the subclass makes (createHandler).
 */
public abstract class BasicRowHeaderView extends HeaderComponent {

    /** The state of the header's mouse handling, set by the handler. */
    protected int state;

    private final EditViewBase view;

    /**
     * @param view the sheet pane the header belongs to
     */
    public BasicRowHeaderView(EditViewBase view) {
        this.view = view;
        RowHeaderMouseHandler handler = createHandler();
        addMouseListener(handler);
        addMouseMotionListener(handler);
    }

    /** Makes the handler of the mouse on the header. */
    protected abstract RowHeaderMouseHandler createHandler();

    /** The sheet pane the header belongs to. */
    public static EditViewBase getSheetView(BasicRowHeaderView header) {
        return header.view;
    }

    /** Sets the state of the header's mouse handling. */
    public static void setResizeState(BasicRowHeaderView header, int state) {
        header.state = state;
    }

    /** The first row shown. */
    public int getTopRow() {
        return view.getFirstVisibleRow();
    }

    public Dimension getPreferredSize() {
        FontMetrics fm = getFontMetrics(getFont());
        return new Dimension(fm.stringWidth("65536") + 12, 0);
    }

    protected void paintComponent(Graphics g) {
        g.setColor(getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());
        CellSelection selection = view.getSheet().getSelection();
        FontMetrics fm = g.getFontMetrics(getFont());
        g.setFont(getFont());
        int y = 0;
        for (int row = getTopRow(); row <= com.tf.ccdoc.CellRange.MAX_ROW && y < getHeight(); row++) {
            int h = view.rowHeight(row);
            if (h <= 0) {
                continue;
            }
            boolean selected = false;
            for (int i = 0; i < selection.getRangeCount() && !selected; i++) {
                selected = selection.getRange(i).containsRow(row);
            }
            if (selected) {
                g.setColor(HEADER_SELECTED);
                g.fillRect(0, y, getWidth(), h);
            }
            g.setColor(HEADER_LINE);
            g.drawLine(0, y + h - 1, getWidth(), y + h - 1);
            String label = Integer.toString(row + 1);
            g.setColor(getForeground());
            g.drawString(label, (getWidth() - fm.stringWidth(label)) / 2, y + (h + fm.getAscent() - fm.getDescent()) / 2);
            y += h;
        }
        g.setColor(HEADER_LINE);
        g.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight());
    }
}
