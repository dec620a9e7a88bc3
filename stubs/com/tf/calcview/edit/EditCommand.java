// Stand-in for a part of the larger program that is not available here: an edit command.
package com.tf.calcview.edit;

public interface EditCommand {
}
