// Stand-in for a part of the larger program that is not available here: the row header's mouse handler.
package com.tf.calcview.view;

public class RowHeaderMouseHandler extends javax.swing.event.MouseInputAdapter {
}
