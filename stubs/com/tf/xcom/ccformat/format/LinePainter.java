// Stand-in for a part of the larger program that is not available here: line painting.
package com.tf.xcom.ccformat.format;

import java.awt.Color;
import java.awt.Graphics;

public class LinePainter {

    /**
     * Draws a plain one-pixel line in the colour; the style and weight codes are not told apart by
     * this stand-in. The same call always paints the same pixels, so a second call in XOR mode
     * erases the line.
     */
    public static void drawLine(Graphics g, byte style, byte weight, Color color, int x1, int y1, int x2, int y2) {
        g.setColor(color);
        g.drawLine(x1, y1, x2, y2);
    }
}
