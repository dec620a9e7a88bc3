/*
 * Supplies the default, column-resize, row-resize and selection cursors; DEFAULT_CURSOR is the
 * predefined default cursor.
 */
package com.tf.calcedit.view;

import java.awt.Cursor;

public interface ResizeCursors {
	public static final Cursor DEFAULT_CURSOR = Cursor
			.getPredefinedCursor(Cursor.DEFAULT_CURSOR);

	public Cursor getDefaultCursor();

	public Cursor getColumnResizeCursor();

	public Cursor getRowResizeCursor();
	
	public Cursor getSelectCursor();
}
