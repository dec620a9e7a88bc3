package com.tf.calcedit.exception;

/**
 * Exception for Sate error.
 */
@SuppressWarnings("serial")
public class EditStateException extends EditException{

}
