// Stand-in for a part of the larger program that is not available here: graphics helpers.
package com.tf.common.awt;

import java.awt.Graphics;

public class GraphicsUtil {

    /**
     * Readies a graphics context, taken from a component's getGraphics(), for drawing. The
     * caller disposes the result, so the same context is handed back.
     */
    public static Graphics create(Graphics g) {
        return g;
    }
}
