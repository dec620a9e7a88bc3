// Stand-in for a part of the larger program that is not available here: resource bundles.
package com.tf.common.util;

public class Resources {
}
