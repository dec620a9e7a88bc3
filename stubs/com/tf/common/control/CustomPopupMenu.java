// Stand-in for a part of the larger program that is not available here: the popup menu.
package com.tf.common.control;

public class CustomPopupMenu extends javax.swing.JPopupMenu {
}
