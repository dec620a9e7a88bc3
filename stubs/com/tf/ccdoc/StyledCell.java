// Stand-in for a part of the larger program that is not available here: cells that carry a book's style.
package com.tf.ccdoc;

import com.tf.xcom.ccformat.format.CellFormat;

/** Cells whose style index belongs to a book. */
public interface StyledCell {

    /** The style of one book as a style of another: the same format, registered in the other book. */
    static short convertStyle(BookModel from, BookModel to, short style) {
        if (from == to) {
            return style;
        }
        CellFormat format = (CellFormat) from.getCellFormatTable().getFormat(style).clone();
        return (short) to.getCellFormatTable().register(format);
    }

    /** The cell now belongs to the book; its style is already one of that book's. */
    default void setBook(BookModel book) {
    }
}
