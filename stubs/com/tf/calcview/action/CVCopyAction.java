// Stand-in for a part of the larger program that is not available here: the host's copy action.
package com.tf.calcview.action;

public abstract class CVCopyAction extends com.tf.calcview.ui.ActionBase {
}
