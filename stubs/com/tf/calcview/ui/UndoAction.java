// Stand-in for a part of the larger program that is not available here: the host's undo action.
package com.tf.calcview.ui;

public class UndoAction extends javax.swing.AbstractAction {

    public void actionPerformed(java.awt.event.ActionEvent e) {
    }
}
