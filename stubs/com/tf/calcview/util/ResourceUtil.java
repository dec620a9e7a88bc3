// Stand-in for a part of the larger program that is not available here: resource helpers.
package com.tf.calcview.util;

import com.tf.common.util.Resources;

/** Reads strings of a bundle; a missing key gives null instead of an exception. */
public class ResourceUtil {

    public static String getString(Resources resources, String key) {
        try {
            return resources.getString(key);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Returns the strings under prefix0 .. prefix(count-1); a missing one is "". */
    public static String[] getStrings(Resources resources, String prefix, int count) {
        String[] strings = new String[count];
        for (int i = 0; i < count; i++) {
            String s = getString(resources, prefix + i);
            strings[i] = s == null ? "" : s;
        }
        return strings;
    }
}
