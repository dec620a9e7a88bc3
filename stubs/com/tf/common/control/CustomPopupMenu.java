// Stand-in for a part of the larger program that is not available here: the popup menu.
package com.tf.common.control;

import javax.swing.JPopupMenu;

public class CustomPopupMenu extends JPopupMenu {

    /**
     * Sets whether the menu draws its own frame around the items.
     */
    public void setDecorated(boolean decorated) {
        setBorderPainted(decorated);
    }
}
