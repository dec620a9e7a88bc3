// Stand-in for a part of the larger program that is not available here: the book view container.
package com.tf.calcview.view;

public abstract class BookView extends javax.swing.JPanel {
}
