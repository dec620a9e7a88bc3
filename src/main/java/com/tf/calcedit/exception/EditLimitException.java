package com.tf.calcedit.exception;

/**
 * Exception for limitation.
 */
@SuppressWarnings("serial")
public class EditLimitException extends EditException {
	
}
