// Stand-in for a part of the larger program that is not available here: the host's close action.
package com.tf.calcview.action;

import com.tf.calcview.CalcHost;
import com.tf.calcview.HostManager;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.SwingUtilities;

/** Closes the active host window as its close box does (Ctrl+W, Ctrl+F4). */
public class CVCloseAction extends javax.swing.AbstractAction {

    public static final String ACTION_NAME = "CloseAction";

    public static final CVCloseAction INSTANCE = new CVCloseAction(ACTION_NAME);

    protected CVCloseAction(String name) {
        super(name);
    }

    public void actionPerformed(ActionEvent e) {
        CalcHost host = HostManager.getActiveHost();
        Window window = null;
        if (host instanceof Window) {
            window = (Window) host;
        } else if (e != null && e.getSource() instanceof Component) {
            window = SwingUtilities.getWindowAncestor((Component) e.getSource());
        }
        if (window != null) {
            window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
        }
    }
}
