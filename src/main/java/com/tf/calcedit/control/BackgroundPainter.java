package com.tf.calcedit.control;

import com.tf.calcview.control.text.BackgroundRenderer;

import java.awt.Graphics;

/**
 * This paints the background for the text to be edited -- this is
 * needed because otherwise, we don't get a chance to paint the
 * same colors and style that we paint the cell with.
 */
class BackgroundPainter implements BackgroundRenderer {

    private final CellTextEditor editor;

    /**
     * @param editor    the editor to paint for.
     */
    BackgroundPainter(CellTextEditor editor) {
        this.editor = editor;
    }

    public void paintBackground(Graphics g) {
        // With no cell format nothing is painted. Otherwise the whole editor area, from its origin
        // to its current width and height, gets the cell's background.
        if (CellTextEditor.getFormat(this.editor) != null) {
            CellTextEditor.getView(this.editor).paintCellBackground(g, CellTextEditor.getFormat(this.editor), 0,
                                             0, this.editor.getEditorComponent().getWidth(), this.editor.getEditorComponent().getHeight());
        }
    }
}
