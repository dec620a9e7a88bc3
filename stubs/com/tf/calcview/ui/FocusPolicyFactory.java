// Stand-in for a part of the larger program that is not available here: the host's focus policy.
package com.tf.calcview.ui;

public class FocusPolicyFactory {
}
