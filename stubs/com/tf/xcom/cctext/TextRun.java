// Stand-in for a part of the larger program that is not available here: a run of formatted text.
package com.tf.xcom.cctext;

public class TextRun {
}
