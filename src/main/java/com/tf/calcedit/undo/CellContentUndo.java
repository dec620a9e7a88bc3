package com.tf.calcedit.undo;

import com.tf.calcedit.doc.CalcSheet;
import com.tf.calcedit.doc.FormatTable;
import com.tf.calcedit.view.FormulaEditView;
import com.tf.calcview.util.ViewUtils;
import com.tf.ccdoc.CellSelection;
import com.tf.ccdoc.SheetDocument;
import com.tf.xcom.ccutil.Cell;
import com.tf.xcom.ccutil.BaseCell;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * Undo and redo actions for cell range content edits. Range may be single or
 * multi range.
 * 
 */
public class CellContentUndo extends CellUndoableEdit {
	/**
	 * Cells before edit. This array is laid out as follows: [
	 * rangeArrayIndex ] [ rowOffset ] [ columnOffset ]. Note that
	 * offsets, not actual row and column indices are used.
	 */
	protected Cell[][][] oldCells;

	/**
	 * Cells after edit. Laid out as oldCells.
	 */
	protected Cell[][][] newCells;

	/**
	 * Single cell, which was edited before.
	 */
	protected Cell oldCell;

	/**
	 * Single cell, which was edited after.
	 */
	protected Cell newCell;

	/**
	 * Column formats before edit: [ rangeArrayIndex ] [ columnOffset ].
	 */
	protected short[][] oldFormats;

	/**
	 * Column formats after edit. Structure is the same as oldFormats.
	 */
	protected short[][] newFormats;

	/**
	 * Range, of which state should be restored.
	 */
	protected CellSelection range;

	/**
	 * If update deals with whole range.
	 */
	protected boolean isRangeEdit;

	/**
	 * Selection state of the view, captured together with the old state.
	 */
	protected CellSelection afterState;

	/**
	 * Constructs edit data object. If isRangeUpdate = true, space for
	 * restoring range state is allocated. Otherwise only single cell data
	 * will be stored.
	 * 
	 * @param view
	 * @param document
	 * @param row
	 * @param column
	 * @param range
	 *            in terms of rows/columns.
	 * @param isRangeUpdate
	 *            whether we edit entire range or single cell.
	 */
	public CellContentUndo(FormulaEditView view, CalcSheet document,
			int row, int column, CellSelection range, boolean isRangeUpdate) {
		super(view, document, row, column);
		isRangeEdit = isRangeUpdate;
		// The edit works on a clone of the selection, not on the caller's object.
		this.range = (CellSelection) range.clone();
		if (isRangeEdit) {
			oldCells = new Cell[this.range
					.getRangeCount()][][];
			newCells = new Cell[this.range
					.getRangeCount()][][];
			oldFormats = new short[this.range.getRangeCount()][];
			newFormats = new short[this.range.getRangeCount()][];
			// For example, a range B2:D5 gives 4 rows of 3 cells each and 3 column formats.
			for (int j = this.range.getRangeCount() - 1; j > -1; j--) {
				oldCells[j] = new Cell[this.range.getRange(j).getRowCount()][];
				newCells[j] = new Cell[this.range.getRange(j).getRowCount()][];
				oldFormats[j] = new short[this.range.getRange(j).getColumnCount()];
				newFormats[j] = new short[this.range.getRange(j).getColumnCount()];
				for (int i = this.range.getRange(j).getRowCount() - 1; i > -1; i--) {
					oldCells[j][i] = new Cell[this.range
							.getRange(j).getColumnCount()];
					newCells[j][i] = new Cell[this.range
							.getRange(j).getColumnCount()];
				}
			}
		} else {
			// The single-cell case uses only format [0][0]. oldCells and newCells stay null, so
			// range-mode code must only run when isRangeEdit is true.
			oldFormats = new short[1][1];
			newFormats = new short[1][1];
		}
	}

