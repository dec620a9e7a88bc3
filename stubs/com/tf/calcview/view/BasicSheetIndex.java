// Stand-in for a part of the larger program that is not available here: the sheet index box.
package com.tf.calcview.view;

public class BasicSheetIndex extends javax.swing.JComponent {
}
