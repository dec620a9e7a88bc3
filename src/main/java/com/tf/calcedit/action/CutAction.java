package com.tf.calcedit.action;

import com.tf.calcedit.exception.EditFormatException;
import com.tf.calcedit.exception.EditRuntimeException;
import com.tf.calcedit.ui.CalcEditStrings;
import com.tf.calcedit.util.ProtectionCheck;
import com.tf.calcview.CalcHost;
import com.tf.calcview.HostManager;
import com.tf.calcview.edit.SelectionInfo;
import com.tf.calcview.edit.EditOperations;
import com.tf.calcview.edit.EditValidator;
import com.tf.calcview.edit.SelectionCopyOperation;
import com.tf.calcview.ui.ActionBase;
import com.tf.calcview.ui.ActionKey;
import com.tf.calcview.ui.EditorKey;
import com.tf.calcview.ui.MenuKey;
import com.tf.calcview.ui.ViewStrings;
import com.tf.calcview.view.BookView;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.SheetDocument;

import java.awt.event.ActionEvent;

/**
 * The "cut" action.
 */
public class CutAction extends ActionBase implements EditOperations {

	/** Action Name */
	public static final String ACTION_NAME = "CutAction";
	
	/** Instance */
	public static final CutAction instance;
	
	/** Instantiates the instance. */
	static {
		// One shared instance, registered under the menu and editor keys.
		instance = new CutAction(ACTION_NAME, new ActionKey[] { MenuKey.KEY, EditorKey.KEY });
	}

	/**
	 * Construct a new <code>CutAction</code> instance.
	 * @param name The action name.
	 * @param key The key list.
	 */
	protected CutAction(String name, ActionKey[] key) {
		super(name, key);
	}

	/**
	 * Cut the selection.
	 * @param ae The action event.
	 * @see AbstractAction#actionPerformed(ActionEvent)
	 */
	public void actionPerformed(ActionEvent ae) {

		CalcHost host = HostManager.getActiveHost();

		try {
			// A false result means the ranges are protected, and the method returns without
			// repainting.
			if (!cutSelection(host))
				return;
		} catch (EditFormatException e) {
			CalcEditStrings.showMessage(0);
		} catch (EditRuntimeException e) {
			CalcEditStrings.showMessage(0);
		}
		
		BookView view = host.getBookView();
		view.repaint();

	}
	
	/**
	 * Returns the Icon path for this action.
	 * @return The Icon path for this action.
	 */
	protected String getIconPath() {
		return "com/tf/common/images/common_Cut_18.png";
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
		return CalcEditStrings.getMenuItem(0);
	}
	
	/**
	 * Returns the menu text for this action.
	 * @return The menu text for this action.
	 */
	protected String getMenuText() {
		return ViewStrings.getString("ID_MENU_STRING_CUT"); 	
	}
	
	/**
	 * Returns a mnemonic key code that is used for a key shortcut.
	 * @return The mnemonic key code.
	 */
	protected int getMnemonic() {
		return CalcEditStrings.getString("ID_MNEMONIC_MENU_EDIT_CUT").charAt(0);
	}

	/**
	 * Cut a selection from the active view.
	 * @param host The host whose active view the selection is removed from. 
	 * @return <CODE>TRUE</CODE> if a cut action has been started successfully. 
	 * </BR> <CODE>FALSE</CODE> if the selected ranges may not be edited.
	 * @throws EditRuntimeException Thrown when the edit type of the selection is -8.
	 * @throws EditFormatException Thrown when the selection cannot be cut otherwise.
	 */
	public boolean cutSelection(CalcHost host)
		throws EditRuntimeException, EditFormatException {

		BookView bv = host.getBookView();

		SheetDocument sheet = bv.getSheetDocument();

		CellRange[] ranges = sheet.getSelection().getRanges();
		// The edit type is computed before the protection check, so it is evaluated even when the
		// cut is then refused.
		int type = EditValidator.getEditType(sheet, ranges);

		// Protected ranges make the method return false. No exception is thrown and no operation
		// is started.
		if (!ProtectionCheck.checkRangesAllowed(sheet.getProtection(), sheet.getSelection().getRanges())) {
			return false;
		}

		if (EditValidator.isEditable(type)) {

			SelectionInfo ei = new SelectionInfo(1, type);

			ei.put("bookView", bv);
			ei.put("book", bv.getBook());
			ei.put("sheet", sheet);
			ei.put("ranges", CellRange.copyOf(ranges));

			SelectionCopyOperation operation = createCutAction(ei);

			// Cutting only starts the operation; this method removes nothing from the sheet.
			EditOperations.OPERATION_MANAGER.startOperation(operation);

			return true;

		} else if (type == -8) {
			
			throw new EditRuntimeException();
		} else {
			throw new EditFormatException();
		}
	}

	/**
	 * Create and return a new <code>SelectionCopyOperation</code> instance with a given edit information.
	 * @param ei The edit information.
	 * @return The created <code>SelectionCopyOperation</code> instance.
	 */
	protected SelectionCopyOperation createCutAction(SelectionInfo ei) {
		// Subclasses can override this to supply a different copy operation for the cut.
		return new SelectionCopyOperation(ei);
	}
}
