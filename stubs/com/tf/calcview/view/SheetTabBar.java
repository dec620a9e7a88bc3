// Stand-in for a part of the larger program that is not available here: the sheet tab bar.
package com.tf.calcview.view;

import java.awt.Dimension;

import javax.swing.JComponent;

/**
 * The tabs of the book's sheets. The datasheet has one sheet, so the bar takes no room; it
 * still switches the active sheet when asked.
 */
public class SheetTabBar extends JComponent {

    private final BookView view;

    public SheetTabBar(BookView view) {
        this.view = view;
    }

    /** Makes the sheet with the given index the active one and shows it. */
    public void selectSheet(int index) {
        view.getBook().setActiveSheet(index);
        view.repaint();
    }

    public Dimension getPreferredSize() {
        return new Dimension(0, 0);
    }
}
