// Stand-in for a part of the larger program that is not available here: debug switches.
package com.tf.common.debug;

public class Debug {

    /** Debug output is on when the system property "com.tf.debug" is "true". */
    public static final boolean ENABLED = Boolean.getBoolean("com.tf.debug");

    /**
     * Prints the stack trace of a problem that was caught and passed over.
     */
    public static void trace(Throwable t) {
        t.printStackTrace();
    }
}
