// Stand-in for a part of the larger program that is not available here: the text attribute helpers of the cell editor.
package com.tf.calcview.control.text;

public class TextEditSupport {
}
