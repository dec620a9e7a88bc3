// Stand-in for a part of the larger program that is not available here: clipboard content holding a copied selection.
package com.tf.calcview.edit;

public class SelectionClipboardContent extends com.tf.calcview.edit.ClipboardContent {
}
