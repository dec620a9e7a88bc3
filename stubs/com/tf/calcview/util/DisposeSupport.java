// Stand-in for a part of the larger program that is not available here: the dispose support of a host.
package com.tf.calcview.util;

/** What a host hands out to those that must be told when it is disposed. */
public class DisposeSupport {
}
