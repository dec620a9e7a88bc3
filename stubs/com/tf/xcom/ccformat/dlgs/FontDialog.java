// Stand-in for a part of the larger program that is not available here: the font dialog constants.
package com.tf.xcom.ccformat.dlgs;

public class FontDialog {

    /** The font sizes offered, in points, ascending. */
    public static final short[] FONT_SIZES = {8, 9, 10, 11, 12, 14, 16, 18, 20, 22, 24, 26, 28, 36, 48, 72};
}
