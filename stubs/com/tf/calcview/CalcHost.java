// Stand-in for a part of the larger program that is not available here: the host window that holds a book view.
package com.tf.calcview;

public interface CalcHost extends com.tf.calcview.util.HostListener {
}
