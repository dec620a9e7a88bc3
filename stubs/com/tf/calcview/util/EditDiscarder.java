// Stand-in for a part of the larger program that is not available here: undo managers that drop the edits of a node.
package com.tf.calcview.util;

public interface EditDiscarder {
}
