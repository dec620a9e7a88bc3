// Stand-in for a part of the larger program that is not available here: the base of the insert actions.
package com.tf.calc.action;

public abstract class InsertActionBase extends com.tf.calcview.ui.ActionBase {
}
