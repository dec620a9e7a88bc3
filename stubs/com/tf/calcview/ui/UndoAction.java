// Stand-in for a part of the larger program that is not available here: the host's undo action.
package com.tf.calcview.ui;

import com.tf.calcview.CalcHost;
import com.tf.calcview.HostManager;
import com.tf.calcview.util.ComUndoManager;

import java.awt.event.ActionEvent;

/** Undoes the last edit of the active host's undo manager (Ctrl+Z). */
public class UndoAction extends CalcAction {

    public static final String ACTION_NAME = "UndoAction";

    public static final UndoAction INSTANCE = new UndoAction();

    protected UndoAction() {
        super(ACTION_NAME, new ActionEnabler[0]);
    }

    /** Returns the undo manager of the active host, or null. */
    static ComUndoManager activeManager() {
        CalcHost host = HostManager.getActiveHost();
        return host == null ? null : host.getActiveUndoManager();
    }

    public boolean isEnabled() {
        ComUndoManager manager = activeManager();
        return manager != null && manager.canUndo();
    }

    public void actionPerformed(ActionEvent e) {
        ComUndoManager manager = activeManager();
        if (manager != null && manager.canUndo()) {
            manager.undo();
        }
        update();
        RedoAction.INSTANCE.update();
    }

    protected String getIconPath() {
        return null;
    }

    protected String getDescription() {
        return null;
    }

    protected String getLabel() {
        return ViewStrings.getString("ID_MENU_STRING_UNDO");
    }
}
