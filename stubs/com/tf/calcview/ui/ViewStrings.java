// Stand-in for a part of the larger program that is not available here: the host's view strings.
package com.tf.calcview.ui;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** The strings of the host's views and menus (bundle com.tf.calcview.ui.ViewStrings). */
public class ViewStrings {

    private static ResourceBundle bundle;

    static {
        try {
            bundle = ResourceBundle.getBundle("com.tf.calcview.ui.ViewStrings");
        } catch (MissingResourceException e) {
            bundle = null;
        }
    }

    /** Returns the string of the given key, or the key itself when there is none. */
    public static String getString(String key) {
        if (bundle != null && bundle.containsKey(key)) {
            return bundle.getString(key);
        }
        return key;
    }
}
