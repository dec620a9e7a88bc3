// Stand-in for a part of the larger program that is not available here: message boxes.
package com.tf.common.control;

public class MessageDialog {
}
