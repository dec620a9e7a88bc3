/*
 * Clears the selected cells of the active host's active sheet by calling
 * CalcSheet.clearSelectionFormats, then repaints the book view. A single static instance bound to
 * EditorKey is created when the class loads. The label comes from menu item 7, and the menu and
 * popup mnemonics come from the first character of their resource strings.
 */
package com.tf.calcedit.action;

import com.tf.calcedit.doc.CalcSheet;
import com.tf.calcedit.ui.CalcEditStrings;
import com.tf.calcview.CalcHost;
import com.tf.calcview.HostManager;
import com.tf.calcview.ui.ActionBase;
import com.tf.calcview.ui.ActionKey;
import com.tf.calcview.ui.EditorKey;
import com.tf.calcview.view.BookView;
import com.tf.ccdoc.BookModel;

import java.awt.event.ActionEvent;

/**
 * Clears the contents of the selected cells.
 */
public class ClearContentsAction extends ActionBase {

	public static final String ACTION_NAME = "ClearContentsAction";
	
	/**
	 * Unlike the other actions, this field is not final and the constructor is public, so other
	 * code can replace the instance.
	 */
	public static ClearContentsAction instance;
	
	static{
		instance = new ClearContentsAction(new ActionKey[] {EditorKey.KEY});
	}
	
	
	public ClearContentsAction(ActionKey[] key) {
		super(ACTION_NAME, key);
	}
	
	
	public void actionPerformed(ActionEvent ae) {
		CalcHost host = HostManager.getActiveHost();
		BookModel book = host.getBook();
		// The active sheet must be a CalcSheet or this cast fails.
		CalcSheet sheet = (CalcSheet) book.getActiveSheet();
		sheet.clearSelectionFormats();
		BookView bv = host.getBookView();
		bv.repaint();
	}
	
	protected String getIconPath() {
		return null;
	}

	protected String getDescription() {
		return null;
	}

	protected String getLabel() {
		return CalcEditStrings.getMenuItem(7);
	}
	
	protected int getMnemonic() {
		// Only the first character of the resource string is used; an empty resource would make
		// charAt(0) throw.
		return CalcEditStrings.getString("ID_MNEMONIC_MENU_EDIT_CLEAR_CONTENT").charAt(0);
	}
	
	protected int getPopupMnemonic() {
		return CalcEditStrings.getString("ID_MNEMONIC_POPMENU_CLEAR_CONTENT").charAt(0);
	}
	
}
