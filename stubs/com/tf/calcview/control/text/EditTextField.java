// Stand-in for a part of the larger program that is not available here: the host's edit field.
package com.tf.calcview.control.text;

public class EditTextField extends javax.swing.JTextField {
}
