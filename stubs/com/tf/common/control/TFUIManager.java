// Stand-in for a part of the larger program that is not available here: UI defaults.
package com.tf.common.control;

public class TFUIManager {

    /**
     * Sets up the UI defaults before the first window is built. The datasheet keeps the look and
     * feel that Swing installs, so there is nothing to change.
     */
    public static void initialize() {
    }
}
