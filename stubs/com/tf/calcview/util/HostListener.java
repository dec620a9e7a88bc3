// Stand-in for a part of the larger program that is not available here: a listener of host events.
package com.tf.calcview.util;

public interface HostListener {
}
