package com.tf.calcedit.undo;

import com.tf.ccdoc.SheetDocument;

/**
 * This interface is implemented by edits that belong to a sheet.
 */
public interface SheetAffecting {
	/**
	 * Returns <code>true</code> if this <code>SheetAffecting</code>
	 * executes in the specified <code>sheet</code>.
	 */
	public boolean affects(SheetDocument sheet);
}
