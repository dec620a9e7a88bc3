/*
 * Row header for the editable sheet view, mirroring the column header. It returns
 * RowResizeMouseHandler as its mouse handler and pairs itself with a ResizeCursorController bound
 * to the owning SheetEditView. By default it shows a custom row cursor whose hotspot is at
 * (15,15).
 */
package com.tf.calcedit.view;

import com.tf.calcview.view.BasicRowHeaderView;
import com.tf.calcview.view.EditViewBase;
import com.tf.calcview.view.RowHeaderMouseHandler;
import com.tf.common.awt.ImageLoader;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Toolkit;

/**
 * Row header with the mouse/keyboard event handling for CalcEdit
 */
public class RowHeaderView extends BasicRowHeaderView implements ResizeCursors {
	
	/** keeps <code>Cursor</code>s for Row Resizing */
	public static final Cursor rowCursor =
		Toolkit.getDefaultToolkit().createCustomCursor(
			ImageLoader.loadImage("/com/tf/calcview/images/rowCursor.gif",
	                RowHeaderView.class),
	        new Point(15,15),
	        "rowCursor");
	
	/**
	 * A controller of this handler
	 */
	protected ResizeCursorController headerController;
	
	/**
	 * A default Constructor
	 * 
	 * @param view a <code>EditViewBase</code> to attach to
	 */
	public RowHeaderView(EditViewBase view) {
		super(view);
		// Throws ClassCastException unless the view's sheet view is a SheetEditView.
		headerController = new ResizeCursorController((SheetEditView) view.getSheetView(), this);
	}
	
	protected RowHeaderMouseHandler createHandler() {
		return new RowResizeMouseHandler(this);
	}
	
	public Cursor getDefaultCursor() {
		return rowCursor;
	}
	
	public Cursor getSelectCursor() {
		return ResizeCursors.DEFAULT_CURSOR;
	}
	
	public Cursor getColumnResizeCursor() {
		// Both resize getters return the vertical north-resize cursor, because row edges are
		// dragged up and down.
		return Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR);
	}
	
	public Cursor getRowResizeCursor() {
		return Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR);
	}
	
	public boolean canResize() {
		// Resizing is refused only when the inherited state is 2.
		if (this.state == 2) {
			return false;
		}
		return true;
	}
	
}
