package com.tf.calcedit.control;

import com.tf.calcedit.view.FormulaEditView;
import com.tf.calcedit.view.SheetEditView;
import com.tf.calcview.control.text.CellStyledDocument;
import com.tf.calcview.util.FormatAttributes;
import com.tf.calcview.view.ViewSettings;
import com.tf.ccdoc.BookModel;
import com.tf.ccdoc.CellPosition;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.SheetDocument;
import com.tf.xcom.ccformat.format.CellFormat;
import com.tf.xcom.ccformat.format.CellFormatTable;
import com.tf.xcom.ccformat.format.FontFormat;
import com.tf.xcom.ccformat.format.FontFormatTable;
import com.tf.xcom.cctext.TextRun;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * This class is used when synching values between
 * a cell of a sheet document and a CellStyledDocument.
 */
public final class CellTextSync {
    
    /**
     * The cell's format.
     */
    private CellFormat cellFormat;
    
    /**
     * The pool of cell formats.
     */
    private CellFormatTable cellFormatTable;
    
    /**
     * The "attribute ready" format used when setting up the document.
     */
    private FontFormat attributeFormat;
    
    /**
     * The pool of font formats.
     */
    private FontFormatTable fontFormatTable;
    
    /**
     * The document.
     */
    private CellStyledDocument document;
    
    /**
     * The row of the cell we're syncing on.
     */
    private int row = 0;
    
    /**
     * The column of the cell we're syncing on.
     */
    private int column = 0;
    
    /**
     * The workbook view we're syncing on.
     */
    private SheetEditView bookView;
    
    /**
     * The saved list of elements.
     */
    private ArrayList elements = new ArrayList();
    
    /**
     * Creates the sync for the given workbook view.
     * 
     * @param bookView  the workbook view.
     */
    public CellTextSync(SheetEditView bookView) {
        this.bookView = bookView;
    }
    
    /**
     * Load the specified cell; a merged cell is replaced by the
     * first cell of its range.
     * 
     * @param row       the row.
     * @param column    the column.
     */
    public void loadRange(int row, int column) {
        // Both format pools are fetched again from the current book on every load.
        BookModel book = this.bookView.getBook();
        SheetDocument doc = book.getActiveSheet();
        this.cellFormatTable = book.getCellFormatTable();
        this.fontFormatTable = book.getFontFormatTable();
        
        this.row = row;
        this.column = column;
        this.cellFormat = doc.getCellFormat(row, column);
        // For a merged cell, the row, column and format come from the first cell of its range. All
        // later reads and writes then go to that cell.
        CellRange range = doc.getMergedAreas().find(row, column);
        if (this.cellFormat.isMerged() && range != null) {
            this.row = range.getStartRow();
            this.column = range.getStartColumn();
            this.cellFormat = doc.getCellFormat(this.row, this.column);
        }
        // Derived after the merge redirect, so it belongs to the cell actually edited.
        this.attributeFormat = doc.getFontFormat(this.cellFormat);
    }
    
    /**
     * Gets the cell's format.
     * 
     * @return  the cell's format.
     */
    public CellFormat getCellFormat() {
        return this.cellFormat;
    }
    
    /**
     * Unlike the cell format, this format is built for
     * use with document attributes.
     * 
     * @return the "attribute" format.
     */
    public FontFormat getAttributeFormat() {
        return this.attributeFormat;
    }
    
    /**
     * Sets the CellStyledDocument.
     * 
     * @param   doc     the CellStyledDocument.
     */
    public void setDocument(CellStyledDocument doc) {
        this.document = doc;
    }
    
    /**
     * Gets the CellStyledDocument.
     * 
     * @return  the CellStyledDocument.
     */
    public CellStyledDocument getDocument() {
        return this.document;
    }
    
