// Stand-in for a part of the larger program that is not available here: unit conversion.
package com.tf.xcom.util;

public class UnitConverter {
}
