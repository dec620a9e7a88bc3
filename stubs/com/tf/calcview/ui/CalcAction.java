// Stand-in for a part of the larger program that is not available here: the base of the host's calc actions.
package com.tf.calcview.ui;

public abstract class CalcAction extends javax.swing.AbstractAction {
}
