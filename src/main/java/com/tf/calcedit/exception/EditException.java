/*
 * An unchecked exception whose constructors pass a message, a cause, both or neither straight to
 * RuntimeException.
 */
package com.tf.calcedit.exception;

/**
 * Generic exception class.
 */
public class EditException  extends RuntimeException {
	public EditException() {
		super();
	}
	
	public EditException(String s) {
		super(s);
	}
	
	public EditException(String s, Throwable cause) {
		super(s, cause);
	}
	
	public EditException(Throwable cause) {
		super(cause);
	}
}
