// Stand-in for a part of the larger program that is not available here: the number format page.
package com.tf.xcom.ccformat.dlgs;

public class TabPageFormat extends javax.swing.JPanel {
}
