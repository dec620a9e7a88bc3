package com.tf.calcedit.undo;

/**
 * This interface is implemented by edits that save some data before and
 * after the operation, and use it for <code>undo</code> and <code>redo</code>.
 */
public interface UndoCapture {
	/**
	 * Do something before we execute(do) this operation.
	 */
	public void captureBefore();
	
	/**
	 * Do something after we execute(do) this operation.
	 * We can get some data and save they in here.
	 */
	public void captureAfter();
}
