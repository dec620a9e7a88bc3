// Stand-in for a part of the larger program that is not available here: the operation manager.
package com.tf.calcview.edit;

public interface EditOperations {
}
