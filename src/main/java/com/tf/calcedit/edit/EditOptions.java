package com.tf.calcedit.edit;

import com.tf.calcview.view.BookView;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.SheetDocument;

import java.util.HashMap;
import java.util.Map;

/**
 * Options associated with editing a sheet.
 */
public class EditOptions {

	/**
	 * Key for the BookView object passed as a property in the
	 * options. The associated value object is a
	 * {@link BookView}.
	 */
	public final static String BOOK_VIEW_KEY = "bookView";
	/**
	 * Key for the Book instance passed as a property in the
	 * options.
	 */
	public final static String BOOK_KEY = "book";
	/**
	 * Key for the Sheet instance passed as a property in the
	 * options. The associated value object is a
	 * {@link SheetDocument}.
	 */
	public final static String SHEET_KEY = "sheet";
	/**
	 * Key for the ranges to edit.
	 */
	public final static String RANGES_KEY = "ranges";
	/**
	 * The exception range, if any.
	 */
	public final static String EXCEPT_RANGE_KEY = "exceptRange";
	/**
	 * Is this operation a result of an user generated event or undo/redo.
	 */
	public final static String UNDO_REDO_KEY = "undoRedo";
	/**
	 * Key for the flag that tells whether circular references are ignored.
	 */
	public final static String IGNORE_CIRCULAR_REF_KEY = "ignoreCircularRef";
	/**
	 * Values are stored untyped under string keys. The typed getters cast, so a value of another
	 * type under a known key throws ClassCastException on read, and a missing key gives null.
	 */
	private Map values;
	/**
	 * Fixed at construction; there is no setter.
	 */
	private boolean enabled;

	/**
	 * Creates a new EditOptions instance.
	 */
	public EditOptions() {

		// Initial capacity 4; the map still grows as more keys are put.
		this.values = new HashMap(4);
		this.enabled = true;
	}

	/**
	 * Creates a new EditOptions instance.
	 */
	public EditOptions(boolean enabled) {

		this.values = new HashMap(4);
		this.enabled = enabled;
	}

	/**
	 * Indicates whether the options are enabled.
	 */
	public boolean isEnabled() {

		return this.enabled;
	}

	/**
	 * Associates the given key with the given object.
	 */
	public void put(String key, Object value) {

		this.values.put(key, value);
	}

	/**
	 * Obtain the object associated with the given key.
	 * @return null if no such key is associated to an
	 * object.
	 */
	public Object get(String key) {

		return this.values.get(key);
	}

	/**
	 * Obtain the book view for which to perform the command.
	 */
	public BookView getBookView() {

		return (BookView) this.values.get(BOOK_VIEW_KEY);
	}

	/**
	 * Obtain the sheet for which to perform the command.
	 */
	public SheetDocument getSheet() {

		return (SheetDocument) this.values.get(SHEET_KEY);
	}

	/**
	 * Obtain the ranges for which to apply the command.
	 */
	public CellRange[] getRanges() {

		return (CellRange[]) this.values.get(RANGES_KEY);
	}

	/**
	 * Sets whether circular references are ignored.
	 */
	public void setIgnoreCircularRef(boolean ignore) {

		this.values.put(IGNORE_CIRCULAR_REF_KEY, new Boolean(ignore));
	}

	public boolean isIgnoreCircularRef() {
		// An unset flag reads as false, as in isUndoRedo.
		Boolean flag = (Boolean) this.values.get(IGNORE_CIRCULAR_REF_KEY);

		return (flag != null) ? flag.booleanValue() : false;
	}

	public void setUndoRedo(boolean flag) {

		// The flag shares the map with put, so put(UNDO_REDO_KEY, ...) also replaces it.
		this.values.put(UNDO_REDO_KEY, new Boolean(flag));
	}

	public boolean isUndoRedo() {

		Boolean flag = (Boolean) this.values.get(UNDO_REDO_KEY);

		return (flag != null) ? flag.booleanValue() : false;
	}
}
