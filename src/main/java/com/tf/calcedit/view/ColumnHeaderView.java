/*
 * Column header for the editable sheet view. It returns ColumnResizeHandler as its mouse handler
 * and supplies cursors: a custom image cursor by default, the predefined cursor for selection, and
 * the east-resize cursor for resizing. It also pairs itself with a ResizeCursorController built on
 * the owning SheetEditView.
 */
package com.tf.calcedit.view;

import com.tf.calcview.view.BasicColumnHeaderView;
import com.tf.calcview.view.ColumnHeaderMouseHandler;
import com.tf.calcview.view.EditViewBase;
import com.tf.common.awt.ImageLoader;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Toolkit;

/**
 * Column header with the mouse/keyboard event handling for CalcEdit
 */
public class ColumnHeaderView extends BasicColumnHeaderView implements ResizeCursors {

	/** keeps <code>Cursor</code>s for Column Resizing */
	public static final Cursor colCursor =
		Toolkit.getDefaultToolkit().createCustomCursor(
		    ImageLoader.loadImage("/com/tf/calcview/images/colCursor.gif",
	                ColumnHeaderView.class),
	        new Point(15,13),
	        "colCursor");
	
	/**
	 * A controller of this handler
	 */
	protected ResizeCursorController headerController;
	
	/**
	 * A default Constructor
	 * 
	 * @param view a <code>EditViewBase</code> to attach to
	 */
	public ColumnHeaderView(EditViewBase view) {
		super(view);
		// The cast needs the view's sheet view to be a SheetEditView; any other type throws
		// ClassCastException here.
		headerController = new ResizeCursorController((SheetEditView) view.getSheetView(), this);
	}
	
	
	protected ColumnHeaderMouseHandler createHandler() {
		return new ColumnResizeHandler(this);
	}
	
	/* (non-Javadoc)
	 * @see com.tf.calcview.view.BasicColumnHeaderView#onLayoutChanged()
	 */
	protected void onLayoutChanged() {
	}
	
	public Cursor getRowResizeCursor() {
		// Row and column resize both return the horizontal east-resize cursor, since a column edge
		// is dragged sideways.
		return Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);
	}
	
	public Cursor getColumnResizeCursor() {
		return Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);
	}
	
	public Cursor getDefaultCursor() {
		return colCursor;
	}
	
	public Cursor getSelectCursor() {
		return ResizeCursors.DEFAULT_CURSOR;
	}

	public boolean canResize() {
		// Resizing is refused only when the inherited state equals 2; every other state allows it.
		if (this.state == 2) {
			return false;
		}
		return true;
	}

}
