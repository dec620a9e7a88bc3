// Stand-in for a part of the larger program that is not available here: font formats as text attributes.
package com.tf.calcview.util;

import com.tf.ccdoc.BookModel;
import com.tf.xcom.ccformat.format.FontFormat;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

/** Turns a cell font into the character attributes of the cell editor, and back. */
public class FormatAttributes {

    public static void applyFormat(MutableAttributeSet set, FontFormat font, StyleContext context) {
        if (font == null) {
            return;
        }
        if (font.getName() != null) {
            StyleConstants.setFontFamily(set, font.getName());
        }
        if (font.getSize() > 0) {
            StyleConstants.setFontSize(set, Math.round(font.getSize()));
        }
        StyleConstants.setBold(set, font.isBold());
        StyleConstants.setItalic(set, font.isItalic());
        StyleConstants.setUnderline(set, font.isUnderline());
        StyleConstants.setStrikeThrough(set, font.isStrikeout());
        StyleConstants.setSuperscript(set, font.isSuperscript());
        StyleConstants.setSubscript(set, font.isSubscript());
    }

    public static FontFormat toFormat(AttributeSet set, BookModel book) {
        FontFormat font = new FontFormat();
        font.setName(StyleConstants.getFontFamily(set));
        font.setSize(StyleConstants.getFontSize(set));
        font.setBold(StyleConstants.isBold(set));
        font.setItalic(StyleConstants.isItalic(set));
        font.setUnderline((byte) (StyleConstants.isUnderline(set) ? 1 : 0));
        font.setStrikeout(StyleConstants.isStrikeThrough(set));
        font.setSuperscript(StyleConstants.isSuperscript(set));
        font.setSubscript(StyleConstants.isSubscript(set));
        return font;
    }
}
