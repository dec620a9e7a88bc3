// Stand-in for a part of the larger program that is not available here: the key map installer.
package com.tf.calcview.view;

import com.tf.calcview.ui.RedoAction;
import com.tf.calcview.ui.UndoAction;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ActionMapUIResource;
import javax.swing.plaf.ComponentInputMapUIResource;
import javax.swing.plaf.PanelUI;

/**
 * The UI of a book view: it installs the view's keys and actions. The subclass gives the key
 * map (createInputMap), bound while the view has the focus; the actions come from the view's
 * getEditActionMap(), plus select-all and the host's undo and redo (Ctrl+Z, Ctrl+Y, which also
 * work while a cell is edited). The view gets the EditActionKeys that its key actions work on,
 * as client property "SelectionManipulationImpl".
 * <p>
 * It runs while the view is being constructed, so it uses nothing of the view but
 * getEditActionMap().
 */
public abstract class InputMapBase extends PanelUI {

    /** The view's key bindings: key stroke to action name. */
    protected abstract InputMap createInputMap(JComponent c);

    public void installUI(JComponent c) {
        LookAndFeel.installColorsAndFont(c, "Panel.background", "Panel.foreground", "Panel.font");
        SwingUtilities.replaceUIInputMap(c, JComponent.WHEN_FOCUSED, createInputMap(c));

        int shortcut = Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx();
        InputMap hostKeys = new ComponentInputMapUIResource(c);
        hostKeys.put(KeyStroke.getKeyStroke(KeyEvent.VK_Z, shortcut), UndoAction.ACTION_NAME);
        hostKeys.put(KeyStroke.getKeyStroke(KeyEvent.VK_Y, shortcut), RedoAction.ACTION_NAME);
        SwingUtilities.replaceUIInputMap(c, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, hostKeys);

        ActionMap actions = new ActionMapUIResource();
        actions.setParent(((BookView) c).getEditActionMap());
        actions.put(EditActionKeys.SELECT_ALL_ACTION.getValue(javax.swing.Action.NAME), EditActionKeys.SELECT_ALL_ACTION);
        actions.put(UndoAction.ACTION_NAME, UndoAction.INSTANCE);
        actions.put(RedoAction.ACTION_NAME, RedoAction.INSTANCE);
        SwingUtilities.replaceUIActionMap(c, actions);

        c.putClientProperty(EditActionKeys.PROPERTY, new EditActionKeys(c));
    }

    public void uninstallUI(JComponent c) {
        SwingUtilities.replaceUIInputMap(c, JComponent.WHEN_FOCUSED, null);
        SwingUtilities.replaceUIInputMap(c, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, null);
        SwingUtilities.replaceUIActionMap(c, null);
        c.putClientProperty(EditActionKeys.PROPERTY, null);
    }
}
