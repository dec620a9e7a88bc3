// Stand-in for a part of the larger program that is not available here: the cell editor's background painter.
package com.tf.calcview.control.text;

import java.awt.Graphics;

public interface BackgroundRenderer {

    /** Paints the background of the text pane, before its text. */
    void paintBackground(Graphics g);
}
