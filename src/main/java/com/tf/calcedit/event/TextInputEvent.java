package com.tf.calcedit.event;

import java.util.EventObject;

import javax.swing.text.BadLocationException;
import javax.swing.text.StyledDocument;

/**
 * An event of changing the edit state of the cell.
 */
public class TextInputEvent extends EventObject{
	
	/** The text */
	private String text;
	
	/** The modifiers */
	private int modifiers;
	
	/**
	 * constructor.
	 */
	public TextInputEvent(Object source, String text) {
		super(source);
		this.text = text;
	}
	
	/** The document */
	private StyledDocument document;
	
	/** Attaches the document to this event and takes its text. */
	public void updateFromDocument(StyledDocument document) {
		this.document = document;
		try {
			// If reading the text fails, the trace is printed and the previous text is kept, but
			// the document has already been replaced.
			this.text = document.getText(0, document.getLength());
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Gets the document attached to this event
	 */
	public StyledDocument getDocument() {
		return document;
	}

	/**
	 * "\r\n" and a lone '\r' become "\n", so "a\r\nb" gives "a\nb" and "a\rbc" gives "a\nbc".
	 */
	private static String normalizeNewlines(String value) {
	    final int len = value.length();
	    final char[] chars = value.toCharArray();
	    StringBuffer sb = new StringBuffer(len);
	    for(int i = 0; i < len; i++){
	    	char ch = chars[i];
	    	if(ch == '\r'){
	    		// the '\n' of a "\r\n" pair is consumed
	    		if(i + 1 < len && chars[i + 1] == '\n'){
	    			i++; // windows
	    		}
	    		sb.append('\n');
	    	}else{
	    		sb.append(ch);
	    	}
	    }
	    
	    return sb.toString();
	}

	public final void setText(String text) {
	    setText(text, false);
	}

	public final void setText(String txt, boolean normalize) {
	    if (normalize) {
	    	// With normalize set, txt must not be null.
	    	txt = normalizeNewlines(txt);
	    }
	    
	    this.text = txt;
	}

	public final void setModifiers(int modifiers) {
	    this.modifiers = modifiers;
	}

	public final String getText() {
	    return text;
	}

	/**
	 * return whether shift key was pressed.
	 */
	public final boolean isShiftKeyDown() {
	    // Bit 0 is shift and bit 1 is control, so modifiers 3 reports both.
	    return (modifiers & 1) == 1;
	}

	/**
	 * return whether controll key was pressed.
	 */
	public final boolean isControlKeyDown() {
	    return (((modifiers & 2) >> 1) == 1);
	}
	
	//////////////////////////////////////////////////////////////
	// Overriding method.
	//////////////////////////////////////////////////////////////
	/**
	 * {@inheritDoc}
	 */
	public String toString(){
		StringBuffer buf = new StringBuffer();
		buf.append("text=").append(text)
		.append(", isShiftKeyDown=").append(isShiftKeyDown())
		.append(", isControlKeyDown=").append(isControlKeyDown());
		return buf.toString();
	}
}
