package com.tf.calcedit.edit;

import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.CellSelection;
import com.tf.ccdoc.SheetDocument;
import com.tf.calcedit.exception.EditException;
import com.tf.calcedit.exception.EditLimitException;
import com.tf.calcedit.exception.EditOperationException;
import com.tf.calcedit.exception.EditStateException;

/**
 * Verifies edits.
 * 
 */
public class EditValidator {

    /**
     * Tests whether the document's range list has an entry for a given range.
     *
     * @param   doc The document.
     * @param   srcRange The range.
     * @return  True if an entry is found, false in other case.
     */
    public final static boolean hasRange(SheetDocument doc, CellRange srcRange) {
        // True exactly when find returns an entry for the range.
        if (doc.getMergedAreas().find(srcRange) != null) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Tests if the documents enables pasting with diffrent ranges, without modifing areas.
     *
     * @param  sourceDocument The source document.
     * @param  sourceRange The source range.
     * @param  targetDocument The target document.
     * @param  targetSelection The target selection.
     * @throws EditException if the paste is not possible.
     */
    public static void validatePaste(SheetDocument sourceDocument, CellRange sourceRange, 
    		SheetDocument targetDocument, CellSelection targetSelection) throws EditException {
    	EditValidator.validatePasteMode(sourceDocument, sourceRange, targetDocument, targetSelection, false);
    }

    /**
     * Tests if the documents enables pasting with diffrent ranges, without modifing areas.
     *
     * @param  sourceDocument The source document.
     * @param  sourceRange The source range.
     * @param  targetDocument The target document.
     * @param  targetSelection The target selection.
     * @param  transpose If the selection will be transposed or not when validating.
     * 
     * @throws EditException if the paste is not possible.
     */
    public static void validatePasteMode(SheetDocument sourceDocument, CellRange sourceRange, 
    		SheetDocument targetDocument, CellSelection targetSelection, boolean transpose) throws EditException {
        CellRange cRange;
        // Every target range is checked; the first failing one throws.
        for (int i = 0; i < targetSelection.getRangeCount(); i++) {
        	cRange = targetSelection.getRange(i);
            // A target already listed in the range list fails before any size check.
            if (EditValidator.hasRange(targetDocument, cRange)) {
                throw new EditStateException();
            } else if (sourceRange.isEntireColumns() || sourceRange.isEntireRows() || cRange.isEntireColumns() || cRange.isEntireRows()) {
                throw new EditLimitException();
            // transposed paste
            } else if (transpose) {
            	// Transposed: target rows must be a multiple of source columns and target columns
            	// a multiple of source rows. A 2 by 3 source fits a 6 by 4 target.
            	if ((cRange.getRowCount() % sourceRange.getColCount()) != 0 || (cRange.getColCount() % sourceRange.getRowCount()) != 0) {
                    throw new EditOperationException();
            	}
            } else if ((cRange.getRowCount() % sourceRange.getRowCount()) != 0 || (cRange.getColCount() % sourceRange.getColCount()) != 0) {
                throw new EditOperationException();
            }
        }
    }
}
