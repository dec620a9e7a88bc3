// Stand-in for a part of the larger program that is not available here: the cell editor panel.
package com.tf.calcview.control.text;

public abstract class TextEditorPanel extends javax.swing.JPanel {
}
