// Stand-in for a part of the larger program that is not available here: a hit-test result.
package com.tf.calcview.view;

public class ViewConstants {
}
