// Stand-in for a part of the larger program that is not available here: a style of a book.
package com.tf.ccdoc;

public class StyleReference {
}
