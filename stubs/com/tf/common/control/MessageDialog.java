// Stand-in for a part of the larger program that is not available here: message boxes.
package com.tf.common.control;

import java.awt.Component;

import javax.swing.JOptionPane;

public class MessageDialog {

    /**
     * Shows a message box; the type is a JOptionPane message type (2 = warning).
     */
    public static void showMessage(Component parent, String message, String title, int messageType) {
        JOptionPane.showMessageDialog(parent, message, title, messageType);
    }

    /**
     * Asks a question; the option type is a JOptionPane option type. Returns the JOptionPane
     * result, e.g. YES_OPTION.
     */
    public static int showConfirm(Component parent, String message, String title, int optionType) {
        return JOptionPane.showConfirmDialog(parent, message, title, optionType);
    }
}
