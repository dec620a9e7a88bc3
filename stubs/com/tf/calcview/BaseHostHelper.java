// Stand-in for a part of the larger program that is not available here: the host helper base.
package com.tf.calcview;

public abstract class BaseHostHelper implements com.tf.calcview.util.HostHelper {
}
