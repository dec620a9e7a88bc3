/*
 * Picks the mouse cursor for a sheet edit view from a state byte. It also classifies a pointer
 * offset along a row or column as leading border, inside or trailing border. While the view is
 * editing, getCursor always gives the default cursor; otherwise idle, hover and hover-hidden map
 * to the default, column-resize and row-resize cursors of the supplied ResizeCursors.
 */
package com.tf.calcedit.view;

import java.awt.Cursor;

public class ResizeCursorController {
	public static final int AREA_CELL = 0x1;
	public static final int AREA_LEADING_BORDER = 0x1;
	public static final int AREA_INSIDE = 0x2;
	public static final int AREA_BORDER = 0x3;
	public static final int AREA_TRAILING_BORDER = 0x3;

	private static int MAX_EDGE_MARGIN = 6;
	private static int MIN_EDGE_MARGIN = 4;

	protected static final byte STATE_HOVER = 0x1;
	protected static final byte STATE_IDLE = 0x0;
	protected static final byte STATE_HOVER_HIDDEN = 0x2;
	protected static final byte STATE_NONE = -1;

	protected byte state = STATE_IDLE;
	protected SheetEditView sheetView;

	protected ResizeCursors cursors;

	protected ResizeCursorController(SheetEditView sheetView,
			ResizeCursors cursors) {
		this.sheetView = sheetView;
		this.cursors = cursors;
	}

	protected void setState(byte state) {
		this.state = state;
	}

	protected boolean isStateNone() {
		return state == STATE_NONE;
	}

	public Cursor getCursor() {
		if (sheetView.isEditing()) {
			return cursors.getDefaultCursor();
		}

		switch (state) {
		case STATE_IDLE:
			return cursors.getDefaultCursor();

		case STATE_HOVER:
			return cursors.getColumnResizeCursor();

		case STATE_HOVER_HIDDEN:
			return cursors.getRowResizeCursor();

		default:
			// STATE_NONE and any unlisted value throw here, unless the view is editing.
			throw new IllegalStateException("Cursor state is invalid : "
					+ state);
		}
	}

	public int getHitArea(boolean row, int maxSize, int pos) {
		// Uses integer division. With maxSize 20 the cap is 6. For a column, pos 3 is the leading
		// border, 15 the trailing border and 10 inside. A maxSize of 5 or less is always inside
		// unless pos equals maxSize.
		double maxMargin = maxSize / 3;

		if (maxSize == pos)
			return AREA_TRAILING_BORDER;

		if (maxMargin <= 1D)
			return AREA_INSIDE;

		int margin;
		if (row)
			margin = (int) Math.min(MIN_EDGE_MARGIN, maxMargin);
		else
			margin = (int) Math.min(MAX_EDGE_MARGIN, maxMargin);

		if (pos <= margin)
			return AREA_LEADING_BORDER;

		if (pos >= maxSize - margin && pos <= maxSize)
			return AREA_TRAILING_BORDER;

		return AREA_INSIDE;
	}
}
