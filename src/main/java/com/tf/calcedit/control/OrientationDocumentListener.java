package com.tf.calcedit.control;

import java.text.Bidi;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * DocumentListener for orientation manager.
 */
class OrientationDocumentListener implements DocumentListener {

    /**
     * The owner of this listener.
     */
    private final OrientationManager owner;
    
    /**
     * Constructor.
     * 
     * @param owner the owner.
     */
    OrientationDocumentListener(OrientationManager owner) {
        this.owner = owner;
    }
    
    /**
     * Examines character insertions and determines directionality of the text.
     * If it needs bidirectional layout, the owner goes into "RTL" mode,
     * otherwise into left-to-right mode.
     */
    public void insertUpdate(DocumentEvent e) {
        int textFormat = OrientationManager.getFormat(this.owner).getReadingOrder();
        switch (textFormat) {
        // Under reading order 8192 the orientation stays as setFormat fixed it, and inserts never
        // change it.
        case 8192:
            return;
        default:
            break;
        }
        
        Document doc = e.getDocument();
        try {
            // The whole text of the document is examined, wherever the insert was made.
            String text = doc.getText(0, doc.getLength());
            char[] chars = text.toCharArray();
            boolean rtl = false;
            
            // For reading order 0 only the first non-digit character decides, so leading digits
            // don't fix the direction. Example: for "12abc" index 2 is tested.
            if (textFormat == 0) {
                int index = this.findFirstNonDigit(chars);
                rtl = Bidi.requiresBidi(chars, index, index + 1);
                
            }
            else {
                rtl = Bidi.requiresBidi(chars, 0, text.length());
            }
            this.owner.applyOrientation(!rtl);
        }
        catch (BadLocationException be) {
            be.printStackTrace();
        }
    }
    
    /**
     * Find the first item that is not a digit.
     * Works on an array of characters.
     * 
     * @param chars the characters.
     * @return the index, or 0 if all are digits.
     */
    private int findFirstNonDigit(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            if(! Character.isDigit(chars[i])) {
                return i;
            }
        }
        // Input made only of digits falls back to testing the first character.
        return 0;
    }
    
    public void removeUpdate(DocumentEvent e) {
    }
    
    public void changedUpdate(DocumentEvent e) {
    }
}
