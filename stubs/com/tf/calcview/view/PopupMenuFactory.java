// Stand-in for a part of the larger program that is not available here: the popup menu factory.
package com.tf.calcview.view;

import java.awt.Component;

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Makes and shows the popup menus of a book view. A subclass builds the menu of each type.
 */
public class PopupMenuFactory {

    /**
     * Builds the menu of the given type; the base knows no type and gives null.
     */
    protected JPopupMenu createPopupMenu(int type) {
        return null;
    }

    /**
     * A menu item that runs the action and shows its name, icon and mnemonic. A null action gives
     * an empty, disabled item.
     */
    protected JMenuItem createMenuItem(Action action) {
        JMenuItem item = new JMenuItem(action);
        if (action == null) {
            item.setEnabled(false);
        }
        return item;
    }

    /**
     * Shows the menu of the given type at (x, y) in the invoker's coordinates.
     */
    public void showPopup(int type, Component invoker, int x, int y) {
        JPopupMenu menu = createPopupMenu(type);
        if (menu != null && invoker.isShowing()) {
            menu.show(invoker, x, y);
        }
    }

    /**
     * Shows the menu of the given type for a cell of a sheet pane, below the cell.
     */
    public void dispatch(int type, EditViewBase view, int row, int column) {
        showPopup(type, view, view.getColumnX(column), view.getRowY(row + 1));
    }
}
