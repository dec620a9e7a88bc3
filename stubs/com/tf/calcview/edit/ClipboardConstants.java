// Stand-in for a part of the larger program that is not available here: the shared clipboard.
package com.tf.calcview.edit;

public interface ClipboardConstants {
}
