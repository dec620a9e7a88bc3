// Stand-in for a part of the larger program that is not available here: the host's strings.
package com.tf.calcview.ui;

public class ViewStrings {
}
