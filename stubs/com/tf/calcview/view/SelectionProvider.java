// Stand-in for a part of the larger program that is not available here: a selection source.
package com.tf.calcview.view;

public class SelectionProvider {
}
