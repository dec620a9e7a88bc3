// Stand-in for a part of the larger program that is not available here: the host's next sheet action.
package com.tf.calcview.action;

public class CVNextVisibleSheetAction extends javax.swing.AbstractAction {

    public void actionPerformed(java.awt.event.ActionEvent e) {
    }
}
