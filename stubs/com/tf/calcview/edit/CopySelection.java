// Stand-in for a part of the larger program that is not available here: the marker of a copied selection.
package com.tf.calcview.edit;

public class CopySelection {
}
