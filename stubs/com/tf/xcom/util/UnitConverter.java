// Stand-in for a part of the larger program that is not available here: unit conversion.
package com.tf.xcom.util;

/** Sizes are stored in internal units of one point, one pixel at scale 1: the views add stored row heights to pixel offsets. */
public class UnitConverter {

    public static final int UNITS_PER_POINT = 1;

    /** A size in points as internal units. */
    public static int toInternalUnits(short points) {
        return points * UNITS_PER_POINT;
    }

    /** A size in points as internal units, rounded. */
    public static int pointsToInternal(double points) {
        return (int) Math.round(points * UNITS_PER_POINT);
    }
}
