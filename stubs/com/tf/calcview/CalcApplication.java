// Stand-in for a part of the larger program that is not available here: the application object.
package com.tf.calcview;

/**
 * The application a host window belongs to; it gives its name to message boxes.
 */
public class CalcApplication {

    private final String name;

    private CalcApplication(String name) {
        this.name = name;
    }

    /**
     * Creates the application with the given name. The second argument (application options)
     * may be null.
     */
    public static CalcApplication create(String name, Object options) {
        return new CalcApplication(name);
    }

    public String getName() {
        return name;
    }
}
