// Stand-in for a part of the larger program that is not available here: a view adjuster.
package com.tf.calcview.view;

public interface ViewAdjuster {
}
