/*
 * A checked exception whose message is always "Circular Reference" and which carries two flags,
 * read back through isCircularFlag and isSecondaryFlag.
 */
package com.tf.calcedit.exception;

/**
 * Exception for circurlar refefence
 */
public class CircularReferenceException extends Exception {
	
	/** The circular flag. */
		boolean circularFlag = false;
	
	/** The secondary flag. */
	boolean secondaryFlag = false;

	/**
	 * Constructor.
	 */
	public CircularReferenceException(){
	    super("Circular Reference");
	}
	
	
	/**
	 * The no-argument constructor leaves both flags false; this one sets them from its arguments.
	 */
	public CircularReferenceException(boolean circular, boolean secondary){
	    super("Circular Reference");
	    
	    circularFlag = circular;
    	secondaryFlag = secondary;
	}

	
	public boolean isCircularFlag() {
    	return circularFlag;
    }
	
	
	public boolean isSecondaryFlag() {
    	return secondaryFlag;
    }
	
}
