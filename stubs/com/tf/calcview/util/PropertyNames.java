// Stand-in for a part of the larger program that is not available here: the host's property names.
package com.tf.calcview.util;

/** The names of the host's property change events. */
public class PropertyNames {

    /** Fired when another sheet of the book becomes the one shown. */
    public static final String ACTIVE_SHEET = "activeSheet";

    /** True for the names of the events that change the sheet shown. */
    public static boolean isSheetChangeProperty(String name) {
        return ACTIVE_SHEET.equals(name);
    }
}