	/**
	 * Stores cell contents and formats before edit.
	 */
	public void captureOldState() {
		if (isRangeEdit) {
			for (int j = range.getRangeCount() - 1; j > -1; j--) {
				for (int i = range.getRange(j).getFirstRow(); i <= range.getRange(j)
						.getLastRow(); i++) {
					for (int k = range.getRange(j).getFirstColumn(); k <= range
							.getRange(j).getLastColumn(); k++) {
						// Positions are stored as offsets, so row 3 of a range starting at row 2
						// goes to index 1. An empty cell is stored as null so that applying it
						// clears the cell.
						if (document.getCell(i, k) != null) {
							oldCells[j][i
									- range.getRange(j).getFirstRow()][k
									- range.getRange(j).getFirstColumn()] = (Cell) ((BaseCell) document
									.getCell(i, k)).clone();
						} else {
							oldCells[j][i
									- range.getRange(j).getFirstRow()][k
									- range.getRange(j).getFirstColumn()] = null;
						}
					}
				}
				for (int i = range.getRange(j).getFirstColumn(); i <= range.getRange(j)
						.getLastColumn(); i++) {
					// One format per column, read from the format table by absolute column index.
					oldFormats[j][i
							- range.getRange(j).getFirstColumn()] = document
							.getFormatTable().getAt(i).getWidth();
				}
			}
		} else {
			if (document.getCell(row, column) != null) {
				oldCell = (Cell) ((BaseCell) document
						.getCell(row, column)).clone();
			} else {
				oldCell = null;
			}
			oldFormats[0][0] = document.getFormatTable()
					.getAt(column).getWidth();
		}
		// The view selection is captured together with the old state, and refreshView passes it to
		// ViewUtils on both undo and redo.
		afterState = new CellSelection(view.getSelection());
	}

	/**
	 * Stores cell contents and formats after edit.
	 */
	public void captureNewState() {
		// Must be called after the edit. This does not capture the selection again.
		if (isRangeEdit) {
			for (int j = range.getRangeCount() - 1; j > -1; j--) {
				for (int i = range.getRange(j).getFirstRow(); i <= range.getRange(j)
						.getLastRow(); i++) {
					for (int k = range.getRange(j).getFirstColumn(); k <= range
							.getRange(j).getLastColumn(); k++) {
						if (document.getCell(i, k) != null) {
							newCells[j][i
									- range.getRange(j).getFirstRow()][k
									- range.getRange(j).getFirstColumn()] = (Cell) ((BaseCell) document
									.getCell(i, k)).clone();
						} else {
							newCells[j][i
									- range.getRange(j).getFirstRow()][k
									- range.getRange(j).getFirstColumn()] = null;
						}
					}
				}
				for (int i = range.getRange(j).getFirstColumn(); i <= range.getRange(j)
						.getLastColumn(); i++) {
					newFormats[j][i
							- range.getRange(j).getFirstColumn()] = document
							.getFormatTable().getAt(i).getWidth();
				}
			}
		} else {
			if (document.getCell(row, column) != null) {
				newCell = (Cell) ((BaseCell) document
						.getCell(row, column)).clone();
			} else {
				newCell = null;
			}
			newFormats[0][0] = document.getFormatTable()
					.getAt(column).getWidth();
		}
	}

	/**
	 * Undoes the edit.
	 */
	public void undo() throws CannotUndoException {
		super.undo();
		
		// reset state
		view.getSheetTabs().selectSheet(document.getSheetIndex());

		SheetDocument sheet = view.getSheet();
		// setUpdating and beforeApply both run before any cell changes.
		setUpdating(true);
		beforeApply();

		// restore cells
		applyCells(sheet);

		// refresh view
		refreshSelection();
		refreshView(true);

		// restore formats
		if (isRangeEdit) {
			// Formats are restored after the cells and the redraw. Only columns whose format
			// differs are written, one column at a time.
			for (int j = oldCells.length - 1; j > -1; j--) {
				for (int i = oldFormats[j].length - 1; i > -1; i--) {
					if (oldFormats[j][i] != newFormats[j][i]) {
						((FormatTable) document.getFormatTable())
								.setFormat(range.getRange(j).getFirstColumn() + i,
										range.getRange(j).getFirstColumn() + i,
										oldFormats[j][i]);
					}
				}
			}
		} else {
			if (oldFormats[0][0] != newFormats[0][0]) {
				((FormatTable) document.getFormatTable())
						.setFormat(column, column, oldFormats[0][0]);
			}
		}
	}

	protected void applyCells(SheetDocument sheet) {
		if (isRangeEdit) {
			// Clones are written, so the stored cells stay unchanged across repeated undo and
			// redo.
			for (int j = oldCells.length - 1; j > -1; j--) {
				for (int i = oldCells[j].length - 1; i > -1; i--) {
					for (int k = oldCells[j][i].length - 1; k > -1; k--) {
						if (oldCells[j][i][k] != null) {
							restoreCell(oldCells[j][i][k]);
							sheet.getRow(i
									+ range.getRange(j).getFirstRow())
									.setCell(k
											+ range.getRange(j)
													.getFirstColumn(),
											(Cell) ((BaseCell) oldCells[j][i][k])
													.clone());
						} else {
							sheet.getRow(i
									+ range.getRange(j).getFirstRow()).setCell(
									k + range.getRange(j).getFirstColumn(),
									null);
						}
					}
				}
			}
			// The hook gets whatever cell now sits at the captured active position, which may be
			// null.
			notifyCell(sheet.getCell(range.getActiveRow(), range.getActiveColumn()));
		} else {
			if (oldCell != null) {
				restoreCell(oldCell);
				sheet.getRow(row).setCell(column,
						(Cell) ((BaseCell) oldCell)
								.clone());
			} else {
				sheet.getRow(row).setCell(column, null);
			}
			// The single-cell case passes the stored old cell, which may be null.
			notifyCell(oldCell);
		}
	}

