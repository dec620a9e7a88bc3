// Stand-in for a part of the larger program that is not available here: the frame base.
package com.tf.common.control;

public class TFFrame extends javax.swing.JFrame {
}
