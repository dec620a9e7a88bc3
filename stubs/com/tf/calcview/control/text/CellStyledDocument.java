// Stand-in for a part of the larger program that is not available here: the cell editor's document.
package com.tf.calcview.control.text;

public class CellStyledDocument extends javax.swing.text.DefaultStyledDocument {
}
