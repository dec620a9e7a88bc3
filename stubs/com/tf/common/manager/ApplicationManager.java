// Stand-in for a part of the larger program that is not available here: it tells whether the
// datasheet runs as its own program (started by CalcEdit.main) or inside a host application.
package com.tf.common.manager;

public class ApplicationManager {

    private static boolean standalone;

    public static boolean isStandalone() {
        return standalone;
    }

    public static void setStandalone(boolean value) {
        standalone = value;
    }
}
