package com.tf.calcedit.exception;

/**
 * Exception for operation error.
 */
@SuppressWarnings("serial")
public class EditOperationException extends EditException {

}
