// Stand-in for a part of the larger program that is not available here: the host's previous sheet action.
package com.tf.calcview.action;

public class CVPrevVisibleSheetAction extends javax.swing.AbstractAction {

    public void actionPerformed(java.awt.event.ActionEvent e) {
    }
}
