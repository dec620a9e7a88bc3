package com.tf.calcedit.exception;

/**
 * Exception for format error.
 */
@SuppressWarnings("serial")
public class EditFormatException extends EditException {

}