	/**
	 * Redoes the edit.
	 */
	public void redo() throws CannotRedoException {
		super.redo();
		// reset state
		view.getSheetTabs().selectSheet(document.getSheetIndex());

		SheetDocument sheet = view.getSheet();
		// Redo calls the hook with false and has no beforeApply step.
		setUpdating(false);
		applyNewCells(sheet);

		// refresh view
		refreshSelection();
		refreshView(false);

		// restore formats
		if (isRangeEdit) {
			for (int j = oldCells.length - 1; j > -1; j--) {
				for (int i = oldFormats[j].length - 1; i > -1; i--) {
					if (oldFormats[j][i] != newFormats[j][i]) {
						((FormatTable) document.getFormatTable())
								.setFormat(range.getRange(j).getFirstColumn() + i,
										range.getRange(j).getFirstColumn() + i,
										newFormats[j][i]);
					}
				}
			}
		} else {
			if (oldFormats[0][0] != newFormats[0][0]) {
				((FormatTable) document.getFormatTable())
						.setFormat(column, column, newFormats[0][0]);
			}
		}
	}

	protected void applyNewCells(SheetDocument sheet) {
		if (isRangeEdit) {
			for (int j = newCells.length - 1; j > -1; j--) {
				for (int i = newCells[j].length - 1; i > -1; i--) {
					for (int k = newCells[j][i].length - 1; k > -1; k--) {
						if (newCells[j][i][k] != null) {
							restoreCell(newCells[j][i][k]);
							sheet.getRow(i
									+ range.getRange(j).getFirstRow())
									.setCell(k
											+ range.getRange(j)
													.getFirstColumn(),
											(Cell) ((BaseCell) newCells[j][i][k])
													.clone());
						} else {
							sheet.getRow(i
									+ range.getRange(j).getFirstRow()).setCell(
									k + range.getRange(j).getFirstColumn(),
									null);
						}
					}
				}
			}
			// The hook gets whatever cell now sits at the captured active position.
			notifyCell(sheet.getCell(range.getActiveRow(), range.getActiveColumn()));
		} else {
			if (newCell != null) {
				restoreCell(newCell);
				sheet.getRow(row).setCell(column,
						(Cell) ((BaseCell) newCell)
								.clone());
			} else {
				sheet.getRow(row).setCell(column, null);
			}
			notifyCell(newCell);
		}
	}

	/**
	 * Hook for subclasses; does nothing here.
	 */
	public void finishEdit() {}

	/**
	 * Hook called before a stored cell is put back into the sheet.
	 */
	protected void restoreCell(Cell cell) {}

	/**
	 * Hook called on undo before the old cells are applied.
	 */
	protected void beforeApply() {}

	/**
	 * Template method for refreshing specific view parts.
	 */
	protected void refreshView(boolean isUndo) {
		// The same captured selection is passed on both undo and redo, whatever isUndo is.
		ViewUtils.applySelection(view, this.document,
				this.range, this.afterState);
	}

	/**
	 * Hook called with the cell at the active position after cells were applied.
	 */
	protected void notifyCell(Cell cell) {}

	/**
	 * Sets appropriate selection to view.
	 */
	protected void refreshSelection() {
		// The scan runs backwards and break only leaves the column loop. So every row with a
		// marked cell applies again, and the last one applied wins.
		if (isRangeEdit) {
			for (int j = newCells.length - 1; j > -1; j--) {
				for (int i = newCells[j].length - 1; i > -1; i--) {
					for (int k = newCells[j][i].length - 1; k > -1; k--) {
						if (newCells[j][i][k] != null) {
							if (document.getCellInfo(newCells[j][i][k])
									.isMarked()) {
								view.fitColumns(new CellSelection(
										document.getSheetIndex(), i
												+ range
														.getRange(j)
														.getFirstRow(), k
												+ range.getRange(j)
														.getFirstColumn()));
								break;
							}
						}
					}
				}
			}
		} else {
			// The single-cell case uses the captured active position, not the row and column
			// fields.
			if (newCell != null) {
				if (document.getCellInfo(newCell).isMarked()) {
					view.fitColumns(new CellSelection(document.getSheetIndex(),
							range.getActiveRow(), range.getActiveColumn()));
				}
			}
		}
	}

	/**
	 * Hook called with true on undo and false on redo before cells are applied.
	 */
	protected void setUpdating(boolean state) {}
}
