// Stand-in for a part of the larger program that is not available here: image loading.
package com.tf.common.awt;

public class ImageLoader {
}
