// Stand-in for a part of the larger program that is not available here: a cell format.
package com.tf.xcom.ccformat.format;

import java.util.Arrays;

/**
 * A cell format: alignment, orientation, wrapping, indent, borders, fill pattern, protection,
 * the index of its font in the book's FontFormatTable and of its number format in the book's
 * number-format table. A plain value: every setter is read back by its getter, equals and
 * hashCode cover all fields, clone copies them all. Formats are pooled in CellFormatTable; a
 * cell's style index is the index of its format there.
 * <p>
 * Codes: horizontal alignment 0 general, 1 left, 2 center, 3 right, 4 fill, 5 justify,
 * 6 center across selection, 7 distributed; getHorizontalAlignment() gives it shifted by 23.
 * Vertical alignment 0 top, 1 center, 2 bottom (the default), 3 justify, 4 distributed;
 * getVerticalAlignment() gives it shifted by 19. Reading order 0 context, 1 left-to-right,
 * 2 right-to-left; getReadingOrder() gives it shifted by 13. Border styles and colours are bytes
 * stored as given (style 0 = none).
 */
public class CellFormat implements TableFormat, Cloneable {

    private static final int ALIGN_SHIFT = 23;
    private static final int VALIGN_SHIFT = 19;
    private static final int READING_SHIFT = 13;

    private int attributeIndex;
    private short styleIndex;
    private short fontIndex;
    private short numberFormatIndex;

    private byte horizontalAlign;
    private byte verticalAlign = 2;
    private byte orientation;
    private int rotation;
    private int distance;
    private short indent;
    private boolean wrapText;
    private boolean shrinkToFit;
    private byte readingOrder;
    private boolean merged;
    private boolean arrayFormula;

    private boolean locked = true;
    private boolean hidden;

    private byte pattern;
    private byte patternBackColor;
    private byte patternForeColor;

    private byte topBorderStyle, leftBorderStyle, bottomBorderStyle, rightBorderStyle;
    private byte topBorderColor, leftBorderColor, bottomBorderColor, rightBorderColor;
    private byte diagonalStyle, diagonalColor, slashStyle;
    private byte borderSide;
    private boolean verticalLines, horizontalLines;

    /** The default format: general alignment at the bottom, locked, font 0, number format 0. */
    public CellFormat() {
    }

    // ---- indexes

    public int getAttributeIndex() {
        return attributeIndex;
    }

    /** The index of the named cell style this format is based on. */
    public short getStyleIndex() {
        return styleIndex;
    }

    /** The index of the font in the book's FontFormatTable. */
    public short getFontIndex() {
        return fontIndex;
    }

    public void setFontIndex(short fontIndex) {
        this.fontIndex = fontIndex;
    }

    /** The index of the number format (a FormatStyle) in the book's number-format table. */
    public short getNumberFormatIndex() {
        return numberFormatIndex;
    }

    public void setNumberFormatIndex(short index) {
        this.numberFormatIndex = index;
    }

    // ---- alignment

    /** The horizontal alignment code shifted into place (code << 23). */
    public int getHorizontalAlignment() {
        return (horizontalAlign & 7) << ALIGN_SHIFT;
    }

    /** The vertical alignment code shifted into place (code << 19). */
    public int getVerticalAlignment() {
        return (verticalAlign & 7) << VALIGN_SHIFT;
    }

    public byte getHorizontalAlign() {
        return horizontalAlign;
    }

    public void setHorizontalAlign(byte align) {
        this.horizontalAlign = align;
    }

    public byte getVerticalAlign() {
        return verticalAlign;
    }

    public void setVerticalAlign(byte align) {
        this.verticalAlign = align;
    }

    /** True when the horizontal alignment is other than general. */
    public boolean isHorizontalAligned() {
        return horizontalAlign != 0;
    }

    /** True when the vertical alignment is other than bottom. */
    public boolean isVerticalAligned() {
        return verticalAlign != 2;
    }

    /** 0 horizontal text, 1 vertical (stacked) text. */
    public byte getOrientation() {
        return orientation;
    }

