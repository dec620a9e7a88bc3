// Stand-in for a part of the larger program that is not available here: platform tests.
package com.tf.common.util;

public class PlatformUtil {
}
