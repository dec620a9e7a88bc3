// Stand-in for a part of the larger program that is not available here: the base of the row and column headers.
package com.tf.calcview.control;

public class HeaderComponent extends javax.swing.JComponent {
}
