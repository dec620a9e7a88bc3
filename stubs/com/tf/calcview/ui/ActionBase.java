// Stand-in for a part of the larger program that is not available here: the base of the host's actions.
package com.tf.calcview.ui;

import java.net.URL;

import javax.swing.Action;
import javax.swing.ImageIcon;

/**
 * An action registered under a name. The label, description, icon and mnemonic come
 * from hooks the subclasses implement; they are read on first use, because the actions are built in
 * static initializers before the resources they read may be available.
 */
public abstract class ActionBase extends javax.swing.AbstractAction {

    /** Value key of the mnemonic used in popup menus, when it differs from the menu one. */
    public static final String POPUP_MNEMONIC_KEY = "PopupMnemonic";

    private boolean hooksRead;

    protected ActionBase(String name, ActionKey[] keys) {
        super(name);
    }

    protected abstract String getIconPath();

    protected abstract String getDescription();

    protected abstract String getLabel();

    /** The text of the action in the host's Edit menu; null when it has none of its own. */
    protected String getMenuText() {
        return null;
    }

    protected int getMnemonic() {
        return 0;
    }

    protected int getPopupMnemonic() {
        return 0;
    }

    public Object getValue(String key) {
        if (!hooksRead) {
            hooksRead = true;
            String label = HookValues.text(this::getLabel);
            if (label != null && label.length() > 0) {
                putValue(NAME, label);
            }
            HookValues.put(this, SHORT_DESCRIPTION, HookValues.text(this::getDescription));
            HookValues.putIcon(this, HookValues.text(this::getIconPath));
            HookValues.putMnemonic(this, MNEMONIC_KEY, this::getMnemonic);
            HookValues.putMnemonic(this, POPUP_MNEMONIC_KEY, this::getPopupMnemonic);
        }
        return super.getValue(key);
    }
}

/** Reads the hooks of the action bases; a hook that fails leaves its value unset. */
final class HookValues {

    private HookValues() {
    }

    static String text(java.util.function.Supplier<String> hook) {
        try {
            return hook.get();
        } catch (RuntimeException e) {
            return null;
        }
    }

    static void put(Action action, String key, Object value) {
        if (value != null) {
            action.putValue(key, value);
        }
    }

    static void putIcon(Action action, String path) {
        if (path == null) {
            return;
        }
        URL url = ActionBase.class.getClassLoader().getResource(path);
        if (url != null) {
            action.putValue(Action.SMALL_ICON, new ImageIcon(url));
        }
    }

    static void putMnemonic(Action action, String key, java.util.function.IntSupplier hook) {
        try {
            int mnemonic = hook.getAsInt();
            if (mnemonic != 0) {
                action.putValue(key, Integer.valueOf(Character.toUpperCase((char) mnemonic)));
            }
        } catch (RuntimeException e) {
            // no mnemonic
        }
    }
}
