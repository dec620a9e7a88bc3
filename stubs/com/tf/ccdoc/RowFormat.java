// Stand-in for a part of the larger program that is not available here: the attributes of a row.
package com.tf.ccdoc;

import com.tf.xcom.ccutil.FormatItem;

/**
 * A row's style, height and options. The options hold the hidden and manual-height flags, so
 * copying the options copies them too. Style 0 means the row has no style of its own.
 */
public class RowFormat implements FormatItem, Cloneable {

    /** Option bit: the row is hidden. */
    public static final short HIDDEN = 1;
    /** Option bit: the height was set by hand, so automatic fitting leaves it alone. */
    public static final short MANUAL_HEIGHT = 2;

    private short style;
    private short height;
    private short options;

    public RowFormat(short height, short style, short options) {
        this.height = height;
        this.style = style;
        this.options = options;
    }

    public short getStyle() {
        return style;
    }

    public void setStyle(short style) {
        this.style = style;
    }

    /** The row carries a style of its own. */
    public boolean hasStyle() {
        return style != 0;
    }

    public short getHeight() {
        return height;
    }

    public void setHeight(short height) {
        this.height = height;
    }

    public short getOptions() {
        return options;
    }

    public void setOptions(short options) {
        this.options = options;
    }

    public boolean isHidden() {
        return (options & HIDDEN) != 0;
    }

    public void setHidden(boolean hidden) {
        setOption(HIDDEN, hidden);
    }

    public boolean isManualHeight() {
        return (options & MANUAL_HEIGHT) != 0;
    }

    public void setManualHeight(boolean manual) {
        setOption(MANUAL_HEIGHT, manual);
    }

    public boolean isAutoFit() {
        return !isManualHeight();
    }

    private void setOption(short bit, boolean on) {
        options = (short) (on ? options | bit : options & ~bit);
    }

    /** Rows of this editor are never rotated. */
    public int getTextOrientation() {
        return 0;
    }

    public int getTextRotation() {
        return 0;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e);
        }
    }
}
