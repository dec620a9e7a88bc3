// Stand-in for a part of the larger program that is not available here: the base of the calculation actions.
package com.tf.calcview.ui;

/**
 * An action registered under a name. Like ActionBase, the label,
 * description, tooltip, icon and mnemonic come from hooks read on first use.
 */
public abstract class CalcAction extends javax.swing.AbstractAction {

    private boolean hooksRead;

    protected CalcAction(String name, ActionEnabler[] enablers) {
        super(name);
    }

    protected abstract String getIconPath();

    protected abstract String getDescription();

    protected abstract String getLabel();

    protected String getTooltip() {
        return null;
    }

    protected int getMnemonicKey() {
        return 0;
    }

    /** Refreshes the enabled state; the rules of this host leave the actions enabled. */
    public void update() {
        setEnabled(isEnabled());
    }

    public Object getValue(String key) {
        if (!hooksRead) {
            hooksRead = true;
            String label = HookValues.text(this::getLabel);
            if (label != null && label.length() > 0) {
                putValue(NAME, label);
            }
            String tip = HookValues.text(this::getTooltip);
            HookValues.put(this, SHORT_DESCRIPTION, tip != null ? tip : HookValues.text(this::getDescription));
            HookValues.putIcon(this, HookValues.text(this::getIconPath));
            HookValues.putMnemonic(this, MNEMONIC_KEY, this::getMnemonicKey);
        }
        return super.getValue(key);
    }
}
