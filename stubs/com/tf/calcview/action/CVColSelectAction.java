// Stand-in for a part of the larger program that is not available here: the host's column select action.
package com.tf.calcview.action;

public class CVColSelectAction extends javax.swing.AbstractAction {

    public void actionPerformed(java.awt.event.ActionEvent e) {
    }
}
