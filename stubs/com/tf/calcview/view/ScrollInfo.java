// Stand-in for a part of the larger program that is not available here: scroll information.
package com.tf.calcview.view;

public class ScrollInfo {
}
