package com.tf.calcedit.edit;

import com.tf.calcview.edit.CVSelectionCopyData;
import com.tf.calcview.edit.ClipboardContent;
import com.tf.calcview.edit.EditCommand;
import com.tf.calcview.edit.SelectionClipboardContent;
import com.tf.ccdoc.CellRange;
import com.tf.common.debug.Debug;

import java.awt.datatransfer.Transferable;

/**
 * Pastes values from clipboard.
 *
 */
public class ClipboardEdit extends BaseEdit {
	
	/**
	 * @see BaseEdit#initDelegate()
	 */
	protected void initDelegate() {
		try {
			Transferable clipboard;
			ClipboardContent transferable;
			// Internal clipboard data is used only while no delegate has failed and it holds
			// selection data. In that case the delegate is left null and built in execute.
			transferable = EditCommand.CLIPBOARD.getInternalContent();
			// Software clipboard data is used only while no delegate has failed
			if (errorCode >= 1 || transferable == null || !(transferable instanceof SelectionClipboardContent)
					|| ((SelectionClipboardContent)transferable).getData() == null) {
				// Operation System Cliboard
				clipboard = EditCommand.CLIPBOARD.getSystemContents();
				// Clipboard exsits and paste is supported.
				if (clipboard!= null)  {
					// The system clipboard is used only for text, and only while errorCode is
					// below 41.
					if (errorCode < 41 && clipboard.isDataFlavorSupported(ClipboardContent.TEXT_FLAVOR)) {
						delegate = new PasteEdit(clipboard);
					} else {
						enabled = false;
					}
				} else {
					enabled = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure while choosing a source disables this command.
			enabled = false;
		}
	}
	
	/**
	 * @see BaseEdit#execute(EditOptions)
	 */
	public void execute(EditOptions context) {
		// create delegate command
		if (enabled && delegate == null) {
			// A delegate is built lazily from the internal selection data kept by initDelegate.
			delegate = createDelegate(context, ((SelectionClipboardContent)EditCommand.CLIPBOARD.getInternalContent()).getData());
			// No edit could be made for the selection data, so this paste is not supported.
			if (delegate == null) {
				throw new EditException();
			}
		}

		try {
			delegate.execute(context);
		} catch (Exception e) {
			if (Debug.ENABLED) {
				if (e.getMessage() != null && e.getMessage().length() > 0) {
					System.err.println(e.getMessage());
				} else {
					e.printStackTrace();
				}
			}
			// try other delegate
			errorCode = delegate.getPasteType();
			initDelegate();
			// re-execute
			if (enabled) {
		    	execute(context);
			// no more delegate => throw error
			} else {
				throw new EditException(e);
			}
		}
	}
	
	/**
	 * Creates the command.
	 * 
	 * @param  context The context.
	 * @return The agent.
	 */
	protected PasteCommand createDelegate(EditOptions context, CVSelectionCopyData cvData) {
		// cell paste
		if (cvData.getActionType() == 1) {
			// Cell paste is kept only within the same book view; otherwise the copy mode is reset
			// to 0 and a range edit is built.
			if (cvData.getBookView() == context.getBookView()) {
				return new CellPasteEdit(cvData);
			}
			cvData.setActionType(0);
		}
		AbstractRangeEdit rangeEdit = null;
		try {
			switch (cvData.getEditType()) {
		    	case 2:
		    	case 4:
		    	case 6:
		    	case 7:
					return new FillRangeEdit(cvData);
				// single selection - move, multiple selection - copy
		    	case 3:
		    	case 5:
		    	case 8:
		        	// These types copy only onto a multi-range target; with a single range they
		        	// fall through to a move.
		        	if (((CellRange[])context.get("ranges")).length > 1) {
		        		return new CopyRangeEdit(cvData);
		        	}
		        	break;
		    	default:
		    		break;
			}
			// move
			rangeEdit = new MoveRangeEdit(cvData);
		} catch (Exception e) {
			// if creation failed, this paste is not supported
			enabled = false;
		}
		// Null when the constructor threw, with the command disabled.
		return rangeEdit;
	}
}
