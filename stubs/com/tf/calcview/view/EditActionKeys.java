// Stand-in for a part of the larger program that is not available here: the cell cursor actions.
package com.tf.calcview.view;

public class EditActionKeys {
}
