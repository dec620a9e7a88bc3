// Stand-in for a part of the larger program that is not available here: the key map installer.
package com.tf.calcview.view;

public abstract class InputMapBase extends javax.swing.plaf.ComponentUI {
}
