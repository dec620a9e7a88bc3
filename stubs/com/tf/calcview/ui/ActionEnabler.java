// Stand-in for a part of the larger program that is not available here: an action enabling rule.
package com.tf.calcview.ui;

/** A rule that an action names to say when it is enabled. */
public interface ActionEnabler {
}
