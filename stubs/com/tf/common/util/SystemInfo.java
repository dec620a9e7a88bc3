// Stand-in for a part of the larger program that is not available here: system switches.
package com.tf.common.util;

public class SystemInfo {

    /**
     * True where XOR painting does not work, so outlines are drawn plainly. Set with the system
     * property "com.tf.noXor".
     */
    public static boolean isXorModeDisabled() {
        return Boolean.getBoolean("com.tf.noXor");
    }

    /**
     * True when a mouse press on a view makes its document the active one (several documents
     * open at once). The datasheet window shows one document, so this is off unless the system
     * property "com.tf.activateOnPress" is set.
     */
    public static boolean isActivateOnPress() {
        return Boolean.getBoolean("com.tf.activateOnPress");
    }
}
