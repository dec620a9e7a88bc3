// Stand-in for a part of the larger program that is not available here: the column header's mouse handler.
package com.tf.calcview.view;

public class ColumnHeaderMouseHandler extends javax.swing.event.MouseInputAdapter {
}
