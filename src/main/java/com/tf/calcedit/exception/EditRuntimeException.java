package com.tf.calcedit.exception;

/**
 * A runtime exception of CalcEdit.
 */
public class EditRuntimeException extends RuntimeException{
	
}