    public void setOrientation(byte orientation) {
        this.orientation = orientation;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public short getIndent() {
        return indent;
    }

    public void setIndent(int indent) {
        this.indent = (short) indent;
    }

    public boolean isWrapText() {
        return wrapText;
    }

    public void setWrapText(boolean wrap) {
        this.wrapText = wrap;
    }

    public boolean isShrinkToFit() {
        return shrinkToFit;
    }

    public void setShrinkToFit(boolean shrink) {
        this.shrinkToFit = shrink;
    }

    /** The reading order shifted into place: 0 context, 1 << 13 left-to-right, 2 << 13 right-to-left. */
    public int getReadingOrder() {
        return readingOrder << READING_SHIFT;
    }

    /** True sets right-to-left, false left-to-right. */
    public void setReadingDirection(boolean rightToLeft) {
        this.readingOrder = (byte) (rightToLeft ? 2 : 1);
    }

    public boolean isMerged() {
        return merged;
    }

    public boolean isArrayFormula() {
        return arrayFormula;
    }

    // ---- protection

    public boolean isLocked() {
        return locked;
    }

    /** True when the cell's formula is hidden. */
    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    // ---- fill

    public byte getPattern() {
        return pattern;
    }

    public void setPattern(byte pattern) {
        this.pattern = pattern;
    }

    public void setPatternBackColor(byte color) {
        this.patternBackColor = color;
    }

    public void setPatternForeColor(byte color) {
        this.patternForeColor = color;
    }

    // ---- borders

    public byte getTopBorderStyle() {
        return topBorderStyle;
    }

    public void setTopBorder(byte style) {
        this.topBorderStyle = style;
    }

    public byte getTopBorderColor() {
        return topBorderColor;
    }

    public void setTopBorderColor(byte color) {
        this.topBorderColor = color;
    }

    public byte getLeftBorderStyle() {
        return leftBorderStyle;
    }

    public void setLeftBorder(byte style) {
        this.leftBorderStyle = style;
    }

    public byte getLeftBorderColor() {
        return leftBorderColor;
    }

    public void setLeftBorderColor(byte color) {
        this.leftBorderColor = color;
    }

    public byte getBottomBorderStyle() {
        return bottomBorderStyle;
    }

    public void setBottomBorder(byte style) {
        this.bottomBorderStyle = style;
    }

    public byte getBottomBorderColor() {
        return bottomBorderColor;
    }

    public void setBottomBorderColor(byte color) {
        this.bottomBorderColor = color;
    }

    public byte getRightBorderStyle() {
        return rightBorderStyle;
    }

    public void setRightBorder(byte style) {
        this.rightBorderStyle = style;
    }

    public byte getRightBorderColor() {
        return rightBorderColor;
    }

    public void setRightBorderColor(byte color) {
        this.rightBorderColor = color;
    }

    public byte getDiagonalStyle() {
        return diagonalStyle;
    }

    public byte getDiagonalColor() {
        return diagonalColor;
    }

    public byte getSlashStyle() {
        return slashStyle;
    }

    public byte getBorderSide() {
        return borderSide;
    }

    /** 1 when vertical lines are set, else 0. */
    public byte getVerticalBorder() {
        return (byte) (verticalLines ? 1 : 0);
    }

    public void setVerticalLines(boolean on) {
        this.verticalLines = on;
    }

    /** 1 when horizontal lines are set, else 0. */
    public byte getHorizontalBorder() {
        return (byte) (horizontalLines ? 1 : 0);
    }

    public void setHorizontalLines(boolean on) {
        this.horizontalLines = on;
    }

    // ---- value

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e);
        }
    }

    private Object[] fields() {
        return new Object[] {attributeIndex, styleIndex, fontIndex, numberFormatIndex, horizontalAlign, verticalAlign,
            orientation, rotation, distance, indent, wrapText, shrinkToFit, readingOrder, merged, arrayFormula, locked,
            hidden, pattern, patternBackColor, patternForeColor, topBorderStyle, leftBorderStyle, bottomBorderStyle,
            rightBorderStyle, topBorderColor, leftBorderColor, bottomBorderColor, rightBorderColor, diagonalStyle,
            diagonalColor, slashStyle, borderSide, verticalLines, horizontalLines};
    }

    public boolean equals(Object o) {
        return o instanceof CellFormat && Arrays.equals(fields(), ((CellFormat) o).fields());
    }

    public int hashCode() {
        return Arrays.hashCode(fields());
    }
}
