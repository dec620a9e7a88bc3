package com.tf.calcedit.action;

import com.tf.calcedit.edit.RangeEditor;
import com.tf.calcedit.ui.CalcEditStrings;
import com.tf.calcedit.view.SheetEditView;
import com.tf.calcview.CalcHost;
import com.tf.calcview.HostManager;
import com.tf.calcview.ui.ActionBase;
import com.tf.calcview.ui.ActionKey;
import com.tf.calcview.ui.DeleteColumnKey;
import com.tf.calcview.ui.EditorKey;
import com.tf.calcview.util.CalcPropertyChangeEvent;

import java.awt.event.ActionEvent;

/**
 * Delete the selected column.
 */
public class DeleteColAction extends ActionBase {

	/** Action Name */
	public static final String ACTION_NAME = "DeleteColAction";

	/** Instance */
	public static final DeleteColAction instance;

	/** Instantiates the instance. */
	static {
		// One shared instance, registered under the editor and delete-column keys.
		instance = new DeleteColAction(new ActionKey[] { EditorKey.KEY, DeleteColumnKey.KEY });
	}

	/**
	 * Construct a new <code>DeleteColAction</code> instance with a given
	 * <code>key</code>.
	 * 
	 * @param key
	 *            The key list.
	 */
	private DeleteColAction(ActionKey[] key) {
		super(ACTION_NAME, key);
	}

	/**
	 * Perform the DeleteCol action.
	 * 
	 * @param ae
	 *            The action event.
	 * 
	 * @see AbstractAction#actionPerformed(ActionEvent)
	 */
	public void actionPerformed(ActionEvent ae) {

		CalcHost ch = HostManager.getActiveHost();

		final RangeEditor editor = new RangeEditor(
				(SheetEditView) ch.getBookView());
		// Failures of the delete are caught, so the change event and repaint below still run.
		try {
			editor.deleteColumns();
		} catch (Exception ex) {
			ex.printStackTrace(System.out);
		}

		// Unlike the insert actions, this event is never tagged "fromPaste".
		final CalcPropertyChangeEvent e = new CalcPropertyChangeEvent(this,
				"insertDelete", null, null);

		// The "insertDelete" event goes to the active host. CalcEdit forwards it to its helper.
		ch.propertyChange(e);
		ch.getBookView().repaint();

	}

	/**
	 * Returns the Icon path for this action.
	 * 
	 * @return The Icon path for this action.
	 */
	protected String getIconPath() {
		return null;
	}

	/**
	 * Returns the description for this action.
	 * 
	 * @return The description for this action.
	 */
	protected String getDescription() {
		return null;
	}

	/**
	 * Returns the label for this action.
	 * 
	 * @return The label for this action.
	 */
	protected String getLabel() {
		return CalcEditStrings
				.getMenuItem(4);
	}
}
