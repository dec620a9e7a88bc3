// Stand-in for a part of the larger program that is not available here: mouse event helpers.
package com.tf.common.swing;

public class MouseEvents {
}
