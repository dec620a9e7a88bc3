package com.tf.calcedit.action;

import com.tf.calcview.CalcHost;
import com.tf.calcview.HostManager;
import com.tf.calcview.action.CVCopyAction;
import com.tf.calcview.ui.ActionKey;
import com.tf.calcview.ui.CopyKey;
import com.tf.calcview.ui.EditorKey;

import java.awt.event.ActionEvent;

import javax.swing.text.JTextComponent;

/**
 * Copy the selected range, or the text of the active text component, to the clipboard.
 */
public class CopyAction extends CVCopyAction {

	/** Action Name. */
	public static final String ACTION_NAME = "CopyAction";
	
	/** Instance */
	public static final CopyAction instance;
	
	static {
		instance = new CopyAction(new ActionKey[] { EditorKey.KEY, CopyKey.KEY });
	}

	/**
	 * Construct a new <code>CopyAction</code> instance with a given <code>key</code>.
	 * 
	 * @param key
	 *            The key list.
	 */
	protected CopyAction(ActionKey[] key) {
		super(key);
	}

	/**
	 * Copy a selection.
	 * 
	 * @param ae
	 *            The action event.
	 * 
	 * @see AbstractAction#actionPerformed(ActionEvent)
	 */
	public void actionPerformed(ActionEvent ae) {

		CalcHost ch = HostManager.getActiveHost();
		JTextComponent text = ch.getActiveTextComponent();
		// With CalcEditHelper, the text component is null when no edit is in progress. In that
		// case the superclass copies the range; otherwise the text selection of the edit field is
		// copied.
		if (text == null) {
			super.actionPerformed(ae);
		} else {
			text.copy();
		}
	}
}
