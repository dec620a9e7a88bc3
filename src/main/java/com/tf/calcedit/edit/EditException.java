package com.tf.calcedit.edit;

/**
 * Unchecked exception thrown when an edit cannot be done.
 */
public class EditException extends RuntimeException {

    public EditException() {
        super();
    }
    
    public EditException(String pMsg) {
        super(pMsg);
    }
    
    public EditException(String pMsg, Throwable pCause) {
        super(pMsg, pCause);
    }

	/**
	 * ClipboardEdit uses this to wrap the last delegate failure.
	 */
	public EditException(Throwable e) {
		super(e);
	}
}
