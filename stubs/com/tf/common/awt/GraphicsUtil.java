// Stand-in for a part of the larger program that is not available here: graphics helpers.
package com.tf.common.awt;

public class GraphicsUtil {
}
