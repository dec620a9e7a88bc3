// Stand-in for a part of the larger program that is not available here: the font page.
package com.tf.xcom.ccformat.dlgs;

public class TabPageFont extends javax.swing.JPanel {
}
