// Stand-in for a part of the larger program that is not available here: the protection state.
package com.tf.calcview.view;

/**
 * Whether sheet protection is on, and whether locked cells may then be edited. The datasheet
 * offers no way to protect a sheet, so protection is off and locked cells stay editable.
 */
public class ProtectionOptions {

    public static final ProtectionOptions INSTANCE = new ProtectionOptions();

    public boolean isProtected() {
        return false;
    }

    /** True when locked cells may be edited although the sheet is protected. */
    public boolean allowsLockedEdit() {
        return true;
    }
}