    /**
     * Update the document from the cell.
     * 
     * @param view  the sheet view.
     */
    public void applyToDocument(FormulaEditView view) {
        // Nothing is updated until setDocument has been called.
        if (this.document == null) {
            return;
        }
        
        SheetDocument doc = view.getSheet();
        
        // Don't show the contents of array formulas here.
        CellPosition proj = doc.getActiveCell();
        boolean array = false;
        if (ViewSettings.CURRENT.isArrayContentHidden()) {
            CellFormat format = doc.getCellFormat(proj.getRow(), proj.getColumn());
            array = format.isArrayFormula();
        }
        
        // The document is emptied rather than left holding the previous cell's text.
        if (array == true) {
            try {
                this.document.remove(0, this.document.getLength());
            }
            catch (BadLocationException e) {
                e.printStackTrace();
            }
            return;
        }
        
        String text = doc.getCellText(this.row, this.column);
        SimpleAttributeSet attrs = new SimpleAttributeSet();
        this.applyStyle(attrs, this.attributeFormat);
        TextRun[] runs = doc.getTextRuns(this.row, this.column);
        try {
            this.document.remove(0, this.document.getLength());
            if (runs == null) {
                if ((text != null) && (text.length() > 0)) {
                    this.document.insertString(0, text, attrs);
                }
                else {
                    // Empty text leaves nothing to style. The cell font goes to the text pane's
                    // input attributes instead, so the next typed character picks it up.
                    view.getEditControl().getTextComponent().setCharacterAttributes(attrs, true);
                }
            }
            else {
                // A leading apostrophe is in the text but not counted by run offsets, so every run
                // offset is shifted by one. Example: "'abcd" with runs at 0 and 2 gives "'" in the
                // cell font, "ab" for the first run and "cd" for the second.
                boolean isString = text.startsWith("'");
                // The text in front of the first run carries the cell's own font.
                String str = text.substring(0, (isString) ? (runs[0].getOffset() + 1) : runs[0].getOffset());
                this.document.insertString(0, str, attrs);
                for (int i = 0; i < runs.length; i++) {
                    FontFormat format = this.fontFormatTable.getFormat(runs[i].getFontIndex());
                    SimpleAttributeSet atts = new SimpleAttributeSet();
                    this.applyStyle(atts, format);
                    int index;
                    // Each run ends where the next one starts; the last run reaches to the end of
                    // the text.
                    if (i < (runs.length - 1)) {
                        if(isString) {
                            index = runs[i + 1].getOffset() + 1;
                        } else {
                            index = runs[i + 1].getOffset();
                        }
                    }
                    else {
                        index = text.length();
                    }
                    // Taking the piece from the current document length keeps the pieces
                    // contiguous, each starting where the previous insert ended.
                    str = text.substring(this.document.getLength(), index);
                    this.document.insertString((isString) ? (runs[i].getOffset() + 1) : runs[i].getOffset(), str, atts);
                }
            }
        }
        catch (BadLocationException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Applies the given text string to this document, and
     * applies the cell's font format to the text component.
     * 
     * @param text  the text.
     * @param textComp  the text component for setting character attributes.
     */
    public void applyText(String text, JTextPane textComp) {
        SimpleAttributeSet attrs = new SimpleAttributeSet();
        try {
            this.applyStyle(attrs, this.attributeFormat);
            if (text == null) {
                textComp.setCharacterAttributes(attrs, true);
            }
            else {
                // With null text the document keeps its content and only the input attributes
                // change.
                this.document.replace(0, this.document.getLength(), text, attrs);
                textComp.setCharacterAttributes(attrs, true);
            }
        }
        catch (BadLocationException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Writes changes back to the sheet.
     */
    public void writeBackToSheet() {
        // The format is read again from the sheet, since it may have changed after loadRange.
        SheetDocument sheetDoc = this.bookView.getSheetDocument();
        this.cellFormat = sheetDoc.getCellFormat(this.row, this.column);
        this.elements.clear();
        
        // a leading apostrophe shifts the run offsets by one
        boolean isString = false;
        try {
            // An empty document throws here, and the flag stays false.
            isString = (this.document.getText(0, 1).startsWith("'"));
        } catch(BadLocationException ble) {
        }

        collectLeaves(this.elements, this.document, this.document.getDefaultRootElement());
        int len = this.elements.size();
        // An empty document writes nothing back to the sheet.
        if (len <= 0) {
            return;
        }
        // skip an empty first element in front of the apostrophe
        Element first = (Element) this.elements.get(0);
        if(isString 
                && first.getStartOffset() == 0
                && first.getEndOffset() == 0) {
            this.elements.remove(0);
            len--;
        }
        
        // The first element sets the cell font instead of becoming a run, so there is one run
        // fewer than elements.
        TextRun[] styles = new TextRun[len - 1];
        
        for (int i = 0; i < len; i++) {
            // write back run settings
            Element elem = (Element) this.elements.get(i);
            int index = elem.getStartOffset();
            // Offsets after the apostrophe are moved back by one, so stored runs count the same
            // way applyToDocument reads them.
            if(isString && index != 0) {
                index--;
            }
            
            FontFormat fontFormat = this.toFormat(elem.getAttributes());
            short fontID = (short) this.fontFormatTable.register(fontFormat);
            if (i == 0) { // the first element sets the font of the cell format
                // The font is set on a clone of the cell format, and the sheet gets the pool index
                // of that clone.
                CellFormat format = (CellFormat) this.cellFormat.clone();
                format.setFontIndex(fontID);
                short formatID = (short) this.cellFormatTable.register(format);
                sheetDoc.setCellStyle(this.row, this.column, formatID);
            }
            else {
                styles[i - 1] = new TextRun((short) index, fontID);
            }
        }
        // With no runs, the runs stored in the sheet are cleared.
        sheetDoc.setTextRuns(this.row, this.column, (styles.length != 0) ? styles : null);
    }
    
    /**
     * Collects a list of all terminal elements in the
     * given document.
     * 
     * @param elements list to collect the elements.
     * @param doc   the document.
     * @param elem  the element to start from.
     */
    public static void collectLeaves(List elements, Document doc, Element elem) {
        if (elem.isLeaf()) {
            // In an empty document the only leaf starts at 0 and is skipped, so the list stays
            // empty.
            if (elem.getStartOffset() < doc.getLength()) {
                elements.add(elem);
            }
        }
        else {
            int len = elem.getElementCount();
            for (int i = 0; i < len; i++) {
                collectLeaves(elements, doc, elem.getElement(i));
            }
        }
    }
    
    /**
     * Applies the given format to the set.
     * 
     * @param set   the MutableAttributeSet.
     * @param format    the font format.
     */
    public void applyStyle(MutableAttributeSet set, FontFormat format) {
        FormatAttributes.applyFormat(set, format, this.bookView.getBook().getStyleContext());
    } 
    
    /**
     * Translates attributes for the given attribute
     * set into a format.
     * 
     * @param as    the attr set.
     */
    private FontFormat toFormat(AttributeSet as) {
        return FormatAttributes.toFormat(as, this.bookView.getBook());
    }
    
    /**
     * Translates the horizontal alignment of the cell format into a
     * paragraph alignment.
     * 
     * @param cellFormat    the cell format.
     * @param rtl           true for right-to-left text.
     */
    public static int toAlignment(CellFormat cellFormat, boolean rtl) {
        // rtl only matters for alignment 0, which yields 2 instead of 0. Values not listed map to
        // 0.
        switch (cellFormat.getHorizontalAlignment()) {
        case 0:
            return (rtl) ? StyleConstants.ALIGN_RIGHT : StyleConstants.ALIGN_LEFT;
        case 8388608:
        case 33554432:
            return StyleConstants.ALIGN_LEFT;
        case 16777216:
        case 58720256:
            return StyleConstants.ALIGN_CENTER;
        case 25165824:
            return StyleConstants.ALIGN_RIGHT;
        default:        
            return StyleConstants.ALIGN_LEFT;
        }
    }
}
