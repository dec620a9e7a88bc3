package com.tf.calcedit.view;

import com.tf.calcview.view.BasicSheetIndex;
import com.tf.calcview.view.BookView;

import java.awt.event.MouseEvent;

public class SheetMouseHandler extends BasicSheetIndex {
	/**
	 * Constructs a <code>SheetMouseHandler</code> with the specified <code>view</code>.
	 * 
	 * @param view the view which will receive mouse events
	 */
	public SheetMouseHandler(BookView view) {
		super(view);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void mousePressed(MouseEvent e) {
		SheetEditView v = (SheetEditView)view; 

		// Commit any edit in progress before the press is handled, so a sheet change does not
		// discard it.
		if(v.isEditing())
			v.finishEditing();

		super.mousePressed(e);

		// The popup is checked on both press and release because platforms differ in which event
		// is the popup trigger.
		if(e.isPopupTrigger()) {
			showPopup(e.getX(), e.getY());
		}
	}

	/**
	 * {@inheritDoc}
	 */
    public void mouseReleased(MouseEvent e) {
    	super.mouseReleased(e);
    	if(e.isPopupTrigger()) {
    		showPopup(e.getX(), e.getY());
    	}
    }

	private void showPopup(int x, int y) {
		view.getPopupFactory().showPopup(4, this, x, y);
    }
}
