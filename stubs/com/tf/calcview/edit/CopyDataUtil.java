// Stand-in for a part of the larger program that is not available here: copy data helpers.
package com.tf.calcview.edit;

public class CopyDataUtil {
}
