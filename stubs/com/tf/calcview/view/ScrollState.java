// Stand-in for a part of the larger program that is not available here: the scroll origin.
package com.tf.calcview.view;

public class ScrollState {
}
