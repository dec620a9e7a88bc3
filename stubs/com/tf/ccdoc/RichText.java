// Stand-in for a part of the larger program that is not available here: rich text.
package com.tf.ccdoc;

public class RichText {
}
