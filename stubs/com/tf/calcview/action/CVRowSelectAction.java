// Stand-in for a part of the larger program that is not available here: the host's row select action.
package com.tf.calcview.action;

public class CVRowSelectAction extends javax.swing.AbstractAction {

    public void actionPerformed(java.awt.event.ActionEvent e) {
    }
}
