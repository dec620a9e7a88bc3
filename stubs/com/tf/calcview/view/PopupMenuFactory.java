// Stand-in for a part of the larger program that is not available here: the popup menu factory.
package com.tf.calcview.view;

public class PopupMenuFactory {
}
