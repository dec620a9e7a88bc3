package com.tf.calcedit.action;

import com.tf.calcedit.doc.CalcSheet;
import com.tf.calcedit.ui.CalcEditStrings;
import com.tf.calcview.CalcHost;
import com.tf.calcview.HostManager;
import com.tf.calcview.ui.ActionBase;
import com.tf.calcview.ui.ActionKey;
import com.tf.calcview.ui.DeleteCellsKey;
import com.tf.calcview.ui.EditorKey;
import com.tf.calcview.view.BookView;
import com.tf.ccdoc.BookModel;

import java.awt.event.ActionEvent;

/**
 * Delete whole range formats.
 */
public class DeleteAllAction extends ActionBase {

	/** Action Name */
	public static final String ACTION_NAME = "DeleteAllAction";
	
    /** Instance */
    public static final DeleteAllAction instance;
    
    /** Instantiates the instance. */
    static {
    	// One shared instance, registered under the editor and delete-cells keys.
    	instance = new DeleteAllAction(new ActionKey[] { EditorKey.KEY, DeleteCellsKey.KEY });
    }

    /**
     * Construct a <code>DeleteAllAction</code> instance with a given <code>key</code>.
     * @param key The key list.
     */ 
	private DeleteAllAction(ActionKey[] key) {
		super(ACTION_NAME, key);
	}
	
	/**
	 * Perform the DeleteAll action.
	 * @param ae The action event.
	 * @see AbstractAction#actionPerformed(ActionEvent)
	 */
	public void actionPerformed(ActionEvent ae) {
		CalcHost host = HostManager.getActiveHost();
		BookModel book = host.getBook();
		// Assumes the active sheet is a CalcSheet.
		CalcSheet sheet = (CalcSheet) book.getActiveSheet();
		// Reached from DeleteAction when the whole sheet is selected. The range formats of the
		// full selection are cleared.
		sheet.clearRangeFormats(sheet.getSelection());

		BookView bv = host.getBookView();
		bv.repaint();
	}

	/**
	 * Returns the Icon path for this action.
	 * @return The Icon path for this action.
	 */
	protected String getIconPath() {
		return null;
	}

	/**
	 * Returns the description for this action.
	 * @return The description for this action.
	 */
	protected String getDescription() {
		return null;
	}

	/**
	 * Returns the label for this action.
	 * @return The label for this action.
	 */
	protected String getLabel() {
		return CalcEditStrings.getMenuItem(4);
	}
}
