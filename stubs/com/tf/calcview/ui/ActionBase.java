// Stand-in for a part of the larger program that is not available here: the base of the host's actions.
package com.tf.calcview.ui;

public abstract class ActionBase extends javax.swing.AbstractAction {
}
