// Stand-in for a part of the larger program that is not available here: the host's dialog base.
package com.tf.calcview.dlgs;

public abstract class BaseDialog extends javax.swing.JDialog implements java.awt.event.ActionListener, java.awt.event.ComponentListener {
}
