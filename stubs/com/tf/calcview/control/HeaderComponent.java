// Stand-in for a part of the larger program that is not available here: the base of the row and column headers.
package com.tf.calcview.control;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JComponent;

/**
 * A header strip beside the cells: a plain opaque component with the headers' colours and font.
 */
public class HeaderComponent extends JComponent {

    protected static final Color HEADER_BACKGROUND = new Color(0xEE, 0xEE, 0xEE);
    protected static final Color HEADER_SELECTED = new Color(0xC8, 0xD4, 0xE8);
    protected static final Color HEADER_LINE = new Color(0xB0, 0xB0, 0xB0);

    public HeaderComponent() {
        setOpaque(true);
        setBackground(HEADER_BACKGROUND);
        setForeground(Color.DARK_GRAY);
        setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 11));
    }
}
