// Stand-in for a part of the larger program that is not available here: mouse event helpers.
package com.tf.common.swing;

import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

public class MouseEvents {

    /**
     * Tells whether the event is a click that asks for a popup menu (the popup trigger, or the
     * right button).
     */
    public static boolean isPopupClick(MouseEvent e) {
        return e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e);
    }
}
