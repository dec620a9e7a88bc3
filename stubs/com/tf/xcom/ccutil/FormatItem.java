// Stand-in for a part of the larger program that is not available here: items that carry a style.
package com.tf.xcom.ccutil;

public interface FormatItem {

    /** The style index of the item (an index into the book's cell format table). */
    short getStyle();

    Object clone();
}
