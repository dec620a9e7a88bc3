package com.tf.calcedit.edit;

import com.tf.calcview.edit.EditCommand;

import javax.swing.undo.AbstractUndoableEdit;

public abstract class BaseEdit implements EditCommand {
	/** Enabled flag. */
	protected boolean enabled = true;

	/** Command. */
	protected PasteCommand delegate;
	
	/** Execution context. */
	protected EditOptions context;
	
	/** Paste type of the delegate that failed, or -1. */
	protected int errorCode = -1;

	/**
	 * Constructor.
	 */
	public BaseEdit() {
		// Field initializers of this class have run by now, so the first initDelegate sees enabled
		// true and errorCode -1.
		initDelegate();
	}
	
	public boolean isEnabled() {
		return enabled;
	}
	
	/**
	 * Inits edit.
	 */
	protected abstract void initDelegate();
	
	/**
	 * @see EditCommand#getNames()
	 */
	public String[] getNames() {
		return delegate != null ? delegate.getFormatNames() : null;
	}

	public abstract void execute(EditOptions context);

	/**
	 * @see EditCommand#getUndoableEdit()
	 */
	public AbstractUndoableEdit getUndoableEdit() {
		// Without a delegate there is nothing to undo.
		if (delegate != null) {
			return delegate.createUndoableEdit();
		} else {
			return null;
		}
    }
}
