// Stand-in for a part of the larger program that is not available here: the sheet index box.
package com.tf.calcview.view;

import com.tf.calcview.control.HeaderComponent;

import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * The corner box above the row numbers and left of the column letters. A press on it selects
 * the whole sheet.
 */
public class BasicSheetIndex extends HeaderComponent implements MouseListener {

    /** The book view the box belongs to. */
    protected BookView view;

    public BasicSheetIndex(BookView view) {
        this.view = view;
        addMouseListener(this);
    }

    public void mousePressed(MouseEvent e) {
        view.getFocusComponent().requestFocusInWindow();
        EditActionKeys.SELECT_ALL_ACTION.actionPerformed(
            new java.awt.event.ActionEvent(view, java.awt.event.ActionEvent.ACTION_PERFORMED, null));
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    protected void paintComponent(Graphics g) {
        g.setColor(getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(HEADER_LINE);
        g.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight());
        g.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1);
    }
}
