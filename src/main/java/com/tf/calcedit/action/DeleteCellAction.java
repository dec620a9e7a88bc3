package com.tf.calcedit.action;

import com.tf.calcedit.dlgs.DeleteInsertCellsDialog;
import com.tf.calcedit.ui.CalcEditStrings;
import com.tf.calcview.CalcHost;
import com.tf.calcview.HostManager;
import com.tf.calcview.ui.ActionBase;
import com.tf.calcview.ui.ActionKey;
import com.tf.calcview.ui.DeleteCellsKey;
import com.tf.calcview.ui.EditorKey;
import com.tf.calcview.view.BookView;

import java.awt.event.ActionEvent;

/**
 * Opens the delete-cells dialog for the active host and repaints the book view afterwards.
 */
public class DeleteCellAction extends ActionBase {

	/** Action Name */
	public static final String ACTION_NAME = "DeleteCellAction";
	
	/** Instance */
	public static final DeleteCellAction instance;
	
	/** Instantiates the instance. */
	static {
		instance = new DeleteCellAction(
				new ActionKey[] { EditorKey.KEY, DeleteCellsKey.KEY } );
	}

	/**
	 * Construct a new <code>DeleteCellAction</code> instance with a given
	 * <code>key</code>.
	 * 
	 * @param key
	 *            The key list.
	 */
	private DeleteCellAction(ActionKey[] key) {
		super(ACTION_NAME, key);
	}

	/**
	 * Perform the DeleteCell action.
	 * 
	 * @param ae
	 *            The action event.
	 * 
	 * @see AbstractAction#actionPerformed(ActionEvent)
	 */
	public void actionPerformed(ActionEvent ae) {

		CalcHost host = HostManager.getActiveHost();
		DeleteInsertCellsDialog dlg = new DeleteInsertCellsDialog(host, true,
				1);
		// The repaint below runs only after setVisible returns.
		dlg.setVisible(true);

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
		// The "..." suffix is what DeleteAction checks to route a button to this dialog.
		return CalcEditStrings.getMenuItem(4) + "...";
	}
}
