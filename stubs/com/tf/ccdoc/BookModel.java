// Stand-in for a part of the larger program that is not available here: the book.
package com.tf.ccdoc;

public class BookModel {
}
