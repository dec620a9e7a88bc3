// Stand-in for a part of the larger program that is not available here: the sheet pane's mouse handler.
package com.tf.calcview.view;

public class CellMouseHandler extends javax.swing.event.MouseInputAdapter {
}
