// Stand-in for a part of the larger program that is not available here: platform tests.
package com.tf.common.util;

public class PlatformUtil {

    /** True on macOS. */
    public static boolean isMac() {
        return System.getProperty("os.name", "").toLowerCase().startsWith("mac");
    }
}
