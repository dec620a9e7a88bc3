// Stand-in for a part of the larger program that is not available here: the style of inserted cells.
package com.tf.calcview.util;

/** Decides the style that inserted rows, columns or cells take from their neighbours. */
public class InsertionStyles {

    /**
     * Returns the style for cells inserted between a neighbour before (above or left) with the
     * style before and one after with the style after: they take the style of the one before.
     */
    public static short resolve(Object book, short before, short after) {
        return before;
    }
}
