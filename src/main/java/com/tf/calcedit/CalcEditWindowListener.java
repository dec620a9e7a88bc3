package com.tf.calcedit;

import com.tf.calcview.view.BookView;
import com.tf.common.manager.ApplicationManager;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * An window adapter to listen various window events.
 */
class CalcEditWindowListener extends WindowAdapter {

	/** The <code>CalcEdit</code> to handle window events. */
	private final CalcEdit calcEdit;
	
	/**
	 * Initialize a new <code>CalcEditWindowListener</code> with a given calcEdit.
	 * @param calcEdit The <code>CalcEdit</code> to handle window events.
	 */
	CalcEditWindowListener(CalcEdit calcEdit) {
		this.calcEdit = calcEdit;
	}
	
	/**
	 * This method is called when a window is activated.
	 * @param we The window event. 
	 * @see java.awt.event.WindowListener#windowActivated(WindowEvent)
	 */
	public void windowActivated(WindowEvent we) {
		BookView view = calcEdit.getBookView();
		// Assumes a book view exists whenever the window is activated. Keyboard focus moves into
		// the sheet each time the window gains activation.
		view.getFocusComponent().requestFocus();
	}
    
    /**
     * This method is called when a window is being closed by the user.
     * @param we The window event. 
     * @see java.awt.event.WindowListener#windowClosing(WindowEvent)
     */
	public void windowClosing(WindowEvent we) {
		
		// The window is disposed before any exit.
		calcEdit.dispose();
		// The VM is stopped only in standalone mode, so an embedding application keeps running
		// when this window closes.
		if (ApplicationManager.isStandalone()) {
            System.exit(0);
        }
	}
}
