// Stand-in for a part of the larger program that is not available here: resource helpers.
package com.tf.calcview.util;

public class ResourceUtil {
}
