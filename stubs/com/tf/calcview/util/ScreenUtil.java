// Stand-in for a part of the larger program that is not available here: screen helpers.
package com.tf.calcview.util;

import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;

public class ScreenUtil {

    /** Returns the default bounds of a host window: three quarters of the screen, centred. */
    public static Rectangle getDefaultBounds() {
        Rectangle screen;
        try {
            screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        } catch (RuntimeException e) {
            screen = new Rectangle(0, 0, 1024, 768);
        }
        int w = screen.width * 3 / 4;
        int h = screen.height * 3 / 4;
        return new Rectangle(screen.x + (screen.width - w) / 2, screen.y + (screen.height - h) / 2, w, h);
    }
}
