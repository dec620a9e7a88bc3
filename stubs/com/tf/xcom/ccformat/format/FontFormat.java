// Stand-in for a part of the larger program that is not available here: a font format.
package com.tf.xcom.ccformat.format;

import java.util.Objects;

/**
 * A font: name, size in points, charset, bold, italic, underline, strikeout, outline, shadow,
 * super- or subscript and a colour index (0 = automatic). A plain value with equals, hashCode and
 * clone over all fields; pooled in FontFormatTable.
 * Script codes: 0 none, 1 superscript, 2 subscript (the font dialog also passes 33 and 34).
 * Underline codes: 0 none, 1 single (other bytes are stored as given).
 */
public class FontFormat implements Cloneable {

    /** getStyle() bit for bold. */
    public static final int BOLD = 1;
    /** getStyle() bit for italic. */
    public static final int ITALIC = 2;

    private String name = "SansSerif";
    private float size = 10;
    private byte charset;
    private boolean bold;
    private boolean italic;
    private byte script;
    private byte underline;
    private boolean strikeout;
    private boolean outline;
    private boolean shadow;
    private byte color;

    /** The default font: SansSerif, 10 points, plain. */
    public FontFormat() {
    }

    public FontFormat(String name, short size, byte charset, boolean bold, boolean italic, byte script,
            boolean underline, boolean strikeout, boolean outline) {
        this.name = name;
        this.size = size;
        this.charset = charset;
        this.bold = bold;
        this.italic = italic;
        this.script = script;
        this.underline = (byte) (underline ? 1 : 0);
        this.strikeout = strikeout;
        this.outline = outline;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The size in points; -1 when unknown. */
    public float getSize() {
        return size;
    }

    public void setSize(float size) {
        this.size = size;
    }

    /** The size in whole points. */
    public int getPointSize() {
        return Math.round(size);
    }

    public boolean isBold() {
        return bold;
    }

    /** 1 when bold, else 0. */
    public byte getBold() {
        return (byte) (bold ? 1 : 0);
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public boolean isItalic() {
        return italic;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    /** BOLD and ITALIC bits, as java.awt.Font styles. */
    public int getStyle() {
        return (bold ? BOLD : 0) | (italic ? ITALIC : 0);
    }

    public byte getUnderline() {
        return underline;
    }

    public void setUnderline(byte underline) {
        this.underline = underline;
    }

    public boolean isUnderline() {
        return underline != 0;
    }

    public byte getColor() {
        return color;
    }

    public void setColor(byte color) {
        this.color = color;
    }

    public boolean isStrikeout() {
        return strikeout;
    }

    public void setStrikeout(boolean strikeout) {
        this.strikeout = strikeout;
    }

    public boolean isSuperscript() {
        return script == 1;
    }

    public void setSuperscript(boolean on) {
        if (on) {
            script = 1;
        } else if (script == 1) {
            script = 0;
        }
    }

    public boolean isSubscript() {
        return script == 2;
    }

    public void setSubscript(boolean on) {
        if (on) {
            script = 2;
        } else if (script == 2) {
            script = 0;
        }
    }

    public boolean isOutline() {
        return outline;
    }

    public boolean isShadow() {
        return shadow;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e);
        }
    }

    public boolean equals(Object o) {
        if (!(o instanceof FontFormat)) {
            return false;
        }
        FontFormat f = (FontFormat) o;
        return Objects.equals(name, f.name) && Float.compare(size, f.size) == 0 && charset == f.charset
                && bold == f.bold && italic == f.italic && script == f.script && underline == f.underline
                && strikeout == f.strikeout && outline == f.outline && shadow == f.shadow && color == f.color;
    }

    public int hashCode() {
        return Objects.hash(name, size, charset, bold, italic, script, underline, strikeout, outline, shadow, color);
    }
}
