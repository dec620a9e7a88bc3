// Stand-in for a part of the larger program that is not available here: a run of formatted text.
package com.tf.xcom.cctext;

/**
 * A run of rich text: from its offset (counted in the cell text without a leading apostrophe) up
 * to the next run, the text uses the font at its font index in the book's FontFormatTable.
 */
public class TextRun implements Cloneable {

    private final short offset;
    private final short fontIndex;

    public TextRun(short offset, short fontIndex) {
        this.offset = offset;
        this.fontIndex = fontIndex;
    }

    public short getOffset() {
        return offset;
    }

    public short getFontIndex() {
        return fontIndex;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e);
        }
    }
}
