// Stand-in for a part of the larger program that is not available here: the host's close action.
package com.tf.calcview.action;

public class CVCloseAction extends javax.swing.AbstractAction {

    public void actionPerformed(java.awt.event.ActionEvent e) {
    }
}
