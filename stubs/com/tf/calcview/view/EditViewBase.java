// Stand-in for a part of the larger program that is not available here: the sheet pane.
package com.tf.calcview.view;

public abstract class EditViewBase extends javax.swing.JPanel {
}
