// Stand-in for a part of the larger program that is not available here: the text attribute helpers of the cell editor.
package com.tf.calcview.control.text;

import com.tf.calcview.util.FormatAttributes;
import com.tf.ccdoc.BookModel;
import com.tf.xcom.ccformat.format.CellFormat;

import java.awt.Component;
import java.awt.KeyboardFocusManager;

import javax.swing.JComponent;
import javax.swing.text.AttributeSet;
import javax.swing.text.JTextComponent;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/** Paragraph and character attribute helpers of the cell editor. */
public class TextEditSupport {

    private static TextEditHost host;

    /** Sets the view that hosts the cell editor. */
    public static void setHost(TextEditHost editHost) {
        host = editHost;
    }

    /** Returns the view that hosts the cell editor. */
    public static TextEditHost getHost() {
        return host;
    }

    /** Returns the character attributes of a cell format's font, read from the host's book. */
    public static AttributeSet createAttributes(CellFormat format) {
        SimpleAttributeSet attributes = new SimpleAttributeSet();
        BookModel book = host.getBook();
        FormatAttributes.applyFormat(attributes, book.getFontFormatTable().getFormat(format.getFontIndex()),
                book.getStyleContext());
        return attributes;
    }

    /** Merges character attributes into the whole document, its closing line break included. */
    public static void applyAttributes(StyledDocument doc, AttributeSet attributes) {
        if (attributes.getAttributeCount() > 0) {
            doc.setCharacterAttributes(0, doc.getLength() + 1, attributes, false);
        }
    }

    /** Sets the paragraph alignment (StyleConstants.ALIGN_LEFT, ALIGN_CENTER, ALIGN_RIGHT). */
    public static void setAlignment(MutableAttributeSet attributes, int alignment) {
        StyleConstants.setAlignment(attributes, alignment);
    }

    /** Returns the paragraph alignment: 1 centred, 2 right, otherwise left. */
    public static int getAlignment(AttributeSet attributes) {
        return StyleConstants.getAlignment(attributes);
    }

    public static void setLeftIndent(MutableAttributeSet attributes, float indent) {
        StyleConstants.setLeftIndent(attributes, indent);
    }

    public static void setRightIndent(MutableAttributeSet attributes, float indent) {
        StyleConstants.setRightIndent(attributes, indent);
    }

    /** Brings a document into the form the editor measures; its paragraphs need no change here. */
    public static void normalizeDocument(StyledDocument doc) {
    }

    /** Returns the text editor that holds the focus, or null. */
    public static JComponent getFocusedEditor() {
        Component c = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        return (c instanceof JTextComponent) ? (JComponent) c : null;
    }
}
