package com.tf.calcedit.edit;

import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.CellSelection;
import com.tf.ccdoc.DocumentEdit;
import com.tf.ccdoc.SheetDocument;
import com.tf.calcedit.doc.CalcSheet;
import com.tf.calcedit.ui.CalcEditStrings;
import com.tf.calcedit.undo.AbstractRangeUndo;
import com.tf.calcedit.undo.TextPasteUndo;
import com.tf.calcedit.view.SheetEditView;
import com.tf.calcview.edit.ClipboardContent;
import com.tf.calcview.edit.TextClipboardContent;

import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.StringTokenizer;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * Pastes a text.
 * 
 */
public class PasteEdit extends PasteCommand implements DocumentEdit {
	/** Paste text. */
	protected String text;

	/** Paste range */
	protected CellRange range;
	
	/** Book view */
	protected SheetEditView bookView;
	
	/** Sheet */
	protected CalcSheet sheet;
	
	/** Ranges to paste */
	protected CellRange[] ranges;
	
	/** Undo */
	protected AbstractRangeUndo undoEdit;
	
    /** Selction. */
    protected CellSelection selection;
    
    /**
     * Constructor.
     */
    public PasteEdit(String text) {
    	super();
    	// Text passed here is pasted as is; resolveText checks only text read from the clipboard.
    	this.text = text;
    }

    /**
     * Constructor.
     */
    public PasteEdit(Transferable clipboardContents) throws EditException {
        super(clipboardContents);
    }
    
