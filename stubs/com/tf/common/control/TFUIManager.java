// Stand-in for a part of the larger program that is not available here: UI defaults.
package com.tf.common.control;

public class TFUIManager {
}
