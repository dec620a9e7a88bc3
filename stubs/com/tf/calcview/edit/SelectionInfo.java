// Stand-in for a part of the larger program that is not available here: a copy or edit request.
package com.tf.calcview.edit;

public class SelectionInfo {
}