    /**
     * Reads clipboard.
     * @param clipboardContents
     */
    protected void readTransferable(Transferable clipboardContents) {
        try {
            // Only the plain text flavor is read; with any other content pasteData is not set by
            // this call.
            if (clipboardContents != null && clipboardContents.isDataFlavorSupported(ClipboardContent.TEXT_FLAVOR)) {
            	pasteData = new TextClipboardContent((String)clipboardContents.getTransferData(ClipboardContent.TEXT_FLAVOR));
            }
        } catch (UnsupportedFlavorException e) {
            // Read failures are printed and swallowed, so construction still succeeds.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @see PasteCommand#getFormatNames()
     */
    public String[] getFormatNames() {
		// No format names; BaseEdit.getNames passes this null on to its callers.
		return null;
	}

    /**
     * Creates the undo edit.
     */
    protected void clear() {
    	// execute calls this before applyEdit and pasteText, so the undo is built while the cells
    	// still hold their old contents.
    	undoEdit = new TextPasteUndo(bookView, sheet, range, text);
    }
    
	/**
	 * Initializes context.
	 * @param context
	 * @return
	 */
	protected boolean initContext(EditOptions context) {
		// False makes execute stop before recording undo or touching the sheet.
		loadContext(context);
		CellRange textRange = measureText(text, ranges[0].getFirstRow(), ranges[0].getFirstCol());
		if (textRange == null) {
			// The text would run past the last row or column.
			CalcEditStrings.showMessage(0);
			return false;
		}
		// A single cell takes the text's size; a larger target is merged with it.
		range = ranges[0].isSingleCell() ? textRange : mergeRange(ranges[0], textRange);
		selection = new CellSelection(range);
		return true;
	}

	/**
	 * Loads context.
	 * @param context
	 */
	protected void loadContext(EditOptions context) {
		// The context must hold these keys with these types, or the casts throw
		// ClassCastException.
		bookView = (SheetEditView)context.get("bookView");
		sheet = (CalcSheet)context.get("sheet");
		ranges = (CellRange[])context.get("ranges");
	}
	
	/**
	 * Clipboard text that is null or only whitespace is rejected with EditException, before any
	 * context is loaded or the sheet is changed.
	 */
	protected void resolveText() {
		if (text == null) {
			text = (String)pasteData.getData();
	    	if (text == null || text.trim().length() == 0) {
				throw new EditException("Text length is 0");
	    	}
		}
	}
	
    /**
     * Ends edition.
     */
    protected void finishEdit() {
		// Ends the edit begun by prepareSelection in applyEdit.
		sheet.commitSelection(selection);
    }
    
    /**
     * Prepares the selection for the edit.
     */
    protected void applyEdit() {
        sheet.prepareSelection(selection);
        // Keeps the active cell at the same offset inside the pasted selection.
        adjustSelection(sheet, selection);    	
    }

    /**
     * Executes the command.
     */
    public void execute(EditOptions context) {
    	// load and validate the text
    	resolveText();
    	if (!initContext(context)) {
    		return;
    	}
		
		// record undo
		if (context.isEnabled()) {
			clear();
		}

    	// begin paste text
    	applyEdit();
    	pasteText(text, range);
    	// end paste
    	finishEdit();
    }
    
	/**
	 * Writes tab and newline separated text cell by cell from the top left of uRange, never past
	 * its last row or column. A content token is held in seperator and written when the next
	 * delimiter or the end of text arrives. Example: "1\t\t2" into one row of three cells writes
	 * 1, clears the middle value and writes 2.
	 */
	private void pasteText(String text, CellRange uRange) {
        String word="", seperator=null;
        int col = uRange.getFirstCol();	
        boolean isAlreadyTab = false;
        boolean isQuote = false;
        boolean rangeFilled = false;
        
        if (text == null || text.length()==0) {
        	return;
        }
        // Delimiters are returned as tokens, so two in a row mark an empty cell.
        StringTokenizer delimiter = new StringTokenizer(text, "\n\t",true);
        word = null;
        
        int r = uRange.getFirstRow(); // row index
    	int c = uRange.getFirstCol(); // column index
    	
        int right_column = uRange.getLastCol();
        int bottom_row = uRange.getLastRow();
        
        OUT:
        while (delimiter.hasMoreTokens()) {
            word = delimiter.nextToken();
            if (countChar(word, '"') % 2 == 1) {
            	isQuote = !isQuote;
            }

            if (word.compareTo("\t") == 0) {
            	
            	// A tab outside the range is consumed but writes nothing.
            	if (r > bottom_row || c > right_column) {
            	} else {
		                short cellFormatData = sheet.getCellStyle(r,c);
		                // The previous token was a delimiter, or there was none, so this field is
		                // empty: the value is cleared and the format kept.
		                if (isAlreadyTab == true || seperator == null) {
		                	// Continuous Tab
		                	sheet.setCellValue(r,c, null);
		                	sheet.setCellFormat(r,c, cellFormatData);   
		                } else {
		                	// Check the cell contents.
			                try {
			                    if (seperator != null) {
			                    	// Paste cell contents.
			                    	pasteCell(r, c, seperator);
			                    } else {
			                    	// Paste cell attr.
		                    		sheet.setCellValue(r,c, null);
		                    		sheet.setCellFormat(r,c, cellFormatData);
			                    }
			                } catch (Exception e) {
		            			// Paste cell attr.
			                	sheet.setCellValue(r,c, null);
			                	sheet.setCellFormat(r,c, cellFormatData);
			                }
			            	
			            	seperator = null;
		                }
            	}
	                
                isAlreadyTab = true;
                c++;
				// Past the last column: the rest of this line is dropped through its newline, and
				// the paste goes on at the first column of the next row.
				if (c > right_column) {
					// skip the rest of the line
					while (delimiter.hasMoreTokens()) {
						String tmpStr = delimiter.nextToken();
						if (!((String)tmpStr).equals("\n")) {
							continue;
						} else {
							break;
						}
					}
					r++;
					c = (short) col;
					if (r > bottom_row) {
						rangeFilled = true;
						break OUT;
					}
				}
            } else if(word.compareTo("\n") == 0) {
            	
            	if (r > bottom_row || c > right_column) {
            	} else {
		            	short cellFormatData = sheet.getCellStyle(r,c);
		            	// CR
		                if (isAlreadyTab == true) {
		                	sheet.setCellValue(r,c, null);
		                	sheet.setCellFormat(r,c, cellFormatData);
		                } else {
		                	// Check the cell contents.
			                try {
			                    if (seperator != null) {
			                    	// Paste cell contents.
			                    	pasteCell(r, c, seperator);
			                    } else {
			                    	// Paste cell attr.
			                    	pasteCell(r, c, null);
			                    	
			                    	sheet.setCellFormat(r,c, cellFormatData);
			                    }
			                    
			                } catch (Exception e) {
		            			// Paste cell attr.
			                	sheet.setCellValue(r,c, null);
			                	sheet.setCellFormat(r,c, cellFormatData);
			                }
			            	
			            	seperator = null;
		                }
            	}
                
				isAlreadyTab = true;
                c++;
				// The line ended before the last column, so the remaining cells in this row have
				// their values cleared.
				if (c <= right_column) {
					// clear the rest of the line
					for (int k = c; k <= right_column; k++) {
						short cellAttr1 = sheet.getCellStyle(r, k);
						sheet.setCellValue(r, k, null);
						sheet.setCellFormat(r, k, cellAttr1);
					}
				}
                    
				r++;
				c = (short) col;
				// A newline on the last row ends the paste; any text after it is ignored.
				if (r > bottom_row) {
					rangeFilled = true;
					break OUT;
				}
            }  else {
            	isAlreadyTab = false;
            	seperator=word;
            }
        }

    	// When the range is full there is nothing left to write; otherwise this handles text that
    	// does not end with a newline.
    	if (rangeFilled) { // Last CR check...
    		
        } else {
			// Text ending with a tab clears the rest of the current row.
			if (isAlreadyTab && seperator==null) {
				for (int k = c; k <= right_column; k++) {					// tab
					short cellAttr1 = sheet.getCellStyle(r, k);
					sheet.setCellValue(r, k, null);
					sheet.setCellFormat(r, k, cellAttr1);
				}
				
			} else if(!isAlreadyTab && seperator != null) {
				// Trailing content goes into the current cell; if input fails it is set from the
				// sheet's value parser with the cell's current format.
				try {
					pasteCell(r, c, seperator);
                } catch (Exception e) {
        			// Paste cell attr.
            		sheet.setCell(r,c, sheet.getValueParser().parse(seperator), sheet.getCellStyle(r,c));
                }

				for (int k = c + 1; k <= right_column; k++) {
					short cellAttr1 = sheet.getCellStyle(r, k);
					sheet.setCellValue(r,k, null);
					sheet.setCellFormat(r,k, cellAttr1);
				}
			}
        }
    } 

	protected void pasteCell(int r, int c, String str) {
		// applyInput writes at the selection's active cell, so it is moved to (r, c) first and
		// left there.
		sheet.getSelection().setActiveCell(r, c);
        sheet.applyInput(sheet.getSelection(), str, false,false);
	}
	
    /**
     * Calculates number of a specified charactors in a string.
     *  
     * @param str
     * @param ch
     * @return Number of charactors.
     */
    private final int countChar ( String str, char ch ) {
        int i=0, count=0;
        
        // A null string counts as 0.
        if (str == null) return 0;
        
        char[] chars = new char[str.length()];
        
        str.getChars(0, str.length(), chars, 0);

        for (; i < chars.length; i++) {
            if (chars[i] == ch) {
            	count++;
            }
        }
        return count;
    }
    /**
     * Removes the range from the sheet's range list and resets its format.
     * 
     * @param rng the range
     */
    public final void clearRange(CalcSheet sheet, CellRange rng) {
    	
    	// Only a range found in the sheet's range list is removed and reformatted; otherwise
    	// nothing changes.
    	int rowIndex = sheet.getMergedAreas().indexOfArea(rng);
    	if (rowIndex != -1) {
    		sheet.getMergedAreas().removeAreaAt(rowIndex);
    		
    		CellFormatApplier formatApplier = new CellFormatApplier(sheet);
    		formatApplier.setGeneralAttrs(false, 0, false, (byte)0, false, 0, true, false, false, false, false, false);
    		formatApplier.applyRangeDispatch(rng);
    	}
	}
    
	/**
	 * Computes the range covered by a tab and newline separated text
	 * pasted at the given cell.
	 */
	public final CellRange measureText(String text, int row, int col) {
        String word="", seperator=null;
        int _col=col, _seperator_count=0;
        int right_column=-1, top_row=row;

		if (text == null || text.length()==0) return null;
		// Example: "a\tb\nc" at (0, 0) gives rows 0 to 1, columns 0 to 1. Example: "a\n" gives the
		// single cell (0, 0).
		StringTokenizer st = new StringTokenizer(text, "\n\t", true);
        word = null;
        
        Loop:
        while (st.hasMoreTokens()) {
            word = st.nextToken();
            
            // Returns null once the running row reaches 0xffff or the running column reaches 0xff.
            if(row == 0xffff || col == 0xff) {
                return null;
            }
            
            if (word.compareTo("\t") == 0) {
                col ++;
                continue Loop;
            } else if(word.compareTo("\n") == 0) {
            	_seperator_count = 1;
            	if (row == top_row) {
                	right_column = col;
            	} else {
                	right_column = Math.max(col, right_column);
            	}
                 row++;
                 col = _col;
                 seperator = null;
                 continue Loop;
             } else {
                 seperator = word;
             }
        }

        // A final newline already set right_column for its row.
        if (word.equals("\n")) {
        } else {
        	if (row == top_row) {
            	right_column = col;
        	} else {
            	right_column = Math.max(col, right_column);
        	}
        }

        // After at least one newline with no content behind it, the trailing empty row is not
        // counted.
        if (_seperator_count == 1 && seperator == null) {
        	row = row - 1;
        }

        if (right_column == -1) {
        	right_column = col;
        }
        
        return new CellRange(true, top_row, true, _col, true, row, true, right_column);
	}
    
    /**
     * @see PasteCommand#getPasteType()
     */
    public int getPasteType() {
    	// ClipboardEdit stores this value in errorCode when this edit fails, then tries no text again.
    	return 41;
    }

	/**
	 * Merges two ranges.
	 * @param oldRange
	 * @param newRange 
	 * @return
	 */
	protected CellRange mergeRange(CellRange oldRange, CellRange newRange) {
    	// unknown range
    	if (oldRange.isUndefined()) {
    		return newRange;
    	// old range is bigger => incompatible sizes
    	} else if (oldRange.getRowCount() > newRange.getRowCount() || oldRange.getColCount() > newRange.getColCount()) {
    		return newRange;
    	// horizontal range
    	} else if (oldRange.getRowCount() == 1 && oldRange.getColCount() <= newRange.getColCount()) {
    		return new CellRange(oldRange.getFirstRow(), oldRange.getFirstCol(), 
    				oldRange.getFirstRow() + newRange.getRowCount() - 1, oldRange.getLastCol());
    	// vertical range
    	} else if (oldRange.getColCount() == 1 && oldRange.getRowCount() <= newRange.getRowCount()) {
    		return new CellRange(oldRange.getFirstRow(), oldRange.getFirstCol(), 
    				oldRange.getLastRow(), oldRange.getFirstCol() + newRange.getColCount() - 1);
    	// full range
    	} else {
    		// An old range with several rows and columns that fits inside the new one is kept
    		// unchanged.
    		return oldRange;
    	}
	}

    /**
     * Moves the active cell of the selection by the offset that the document's
     * active cell has within the document's active range.
     *
     * @param  doc The source document.
     * @param  sel The selection.
     */
    private void adjustSelection(SheetDocument doc, CellSelection sel) {
    	
        CellSelection selection;
        int docRow, docCol;
        int offsetRow, offsetCol;
        CellRange selRange;
        selection = doc.getSelection();
        docRow = selection.getActiveRow();
        docCol = selection.getActiveColumn();
        
        selRange = selection.getActiveRange();
        // Example: document active range rows 2 to 5 with active row 4 gives offset 2; for a
        // target range of rows 10 to 11, the active row becomes min(11, 12) = 11.
        offsetRow = docRow - selRange.getFirstRow();
        offsetCol = docCol - selRange.getFirstCol();
        
        selRange = sel.getActiveRange();
        sel.setActiveRow(Math.min(selRange.getLastRow(), selRange.getFirstRow() + offsetRow));
        sel.setActiveColumn(Math.min(selRange.getLastCol(), selRange.getFirstCol() + offsetCol));
    }

	/**
	 * @see com.tf.calcedit.edit.PasteCommand#createUndoableEdit()
	 */
	public AbstractUndoableEdit createUndoableEdit() {
		// Null until clear has run.
		return undoEdit;
	}
}
