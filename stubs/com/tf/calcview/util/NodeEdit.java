// Stand-in for a part of the larger program that is not available here: an edit of one node.
package com.tf.calcview.util;

/** An undoable edit that belongs to one node (a sheet). */
public interface NodeEdit {

    Object getNode();
}
