// Stand-in for a part of the larger program that is not available here: screen helpers.
package com.tf.calcview.util;

public class ScreenUtil {
}
