// Stand-in for a part of the larger program that is not available here: the protection state.
package com.tf.calcview.view;

public class ProtectionOptions {
}
