// Stand-in for a part of the larger program that is not available here: cell to pixel coordinates.
package com.tf.ccdoc;

public class CoordinateMapper {
}
