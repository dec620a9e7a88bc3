// Stand-in for a part of the larger program that is not available here: a deferred range edit.
package com.tf.calcview.edit;

public class RangeEdit implements com.tf.calcview.edit.EditCommand {
}
