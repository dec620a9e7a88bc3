// Stand-in for a part of the larger program that is not available here: the copied selection.
package com.tf.calcview.edit;

public class CVSelectionCopyData extends com.tf.calcview.edit.ClipboardContent {
}
