// Stand-in for a part of the larger program that is not available here: the cell editor's bounds calculator.
package com.tf.calcview.control.text;

import java.awt.Rectangle;

public interface BoundsCalculator {

    /**
     * Returns the bounds of the editor at (sx, sy) for text that needs the width w and height h.
     * The result may be reused by the calculator; callers copy it.
     */
    Rectangle computeBounds(int sx, int sy, int w, int h);
}
