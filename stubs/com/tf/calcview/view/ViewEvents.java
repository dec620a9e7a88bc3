// Stand-in for a part of the larger program that is not available here: view events.
package com.tf.calcview.view;

public class ViewEvents {
}
