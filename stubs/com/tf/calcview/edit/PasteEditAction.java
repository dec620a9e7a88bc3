// Stand-in for a part of the larger program that is not available here: the paste marker access.
package com.tf.calcview.edit;

public interface PasteEditAction {
}
