// Stand-in for a part of the larger program that is not available here: an action key.
package com.tf.calcview.ui;

public class DeleteColumnKey extends com.tf.calcview.ui.ActionKey {
}
