package com.tf.calcedit.event;

/**
 * A callback.
 */
public interface Callback {
	/**
	 * Execute itself.  
	 */
	public void invoke();
	
}
