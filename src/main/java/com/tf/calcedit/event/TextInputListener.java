package com.tf.calcedit.event;

import java.util.EventListener;

/**
 * The listener for text input events.
 */
public interface TextInputListener extends EventListener {
	/**
	 * Called when the text is changed.
	 */
	void textChanged(TextInputEvent ev);
	
	/**
	 * Called when the edit is finished.<br>
	 */
	void editFinished();
}
