// Stand-in for a part of the larger program that is not available here: a view controller.
package com.tf.calcview.view;

public class ViewController {
}
