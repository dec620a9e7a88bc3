// Stand-in for a part of the larger program that is not available here: a click handler.
package com.tf.calcview.view;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Handles clicks on a sheet pane.
 */
public class ClickHandler extends MouseAdapter {

    protected EditViewBase editView;

    public ClickHandler(EditViewBase editView) {
        this.editView = editView;
    }

    public void mouseClicked(MouseEvent e) {
        processClick(e);
    }

    /**
     * @return true when the click is on a cell of the pane
     */
    protected boolean processClick(MouseEvent e) {
        return editView.hitTest(e).isCell();
    }
}
