// Stand-in for a part of the larger program that is not available here: clipboard content.
package com.tf.calcview.edit;

public abstract class ClipboardContent {
}
