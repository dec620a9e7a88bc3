// Stand-in for a part of the larger program that is not available here: the host's edit field.
package com.tf.calcview.control.text;

/** A one-line edit field of the host, whose document holds styled text. */
public class EditTextField extends javax.swing.JTextField {

    public EditTextField() {
        super(new CellStyledDocument(), null, 0);
    }
}
