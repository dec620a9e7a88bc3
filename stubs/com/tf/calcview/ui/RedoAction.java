// Stand-in for a part of the larger program that is not available here: the host's redo action.
package com.tf.calcview.ui;

import com.tf.calcview.util.ComUndoManager;

import java.awt.event.ActionEvent;

/** Redoes the last undone edit of the active host's undo manager (Ctrl+Y). */
public class RedoAction extends CalcAction {

    public static final String ACTION_NAME = "RedoAction";

    public static final RedoAction INSTANCE = new RedoAction();

    protected RedoAction() {
        super(ACTION_NAME, new ActionEnabler[0]);
    }

    public boolean isEnabled() {
        ComUndoManager manager = UndoAction.activeManager();
        return manager != null && manager.canRedo();
    }

    public void actionPerformed(ActionEvent e) {
        ComUndoManager manager = UndoAction.activeManager();
        if (manager != null && manager.canRedo()) {
            manager.redo();
        }
        update();
        UndoAction.INSTANCE.update();
    }

    protected String getIconPath() {
        return null;
    }

    protected String getDescription() {
        return null;
    }

    protected String getLabel() {
        return ViewStrings.getString("ID_MENU_STRING_REDO");
    }
}
