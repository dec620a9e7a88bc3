// Stand-in for a part of the larger program that is not available here: the sheet tab bar.
package com.tf.calcview.view;

public class SheetTabBar extends javax.swing.JComponent {
}
