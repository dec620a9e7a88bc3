// Stand-in for a part of the larger program that is not available here: font size helpers.
package com.tf.xcom.cctext;

import com.tf.xcom.ccformat.format.FontFormatTable;

public class FontSizeUtil {

    /** The size in points of the font at the index of the pool. */
    public static float getFontSize(short fontIndex, FontFormatTable fonts) {
        return fonts.getFormat(fontIndex).getSize();
    }
}
