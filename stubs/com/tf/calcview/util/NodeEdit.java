// Stand-in for a part of the larger program that is not available here: edits bound to a node.
package com.tf.calcview.util;

public interface NodeEdit {
}
