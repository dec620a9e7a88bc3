package com.tf.calcedit.undo;

import com.tf.calcedit.doc.CalcSheet;
import com.tf.calcedit.view.FormulaEditView;
import com.tf.calcview.HostManager;
import com.tf.calcview.util.CalcPropertyChangeEvent;
import com.tf.calcview.util.ViewUtils;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.ColumnInfo;
import com.tf.ccdoc.ColumnTable;
import com.tf.ccdoc.SheetDocument;
import com.tf.ccdoc.CellSelection;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * This <code>RowHeightUndo</code> class handles the undo/redo action for a
 * change of sizes.
 */
public class RowHeightUndo extends AbstractUndoableEdit implements SheetAffecting,
	UndoCapture
{ 
	
	//////////////////////////////////////////////////////////////////////////////////
	// Private member variables.
	//////////////////////////////////////////////////////////////////////////////////
	/** Host view. */
	private FormulaEditView view;
	
	/** Host document. */
	private CalcSheet document;

	/** The range where the size is changed. */
	private CellSelection range;

	/** The default size before changing the area. */
	private double oldValue;
	
	/** The default size after changing the area. */
	private double newValue;

	/**
	 * The snapshot of the sizes before the change.
	 */
	private ColumnTable oldSnapshot;

	/**
	 * The snapshot of the sizes after the change.
	 */
	private ColumnTable newSnapshot;

	/** The position of the selection to be set when undo is performed. */
	private CellSelection selectionAfter;

	/** The first index where the size is changed. */
	private int firstColumn;

	/** The last index where the size is changed. */
	private int lastColumn;

	//////////////////////////////////////////////////////////////////////////////////
	// Constructor.
	//////////////////////////////////////////////////////////////////////////////////
	/**
	 * Constructor.
	 * 
	 * @param view
	 *            view
	 * @param document
	 *            document
	 * @param range
	 *            size changed range
	 * @param firstColumn
	 *            The first index that is affected.
	 * @param lastColumn
	 *            The last index that is affected.
	 */
	public RowHeightUndo(FormulaEditView view, CalcSheet document, CellSelection range, int firstColumn, int lastColumn) 
	{
		this.view = view;
		this.document = document;
		this.range = (CellSelection) range.clone();

		// A full span always covers 0..255 whatever the arguments. Otherwise the ends are ordered,
		// so (10, 3) gives 3..10.
		if (range.isAllSelected()) {
			this.firstColumn = 0;
			this.lastColumn = CellRange.MAX_COLUMN;
		} else {
			this.firstColumn = Math.min(firstColumn, lastColumn);
			this.lastColumn = Math.max(firstColumn, lastColumn);
		}
		// A negative start is clamped to 0, so (-5, 2) gives 0..2, while (-5, -2) still throws
		// below.
		if (this.firstColumn < 0) {
			this.firstColumn = 0;
		}
		if (this.lastColumn < this.firstColumn || this.lastColumn < 0) {
			throw new IllegalArgumentException();
		}
	}

	//////////////////////////////////////////////////////////////////////////////////
	// Implemented methods of interface UndoCapture.
	//////////////////////////////////////////////////////////////////////////////////
	/**
	 * @see com.tf.calcedit.undo.UndoCapture#captureBefore()
	 */
	public void captureBefore()
	{
		// Must run before the change. selectionAfter is also taken here and is what both undo and
		// redo apply.
		oldValue = document.getColumnTable().getDefaultSize();
		oldSnapshot = (ColumnTable) document.getColumnTable().clone();

		CellRange sel = view.getSelectionRange();
		selectionAfter = new CellSelection(sel);
	}

	/**
	 * @see com.tf.calcedit.undo.UndoCapture#captureAfter()
	 */
	public void captureAfter()
	{
		// Must run after the change. Undo and redo each read a snapshot, so both capture methods
		// have to run first.
		newValue = document.getColumnTable().getDefaultSize();
		newSnapshot = (ColumnTable) document.getColumnTable().clone();
	}

	//////////////////////////////////////////////////////////////////////////////////
	// Implemented methods of interface UndoableEdit.
	//////////////////////////////////////////////////////////////////////////////////
	/**
	 * This method is invoked to undo the operation. It changes the sizes
	 * back to the saved values.
	 */
	public void undo()
	{
		super.undo();
		
		ColumnTable table = document.getColumnTable();
		
		int state = 0;
		int start = -1;
		int length = 0;
		
		// Columns whose hidden state differs are grouped into runs of consecutive columns with the
		// same change. With compareAt values 0,1,1,2,0 for columns 3..7, columns 4..5 are unhidden
		// and column 6 is hidden.
		for(int i = firstColumn; i <= lastColumn; i++){
			int ns = compareAt(table, oldSnapshot, i);
			
			if(ns > 0){
				if(start > -1 && ns != state){
					CellRange range = new CellRange(0, start, CellRange.MAX_ROW, start+length-1);
					ViewUtils.setHidden(document, range, state != 1);
					start = -1;
				}
				if(start == -1){
					start = i;
					state = ns;
					length = 1;
				}else{
					length++;
				}
			}else{
				if(start > -1){
					CellRange range = new CellRange(0, start, CellRange.MAX_ROW, start+length-1);
					// State 1 unhides the run and state 2 hides it.
					ViewUtils.setHidden(document, range, state != 1);
					
					start = -1;
					state = 0;
				}
			}
		}
		
		// Flushes a run that reaches lastColumn.
		if(start > -1){
			CellRange range = new CellRange(0, start, CellRange.MAX_ROW, start+length-1);
			ViewUtils.setHidden(document, range, state != 1);
			start = -1;
		}
		
		// The current table gets the old default size and is then replaced by a clone, so the kept
		// snapshot stays unchanged for later undo and redo.
		table.setDefaultSize(oldValue);
		document.setColumnFormats((ColumnTable) oldSnapshot.clone());
		refreshView();
	}

	/**
	 * This method is invoked to redo the operation. It changes the sizes
	 * to the values after the change.
	 */
	public void redo()
	{
		super.redo();
		
		ColumnTable table = document.getColumnTable();
		
		int state = 0;
		int start = -1;
		int length = 0;
		
		for(int i = firstColumn; i <= lastColumn; i++){
			int ns = compareAt(table, newSnapshot, i);
			
			if(ns > 0){
				if(start > -1 && ns != state){
					CellRange range = new CellRange(0, start, CellRange.MAX_ROW, start+length-1);
					ViewUtils.setHidden(document, range, state != 1);
					start = -1;
				}
				if(start == -1){
					start = i;
					state = ns;
					length = 1;
				}else{
					length++;
				}
			}else{
				if(start > -1){
					CellRange range = new CellRange(0, start, CellRange.MAX_ROW, start+length-1);
					ViewUtils.setHidden(document, range, state != 1);
					
					start = -1;
					state = 0;
				}
			}
		}
		
		if(start > -1){
			CellRange range = new CellRange(0, start, CellRange.MAX_ROW, start+length-1);
			ViewUtils.setHidden(document, range, state != 1);
			start = -1;
		}
		
		table.setDefaultSize(newValue);
		document.setColumnFormats((ColumnTable) newSnapshot.clone());
		refreshView();
	}

	/**
	 * Notifies the size change, restores the selection and repaints the view.
	 */
	private void refreshView(){
		HostManager.getActiveHost().propertyChange(new CalcPropertyChangeEvent(this, "sizeChanged", null, null));
		// The selection given at construction is restored before selectionAfter is applied to the
		// view.
		document.setSelection((CellSelection) range.clone());
		ViewUtils.applySelection(view, document, selectionAfter, selectionAfter);
		view.getSheetView().repaint();
	}

	//////////////////////////////////////////////////////////////////////////////////
	// Implemented methods of interface SheetAffecting.
	//////////////////////////////////////////////////////////////////////////////////
	/**
	 * Returns <code>true</code> if the <code>sheet</code> is the document.
	 * 
	 * @see SheetAffecting#affects(SheetDocument)
	 */
	public boolean affects(SheetDocument sheet) {
		return sheet == document;
	}
	
	private int compareFlags(ColumnInfo oldflag, ColumnInfo newflag){
		
		if(oldflag == null){
			if(newflag == null){
				return 0;
			}else{
				if(newflag.isHidden()){
					return 2;
				}else{
					return 0;
				}
			}
		}else{
			if(newflag == null){
				if(oldflag.isHidden()){
					return 1;
				}
				return 0;
			}else{
				if(oldflag.isHidden() && !newflag.isHidden()){
					return 1;
				}else if(!oldflag.isHidden() && newflag.isHidden()){
					return 2;
				}else{
					return 0;
				}
			}
		}
	}
	
	/**
	 * Returns 0 for no change, 1 when ot has the column hidden and nt shown, and 2 for the reverse. A
	 * missing entry counts as shown.
	 */
	private int compareAt(ColumnTable ot, ColumnTable nt, int idx){
		ColumnInfo old = ot.getColumn(idx);
		ColumnInfo nw = nt.getColumn(idx);
		
		if(old == null){
			if(nw != null && nw.isHidden()){
				return 2;
			}
			return 0;
		}else{
			if(nw == null){
				if(old.isHidden()){
					return 1;
				}
				return 0;
			}else{
				if(old.isHidden() && !nw.isHidden()){
					return 1;
				}else if(!old.isHidden() && nw.isHidden()){
					return 2;
				}else{
					return 0;
				}
			}
		}
	}
}
