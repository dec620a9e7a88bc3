// Stand-in for a part of the larger program that is not available here: the cell editor's text pane.
package com.tf.calcview.control.text;

public class CellTextPane extends javax.swing.JTextPane {
}
