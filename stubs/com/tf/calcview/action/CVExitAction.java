// Stand-in for a part of the larger program that is not available here: the host's exit action.
package com.tf.calcview.action;

public class CVExitAction extends javax.swing.AbstractAction {

    public void actionPerformed(java.awt.event.ActionEvent e) {
    }
}
