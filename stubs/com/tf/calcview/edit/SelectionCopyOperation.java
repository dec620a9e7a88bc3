// Stand-in for a part of the larger program that is not available here: the copy or cut operation.
package com.tf.calcview.edit;

public class SelectionCopyOperation extends com.tf.calcview.edit.EditOperation {
}
