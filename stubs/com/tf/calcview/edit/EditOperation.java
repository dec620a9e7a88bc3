// Stand-in for a part of the larger program that is not available here: an operation of the operation manager.
package com.tf.calcview.edit;

public abstract class EditOperation {
}
