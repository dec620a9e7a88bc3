// Stand-in for a part of the larger program that is not available here: clipboard content holding text.
package com.tf.calcview.edit;

public class TextClipboardContent extends com.tf.calcview.edit.ClipboardContent {
}
