// Stand-in for a part of the larger program that is not available here: property names.
package com.tf.calcview.util;

public class PropertyNames {
}
