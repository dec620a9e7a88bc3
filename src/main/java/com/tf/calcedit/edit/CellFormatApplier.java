/*
 * Applies pending cell-format changes to the cells, row headers, column entries and sheet style of
 * a CalcSheet. The set methods store the wanted values and raise a group flag. applySelection,
 * applyRange or applyRanges then hands each CellRange to applyRangeDispatch, which picks a
 * whole-sheet, whole-row, whole-column or plain-range path. Each path clones the current
 * CellFormat and runs applyFormatFlags with booleans for the range sides the cell lies on. It
 * registers the clone in the format table and writes the returned index back. When edge settings
 * are pending, cells just outside the range also get a border on the side that faces it. The apply
 * methods do not reset the pending values, so a second apply repeats them.
 */
package com.tf.calcedit.edit;

import com.tf.calcedit.doc.CalcSheet;
import com.tf.calcedit.doc.ColumnArray;
import com.tf.ccdoc.ColumnTable;
import com.tf.ccdoc.CellSelection;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.ColumnInfo;
import com.tf.ccdoc.RichText;
import com.tf.ccdoc.RowData;
import com.tf.ccdoc.SheetConstants;
import com.tf.xcom.ccformat.dlgs.FontDialog;
import com.tf.xcom.ccformat.format.AlignConstants;
import com.tf.xcom.ccformat.format.BorderConstants;
import com.tf.xcom.ccformat.format.CellFormat;
import com.tf.xcom.ccformat.format.CellFormatTable;
import com.tf.xcom.ccformat.format.CellStyleTable;
import com.tf.xcom.ccformat.format.FontConstants;
import com.tf.xcom.ccformat.format.FontFormat;
import com.tf.xcom.ccformat.format.FontFormatTable;
import com.tf.xcom.ccformat.format.FormatConstants;
import com.tf.xcom.ccformat.format.ParagraphConstants;
import com.tf.xcom.cctext.TextRun;
import com.tf.xcom.ccutil.CellUtilConstants;
import com.tf.xcom.ccutil.Cell;
import com.tf.xcom.format.FormatUtil;
import com.tf.xcom.pattern.PatternConstants;

import java.util.ArrayList;

/**
 * The constant interfaces are implemented so their constants can be named without a class prefix;
 * the class adds no behaviour through them.
 */
public class CellFormatApplier implements
                               CellUtilConstants, FormatConstants, PatternConstants, FontConstants, AlignConstants, SheetConstants, BorderConstants, ParagraphConstants {

	/**
	 * The sheet being edited; every read and write of styles, rows, columns and text goes through
	 * it.
	 */
	private CalcSheet doc = null;
	/**
	 * Table where each changed CellFormat clone is registered; register returns the index that is
	 * then stored on the cell, row, column or sheet.
	 */
	private CellFormatTable formatTable = null;
	private CellStyleTable styleTable = null;
	/**
	 * Column table of the sheet; applyRowCells takes its first and last column as the minimum
	 * column span of a row.
	 */
	private ColumnTable bounds = null;

	/**
	 * Raised by setGeneralAttrs and setByteAttr; gates applyGeneralAttrs.
	 */
	private boolean hasAttrChange = false;
	private boolean distanceOn = false;
	private int distance = 0;
	/**
	 * Rotation on flag and absolute rotation value, used when pendingByteC is 0.
	 */
	private boolean pendingFlagB = false;
	private byte pendingByteB = 0;
	/**
	 * Indent on flag and value, written with setIndent.
	 */
	private boolean pendingFlagC = false;
	private int pendingIntC = 0;
	private boolean pendingFlagD = false;
	private boolean pendingFlagE = false;
	private boolean pendingFlagF = false;
	private boolean pendingFlagG = false;
	private boolean pendingFlagH = false;
	private boolean pendingFlagI = false;
	/**
	 * Rotation step from setByteAttr; when nonzero, applyGeneralAttrs adds it to the current
	 * rotation instead of writing pendingByteB. setGeneralAttrs does not reset it.
	 */
	private byte pendingByteC = 0;
	/**
	 * Raised by setVertAttrs and gates applyVertAttrs. J and D carry the alignment, K and E the
	 * rotation value, L and F the orientation.
	 */
	private boolean hasVertAttr = false;
	private boolean pendingFlagJ = false;
	private byte pendingByteD = 0;
	private boolean pendingFlagK = false;
	private byte pendingByteE = 0;
	private boolean pendingFlagL = false;
	private byte pendingByteF = 0;
	/**
	 * Raised by the four-argument setBorderAttrs; A and B drive vertical lines, C and D horizontal
	 * lines.
	 */
	private boolean hasBorderAttr = false;
	private boolean pendingBorderA = false;
	private boolean pendingBorderB = false;
	private boolean pendingBorderC = false;
	private boolean pendingBorderD = false;
	/**
	 * Raised by the long setBorderAttrs. Besides gating applyEdgeFormats, it makes applyCell style
	 * empty cells and starts the neighbour border passes after each range.
	 */
	private boolean hasEdgeAttr = false;
	/**
	 * Per-side on flag, style and colour; the on flags also decide which neighbouring rows or
	 * columns get a facing border.
	 */
	private boolean leftBorderOn = false;
	private byte leftBorderStyle = 0;
	private byte leftBorderColor = 0;
	private boolean topBorderOn = false;
	private byte topBorderStyle = 0;
	private byte topBorderColor = 0;
	private boolean rightBorderOn = false;
	private byte rightBorderStyle = 0;
	private byte rightBorderColor = 0;
	private boolean bottomBorderOn = false;
	private byte bottomBorderStyle = 0;
	private byte bottomBorderColor = 0;
	/**
	 * Inner settings, used by applyEdgeFormats on sides that face another cell of the range.
	 */
	private boolean innerVerticalOn = false;
	private byte innerVerticalStyle = 0;
	private byte innerVerticalColor = 0;
	private boolean innerHorizontalOn = false;
	private byte innerHorizontalStyle = 0;
	private byte innerHorizontalColor = 0;
	/**
	 * Pattern style and back colour apply together; the fore colour has its own on flag.
	 */
	private boolean patternOn = false;
	private byte patternStyle = 0;
	private byte patternBackColor = 0;
	private boolean patternForeColorOn = false;
	private byte patternForeColor = 0;
	/**
	 * Raised by setFormat; the value is written with setNumberFormatIndex.
	 */
	private boolean hasIndentAttr = false;
	private short pendingIndent = 0;
	/**
	 * Raised by setFont and setParaMode and gates the font change in applyFormatFlags. setFont's
	 * doc describes which font property each pending pair drives.
	 */
	private boolean hasParaAttr = false;
	private boolean pendingParaFlagA = false;
	private byte pendingParaByteA = 0;
	private boolean pendingParaFlagB = false;
	private String pendingParaText = null;
	private boolean pendingParaFlagC = false;
	private float pendingParaFloat = 0.0F;
	private byte pendingParaMode = 0;
	private boolean pendingParaFlagD = false;
	private byte pendingParaByteB = 0;
	private boolean pendingParaFlagE = false;
	private boolean pendingParaFlagF = false;
	private boolean pendingParaFlagG = false;
	private boolean pendingParaFlagH = false;
	private boolean pendingParaFlagI = false;
	private boolean pendingParaFlagJ = false;
	private boolean pendingParaFlagK = false;
	private boolean pendingParaFlagL = false;
	private boolean pendingParaFlagM = false;
	private boolean appendEnabled = true;

	/**
	 * doc.getWorkbook() must return a ColumnArray, or the cast throws ClassCastException.
	 */
	public CellFormatApplier(CalcSheet doc) {
		this.doc = doc;
		ColumnArray colArray = (ColumnArray)doc.getWorkbook();
		this.formatTable = colArray.getCellFormatTable();
		this.styleTable  = colArray.getCellStyleTable();

		this.bounds = doc.getColumns();
	}

	
	
	/**
	 * Uses the sheet's current selection as it stands at the moment of the call.
	 */
	public final void applySelection() {

		this.applyRange(this.doc.getSelection());
	}

	
	
	public final void applyRange(CellSelection range) {

		this.applyRanges(range.getRanges());
	} //applyRange()

	
	
	/**
	 * Ranges are handled in array order. A cell in two overlapping ranges gets the changes twice,
	 * so relative changes such as a rotation step or a size snap add up.
	 */
	public final void applyRanges(CellRange[] ranges) {

		for (int i = 0; i < ranges.length; i++) {
			this.applyRangeDispatch(ranges[i]);
		} //for i
	}

	
	
	/**
	 * isEntireSheet is tested first, so a range that also reports entire rows or columns takes the
	 * whole-sheet path; only a range matching none of the three goes to applyTextRange.
	 */
	public final void applyRangeDispatch(CellRange cellRange) {

		if (cellRange.isEntireSheet()) {
			this.applyFullColumns(cellRange);
		} else {
			if (cellRange.isEntireRows()) {
				this.applyRowsRange(cellRange);
			} else {
				if (cellRange.isEntireColumns()) {
					this.applyColumnsRange(cellRange);
				} else {
					this.applyTextRange(cellRange);
				}
			}
		}
	} //applyRangeDispatch()

	



	/**
	 * Rows are walked from last to first; the first row gets the top flag and the last row the
	 * bottom flag, so outer borders land on the range's outer rows.
	 */
	private final void applyRowsRange(CellRange cellRange) {

		CellSelection nCA = doc.getCellAreas().getRowArea(cellRange);
		int startRow = cellRange.getStartRow();
		int endRow = cellRange.getEndRow();

		for (int ri = endRow; ri >= startRow; ri--) {

			this.applyRowCells(nCA, ri, ri == startRow, ri == endRow);
		} //for ri

		// For whole rows only the rows above and below have a facing neighbour, so applyEdgeRange
		// handles just those two.
		if (this.hasEdgeAttr) {

			this.applyEdgeRange(cellRange);
		}
	} //applyRowsRange()

	

	/**
	 * Restyles the row header, then each cell of the row from the rightmost column to the
	 * leftmost.
	 */
	private void applyRowCells(CellSelection nCA, int ri, boolean top, boolean bottom) {

		// Read before applyRowHeader runs, so it tells whether the row existed before its header
		// style was written.
		boolean noRow = doc.getRow(ri) == null;
		this.applyRowHeader(ri, top, bottom);

		int startCol, endCol;
		RowData row = this.doc.getRow(ri);
		if (row != null && !row.isEmpty()) {

		 	// The span is the union of the sheet column bounds and the row's own cells; bounds
		 	// 2..10 and row span 0..5 give columns 0..10.
		 	startCol = Math.min(this.bounds.getFirstColumn(), row.getColumnSpan().getStart());
			endCol   = Math.max(this.bounds.getLastColumn(), row.getColumnSpan().getEnd());

		} else {

			startCol = this.bounds.getFirstColumn();
			endCol   = this.bounds.getLastColumn();
		}

		for (int li = endCol; li >= startCol; li--) {

			this.applyCell(nCA, ri, li, top, bottom, noRow);
		} //for li
	} //applyRowCells()

	


	/**
	 * The header spans the whole width, so left and right are passed as false and only the top and
	 * bottom flags take effect.
	 */
	private void applyRowHeader(int ri, boolean top, boolean bottom) {

		RowData row = this.doc.getRow(ri);

		short rowStyleIndex = this.doc.getRowStyle(row);
		CellFormat rowStyle = (CellFormat)this.doc.getCellFormat((int)rowStyleIndex).clone();

		this.applyFormatFlags(rowStyle, false, top, false, bottom);
		
		short applyedRowIndex = (short)this.formatTable.register(rowStyle);

		// The style is written back only when registration returned a different index, which
		// leaves an unchanged row as it is.
		if (rowStyleIndex != applyedRowIndex) {

			this.doc.getCell(ri).getAttributes().setStyle(applyedRowIndex);
		}
	} //applyRowHeader()

	

	/**
	 * The outer left side is column 0 and the outer right side is column 255, because a whole-row
	 * range runs across the full sheet width.
	 */
	private void applyCell(CellSelection nCA, int ri, int li, boolean top, boolean bottom, boolean noRow) {

		short cellStyleIndex = this.doc.getCellStyleIndex(ri, li);
		CellFormat cellStyle;

		// An empty cell takes a base format from its column or row instead of its own index.
		// Without pending edge settings it keeps its format unless its row did not exist and its
		// column has a non-zero style.
		boolean overwrite = this.doc.getCellValue(ri, li).isEmpty();

		if (overwrite) {

			if (noRow && this.doc.getColumnStyle(li) != 0) {

		    	cellStyle = this.doc.getColumnFormat(li);

			} else if (this.hasEdgeAttr) {

				// With edge settings pending, an empty cell is built from the row format so that
				// it can carry the new borders.
				cellStyle = this.doc.getRowFormat(ri);

			} else {

				return;
			}
			

		} else {

			cellStyle = this.doc.getCellFormat((int)cellStyleIndex);
		}
		
        CellFormat newStyle = (CellFormat)cellStyle.clone();

		this.applyFormatFlags(newStyle, li == 0, top, li == 255, bottom);

		short applyedIndex = (short)this.formatTable.register(newStyle);
			

		// The comparison is against the cell's own index even when the base came from the column
		// or row format.
		if (applyedIndex != cellStyleIndex) {

			this.doc.setCellStyleIndex(ri, li, applyedIndex);

		} else {

			Cell cellTextFormat = this.doc.getCellValue(ri, li);
			if (cellTextFormat != null && cellTextFormat.getType() == 0) {
			}
		}
				
	} //applyCell()

	

	/**
	 * The outer left and right sides are the range ends. Top applies only at row 0 and bottom only
	 * at row 65535, because a column range runs the full sheet height.
	 */
	private void applyColumnCell(CellSelection nCA, int ri, int li, int startCol, int endCol) {

		short cellStyleIndex = this.doc.getCellStyleIndex(ri, li);
		CellFormat cellStyle = (CellFormat)this.doc.getCellFormat((int)cellStyleIndex).clone();
		this.applyFormatFlags(cellStyle, li == startCol, ri == 0, li == endCol, ri == 65535);
		short applyedIndex = (short)this.formatTable.register(cellStyle);
		if (cellStyleIndex != applyedIndex) {

			this.doc.setCellStyleIndex(ri, li, applyedIndex);
		}

	} //applyColumnCell()

	/**
	 * Splits the column runs of the range into single columns, each keeping its style, then gives
	 * each column a style built from its previous style index with the pending changes, outer
	 * sides at the range ends. The style index is written even when it is unchanged.
	 */
	private void applyColumnWidth(int startCol, int endCol) {
		ColumnInfo cl;
		ColumnTable ft = (ColumnTable)this.doc.getColumns();
		ft.removeRange(startCol, endCol);
		for (int i = startCol; i <= endCol; i++) {
			 cl = ft.getAt(i);

			 short cellStyleIndex = this.doc.getColumnStyle(cl);
			 CellFormat preFormat = (CellFormat)this.doc.getCellFormat((int)cellStyleIndex).clone();
			 // A column entry has no row position, so only its left and right flags can be true.
			 this.applyFormatFlags(preFormat, i == startCol, false, i == endCol, false);
			 short aix = (short)this.formatTable.register(preFormat);
			 cl.setStyle(aix);
		}

	}

	
	
	/**
	 * Column entries are restyled first, then every existing row from last to first. Rows with no
	 * RowData are skipped, so for them only the column entries carry the change.
	 */
	private final void applyColumnsRange(CellRange cellRange) {

		CellSelection nCA = doc.getCellAreas().getColumnArea(cellRange);
		int startRow = doc.getFirstRow();
		int endRow = doc.getLastRow();
		int startCol = cellRange.getStartCol();
		int endCol = cellRange.getEndCol();

		RowData row;
		this.applyColumnWidth(startCol, endCol);
        for (int ri = endRow; ri >= startRow; ri--) {

			row = this.doc.getRow(ri);
			if (row != null) {

				for (int li = endCol; li >= startCol; li--) {

					this.applyColumnCell(nCA, ri, li, startCol, endCol);
				} //for li
			}
		} //for ri

		if (this.hasEdgeAttr) {
		
			this.applyColumnEdges(cellRange);
		}
		

	} //applyColumnsRange()

	

	/**
	 * Same as applyColumnsRange, plus a row header update for each existing row and a final update
	 * of the sheet's own style.
	 */
	private final void applyFullColumns(CellRange cellRange) {

		CellSelection nCA = doc.getCellAreas().getColumnArea(cellRange);
		int startRow = doc.getFirstRow();
		int endRow = doc.getLastRow();
		int startCol = cellRange.getStartCol();
		int endCol = cellRange.getEndCol();
        this.applyColumnWidth(startCol, endCol);
        
		RowData row;
		for (int ri = endRow; ri >= startRow; ri--) {

			row = this.doc.getRow(ri);
			if (row != null) {

				// Top and bottom here mean the first and last rows that hold data, not the sheet
				// limits.
				this.applyRowHeader(ri, ri == startRow, ri == endRow);

				for (int li = endCol; li >= startCol; li--) {

					this.applyColumnCell(nCA, ri, li, startCol, endCol);
				} //for li
			}
		} //for ri

		if (this.hasEdgeAttr) {
		
			this.applyColumnEdges(cellRange);
		}

		short gixMain = this.doc.getSheetStyle();

		CellFormat newStyle = (CellFormat)this.doc.getWorkbook().getCellFormatTable().getFormat(gixMain).clone();
		// With all four sides false, applyEdgeFormats gives the sheet style the inner border
		// settings on both pairs of sides, and no outer ones.
		this.applyFormatFlags(newStyle, false, false, false, false);

		short aixMain = (short)this.formatTable.register(newStyle);
		this.doc.setSheetStyle(aixMain);
	} //applyFullColumns()

	

	/**
	 * Walks the range from its bottom-right cell to its top-left cell and sets each side flag from
	 * the cell's position. In a one-cell range all four flags are true.
	 */
	private final void applyTextRange(CellRange cellRange) {

		int startRow = cellRange.getStartRow();
		int startCol = cellRange.getStartCol();
		int endRow = cellRange.getEndRow();
		int endCol = cellRange.getEndCol();

		FontFormat defaultPara = null;
		// Fetched at most once per call, at the first cell that has text runs.
		for (int ri = endRow; ri >= startRow; ri--) {
			for (int li = endCol; li >= startCol; li--) {
				boolean left = li == startCol;
				boolean top = ri == startRow;
				boolean right = li == endCol;
				boolean bottom = ri == endRow;

				short cellStyleIndex = this.doc.getCellStyleIndex(ri, li);
				CellFormat cellStyle = (CellFormat)this.doc.getCellFormat((int)cellStyleIndex).clone();

				this.applyFormatFlags(cellStyle, left, top, right, bottom);

				short newStyleIndex = (short)this.formatTable.register(cellStyle);

				if (newStyleIndex != cellStyleIndex) {
			
					this.doc.setCellStyleIndex(ri, li, newStyleIndex);
				}

				//get text format of the cell
				TextRun[] textFormats = this.doc.getTextRuns(ri, li);
				// Only cells with rich-text runs get their runs rebuilt; other cells change their
				// style index only.
				if(textFormats != null) {
					// clone textFormats
					TextRun[] cloned = new TextRun[textFormats.length];
					// The array and each run are cloned, so applyRunStyles can replace entries
					// without touching the arrays held by the document.
					for(int i = textFormats.length-1; i > -1; i--) {
						cloned[i] = (TextRun)textFormats[i].clone();
					}
					textFormats = cloned;

					if(defaultPara == null) {
						short defaultParaFormatStyleIX = doc.getCellFormat(0).getFontIndex();
						defaultPara = (FontFormat)this.doc.getWorkbook().getFontFormatTable().getFormat(defaultParaFormatStyleIX);
					}
					// The cell font is read from the updated cellStyle, so each run is compared
					// against the font the cell now has.
					this.applyRunStyles(textFormats, defaultPara, this.doc.getFontFormat(cellStyle));
					short fragmentsIX = this.doc.getWorkbook().getTextTable().addText(new RichText(this.doc.getCellText(ri, li), textFormats));
					// The new text index and the new style index are written together, even when
					// the style index did not change.
					this.doc.setCellText(ri, li, fragmentsIX, newStyleIndex);
				}
			} //for li
		} //for ri

		if (this.hasEdgeAttr) {
		
			this.applyEdges(cellRange);
		}

	} //applyTextRange()



	/**
	 * For each run, copies from the cell font each property whose pending flag is set and which
	 * differs. The run is replaced only when the result registers to a new index.
	 */
	private void applyRunStyles(TextRun[] runFormats, FontFormat defaultPara, FontFormat cellPara) {

		FontFormat tempPara;
		short runIx;
		FontFormatTable pTable = this.doc.getWorkbook().getFontFormatTable();
		for(int i = 0; i < runFormats.length; i++) {
			runIx = runFormats[i].getFontIndex();
			// Cloned, so the shared entry in the font table is not changed when the copy is
			// edited.
			tempPara = (FontFormat)pTable.getFormat(runIx).clone();
			if(tempPara.getColor() != cellPara.getColor() && this.pendingParaFlagA)
				tempPara.setColor(cellPara.getColor());
			if(tempPara.getSize() != cellPara.getSize() && this.pendingParaFlagC)
				tempPara.setSize(cellPara.getSize());
			// Bold and italic are both gated by a getStyle comparison, then copied separately
			// under their own flags.
			if(tempPara.getStyle() != cellPara.getStyle() && this.pendingParaFlagE)
				tempPara.setBold(cellPara.isBold());
			if(tempPara.getStyle() != cellPara.getStyle() && this.pendingParaFlagG)
				tempPara.setItalic(cellPara.isItalic());
			if(tempPara.getUnderline() != cellPara.getUnderline() && this.pendingParaFlagD)
				tempPara.setUnderline(cellPara.getUnderline());
			if(tempPara.getName() != cellPara.getName() && this.pendingParaFlagB)
				tempPara.setName(cellPara.getName());
			if(tempPara.isStrikeout() != cellPara.isStrikeout() && this.pendingParaFlagI)
				tempPara.setStrikeout(cellPara.isStrikeout());
			if(tempPara.isSuperscript() != cellPara.isSuperscript() && this.pendingParaFlagK)
				tempPara.setSuperscript(cellPara.isSuperscript());
			if(tempPara.isSubscript() != cellPara.isSubscript() && this.pendingParaFlagK)
				tempPara.setSubscript(cellPara.isSubscript());

			// Example: a run at font index 7 with colour 3, a cell colour of 5 and
			// pendingParaFlagA set; the clone gets colour 5 and registers as, say, 12, so the run
			// becomes a TextRun at the same offset with index 12.
			short styleIx = (short)pTable.register(tempPara);
			if (styleIx != runIx)
			{
				runFormats[i] = new TextRun(runFormats[i].getOffset(), styleIx);
			}
		}

	}

	

	private void applyEdgeRange(CellRange cellRange) {

		// Whole-row ranges touch only the row above, gated by colsEnabled, and the row below,
		// gated by colFillEnabled.
		if (this.topBorderOn && this.colsEnabled) {

			this.applyTopEdge(cellRange);
		}

		if (this.bottomBorderOn && this.colFillEnabled) {

			this.applyBottomEdge(cellRange);
		}
	} //applyEdgeRange()

	



	private void applyTopEdge(CellRange cellRange) {

		// There is no row above row 0, so nothing is done there.
		int ri = cellRange.getStartRow() - 1;
		if (ri < 0) {
			return;
		}

		// Both the row header and every cell in the row's column span get bottom border 56 with
		// colour 0. The pending topBorderStyle is not used here.
		RowData row = this.doc.getCell(ri);
		short aix;
		CellFormat newRowFS, newFS;

		short rowStyleIndex = this.doc.getRowStyle(row);
		newRowFS = (CellFormat)this.doc.getCellFormat((int)rowStyleIndex).clone();
		newRowFS.setBottomBorder((byte)56);
		newRowFS.setBottomBorderColor((byte)0);

		aix = (short)this.formatTable.register(newRowFS);

		if (rowStyleIndex != aix) {

			row.getAttributes().setStyle(aix);
		}

		int startCellColumn = row.getColumnSpan().getStart();
		int endCellColumn = row.getColumnSpan().getEnd();

		for (int ci = startCellColumn; ci <= endCellColumn; ci++) {

			short cellStyleIndex = this.doc.getCellStyleIndex(ri, ci);
			newFS = (CellFormat)this.doc.getCellFormat((int)cellStyleIndex).clone();
			newFS.setBottomBorder((byte)56);
			newFS.setBottomBorderColor((byte)0);

			aix = (short)this.formatTable.register(newFS);
			if (aix != cellStyleIndex)
			{
				// Positions without a Cell object get their style through the sheet; existing
				// cells get it through setAttribute with key 3.
				if (row.getCellAt(ci) == null)
				{
					this.doc.setCellStyleIndex(ri, ci, aix);
				}
				else
				{
					row.getCellAt(ci).setAttribute(3, aix, false);
				}
			}
		} //for ci
	} //applyTopEdge()

	


	private void applyBottomEdge(CellRange cellRange) {

		int ri = cellRange.getEndRow() + 1;
		// Rows past 65535 are not touched.
		if (ri > 65535) {
			return;
		}

		// Mirrors applyTopEdge for the row below: it sets the top border to 56 with colour 0 on
		// the header and each spanned cell.
		RowData row = this.doc.getCell(ri);
		short aix;
		CellFormat newRowFS, newFS;

		short rowStyleIndex = this.doc.getRowStyle(row);
		newRowFS = (CellFormat)this.doc.getCellFormat((int)rowStyleIndex).clone();
		newRowFS.setTopBorder((byte)56);
		newRowFS.setTopBorderColor((byte)0);

		aix = (short)this.formatTable.register(newRowFS);

		if (rowStyleIndex != aix) {

			row.getAttributes().setStyle(aix);
		}
		int startCellColumn = row.getColumnSpan().getStart();
		int endCellColumn = row.getColumnSpan().getEnd();

		for (int ci = startCellColumn; ci <= endCellColumn; ci++) {

			short cellStyleIndex = this.doc.getCellStyleIndex(ri, ci);
			newFS = (CellFormat)this.doc.getCellFormat((int)cellStyleIndex).clone();
			newFS.setTopBorder((byte)56);
			newFS.setTopBorderColor((byte)0);

			aix = (short)this.formatTable.register(newFS);
			if (aix != cellStyleIndex)
			{
				if (row.getCellAt(ci) == null)
				{
					this.doc.setCellStyleIndex(ri, ci, aix);
				}
				else
				{
					row.getCellAt(ci).setAttribute(3, aix, false);
				}
			}
		} //for ci
	} //applyBottomEdge()



	/**
	 * The column left of the range gets right border 56 when leftBorderOn and rowsEnabled are set.
	 * The column right of it gets left border 56 when rightBorderOn and rowFillEnabled are set.
	 */
	private void applyColumnEdges(CellRange cellRange) {

		if (this.leftBorderOn && this.rowsEnabled) {

			this.applyLeftEdge(cellRange);
		}

		if (this.rightBorderOn && this.rowFillEnabled) {

			this.applyRightEdge(cellRange);
		}
	} //applyColumnEdges()

	



	/**
	 * The column left of the range gets right border 56 with colour 0, both on its column entry
	 * and on each cell from the first to the last row. Nothing is done when the range starts at
	 * column 0.
	 */
	private void applyLeftEdge(CellRange cellRange) {

		int ci = cellRange.getStartCol() - 1;
		if (ci < 0) {
			return;
		}

		ColumnInfo cl = ((ColumnTable)this.doc.getColumns()).getAt(ci);
		short aix;
		CellFormat newColFS, newFS;

		short colStyleIndex = this.doc.getColumnStyle(cl);
		newColFS = (CellFormat)this.doc.getCellFormat((int)colStyleIndex).clone();
		newColFS.setRightBorder((byte)56);
		newColFS.setRightBorderColor((byte)0);

		aix = (short)this.formatTable.register(newColFS);

		if (colStyleIndex != aix) {

			cl.setStyle(aix);
		}

		// All rows that hold data are walked, not only the rows of the range, because this handles
		// whole-column ranges.
		int startRowIx = this.doc.getFirstRow(); 
		int endRowIx = this.doc.getLastRow(); 
		for (int ri = startRowIx; ri <= endRowIx; ri++) {

			short cellStyleIndex = this.doc.getCellStyleIndex(ri, ci);
			newFS = (CellFormat)this.doc.getCellFormat((int)cellStyleIndex).clone();
			newFS.setRightBorder((byte)56);
			newFS.setRightBorderColor((byte)0);

			aix = (short)this.formatTable.register(newFS);
			if (aix != cellStyleIndex)
			{
				this.doc.setCellStyleIndex(ri, ci, aix);
			}
		} //for ri
	} //applyLeftEdge()

	



	/**
	 * Mirrors applyLeftEdge for the column right of the range, setting the left border; columns
	 * past 255 are not touched.
	 */
	private void applyRightEdge(CellRange cellRange) {

		int ci = cellRange.getEndCol() + 1;
		if (ci > 255) {
			return;
		}

		ColumnInfo cl = ((ColumnTable)this.doc.getColumns()).getAt(ci);
		short aix;
		CellFormat newColFS, newFS;

		short colStyleIndex = this.doc.getColumnStyle(cl);
		newColFS = (CellFormat)this.doc.getCellFormat((int)colStyleIndex).clone();
		newColFS.setLeftBorder((byte)56);
		newColFS.setLeftBorderColor((byte)0);

		aix = (short)this.formatTable.register(newColFS);

		if (colStyleIndex != aix) {

			cl.setStyle(aix);
		}

		int startRowIx = this.doc.getFirstRow(); 
		int endRowIx = this.doc.getLastRow(); 
		for (int ri = startRowIx; ri <= endRowIx; ri++) {

			short cellStyleIndex = this.doc.getCellStyleIndex(ri, ci);
			newFS = (CellFormat)this.doc.getCellFormat((int)cellStyleIndex).clone();
			newFS.setLeftBorder((byte)56);
			newFS.setLeftBorderColor((byte)0);

			aix = (short)this.formatTable.register(newFS);
			if (aix != cellStyleIndex)
			{
				this.doc.setCellStyleIndex(ri, ci, aix);
			}
		} //for ri
	} //applyRightEdge()

	

	/**
	 * For a plain cell range only the neighbouring cells alongside the range are touched: the left
	 * column for leftBorderOn, the row above for topBorderOn, the right column for
	 * rightBorderOn and the row below for bottomBorderOn. Each is gated by its enabled flag.
	 * Row headers and column entries are not changed.
	 */
	private void applyEdges(CellRange cellRange) {

		if (this.leftBorderOn && this.rowsEnabled) {

			this.applyLeftBorder(cellRange);
		}

		if (this.topBorderOn && this.colsEnabled) {

			this.applyTopBorder(cellRange);
		}

		if (this.rightBorderOn && this.rowFillEnabled) {

			this.applyRightBorder(cellRange);
		}

		if (this.bottomBorderOn && this.colFillEnabled) {

			this.applyBottomBorder(cellRange);
		}
	} //applyEdges()

	



	/**
	 * Unlike applyLeftEdge, only the rows of the range are changed, and the column entry keeps its
	 * style.
	 */
	private void applyLeftBorder(CellRange cellRange) {

		int ci = cellRange.getStartCol() - 1;
		int startRowIx = cellRange.getStartRow();
		int endRowIx = cellRange.getEndRow();
		if (ci < 0) {
			return;
		}

		for (int ri = startRowIx; ri <= endRowIx; ri++) {

			short cellStyleIndex = this.doc.getCellStyleIndex(ri, ci);
			CellFormat newFS = (CellFormat)this.doc.getCellFormat((int)cellStyleIndex).clone();
			newFS.setRightBorder((byte)56);
			newFS.setRightBorderColor((byte)0);

			short aix = (short)this.formatTable.register(newFS);
			if (aix != cellStyleIndex)
			{
				this.doc.setCellStyleIndex(ri, ci, aix);
			}
		} //for ri
	} //applyLeftBorder()

	



	/**
	 * Mirrors applyLeftBorder on the column right of the range, setting left border 56; nothing is
	 * done past column 255.
	 */
	private void applyRightBorder(CellRange cellRange) {

		int ci = cellRange.getEndCol() + 1;
		int startRowIx = cellRange.getStartRow();
		int endRowIx = cellRange.getEndRow();
		if (ci > 255) {
			return;
		}

		for (int ri = startRowIx; ri <= endRowIx; ri++) {

			short cellStyleIndex = this.doc.getCellStyleIndex(ri, ci);
			CellFormat newFS = (CellFormat)this.doc.getCellFormat((int)cellStyleIndex).clone();
			newFS.setLeftBorder((byte)56);
			newFS.setLeftBorderColor((byte)0);

			short aix = (short)this.formatTable.register(newFS);
			if (aix != cellStyleIndex)
			{
				this.doc.setCellStyleIndex(ri, ci, aix);
			}
		} //for ri
	} //applyRightBorder()

	



	/**
	 * Changes only the columns of the range in the row above, setting bottom border 56 with colour
	 * 0; nothing is done at row 0.
	 */
	private void applyTopBorder(CellRange cellRange) {

		int ri = cellRange.getStartRow() - 1;
		int startCellColumn = cellRange.getStartCol();
		int endCellColumn = cellRange.getEndCol();
		if (ri < 0) {
			return;
		}

		// Fetched once, so the loop can tell whether each position already has a Cell object.
		RowData row = this.doc.getCell(ri);

		for (int ci = startCellColumn; ci <= endCellColumn; ci++) {

			short cellStyleIndex = this.doc.getCellStyleIndex(ri, ci);
			CellFormat newFS = (CellFormat)this.doc.getCellFormat((int)cellStyleIndex).clone();
			newFS.setBottomBorder((byte)56);
			newFS.setBottomBorderColor((byte)0);

			short aix = (short)this.formatTable.register(newFS);
			if (aix != cellStyleIndex)
			{
				if (row.getCellAt(ci) == null)
				{
					this.doc.setCellStyleIndex(ri, ci, aix);
				}
				else
				{
					row.getCellAt(ci).setAttribute(3, aix, false);
				}
			}
		} //for ci
	} //applyTopBorder()

	



	/**
	 * Mirrors applyTopBorder on the row below the range, setting top border 56; nothing is done
	 * past row 65535.
	 */
	private void applyBottomBorder(CellRange cellRange) {

		int ri = cellRange.getEndRow() + 1;
		int startCellColumn = cellRange.getStartCol();
		int endCellColumn = cellRange.getEndCol();
		if (ri > 65535) {
			return;
		}

		RowData row = this.doc.getCell(ri);

		for (int ci = startCellColumn; ci <= endCellColumn; ci++) {

			short cellStyleIndex = this.doc.getCellStyleIndex(ri, ci);
			CellFormat newFS = (CellFormat)this.doc.getCellFormat((int)cellStyleIndex).clone();
			newFS.setTopBorder((byte)56);
			newFS.setTopBorderColor((byte)0);

			short aix = (short)this.formatTable.register(newFS);
			if (aix != cellStyleIndex)
			{
				if (row.getCellAt(ci) == null)
				{
					this.doc.setCellStyleIndex(ri, ci, aix);
				}
				else
				{
					row.getCellAt(ci).setAttribute(3, aix, false);
				}
			}
		} //for ci
	} //applyBottomBorder()

	


	/**
	 * Runs each pending group on the given format in a fixed order: general, orientation, lines,
	 * edges and pattern, number format, then font. Only groups whose flag is set are applied. The
	 * caller registers the result.
	 */
	public final void applyFormatFlags(CellFormat format, boolean left, boolean top, boolean right, boolean bottom) {

		if (this.hasAttrChange) {

			this.applyGeneralAttrs(format);
		}

		if (this.hasVertAttr) {

			this.applyVertAttrs(format);
		}

		if (this.hasBorderAttr) {

			this.applyBorderAttrs(format);
		}

		if (this.hasEdgeAttr) {

			this.applyEdgeFormats(format, left, top, right, bottom);
		}

		if (this.hasIndentAttr) {

			this.applyIndentAttr(format);
		}

		// The font lives in its own table, so the format holds only a font index; the font is
		// cloned, changed and registered there.
		if (this.hasParaAttr) {
			
			FontFormat oldParaFormat = (FontFormat)this.doc.getWorkbook().getFontFormatTable().getFormat(format.getFontIndex());
			FontFormat newParaFormat = (FontFormat)oldParaFormat.clone();
			this.applyParaAttrs(newParaFormat);
			// The font is registered and the index replaced only when a property actually changed,
			// so an unchanged font keeps its index.
			if (!newParaFormat.equals(oldParaFormat)) {
				short paraFormatIx = (short)this.doc.getWorkbook().getFontFormatTable().register(newParaFormat);
				format.setFontIndex(paraFormatIx);
			}
		}

	} //applyFormatFlags()




	/**
	 * Sets the general attributes to apply.
	 */
	public final void setGeneralAttrs(boolean distanceOn,
							          int distance,
	                                  boolean textRorOn,
							          byte textRotEnc,
									  boolean indentOn,
							          int indent,
									  boolean textWrappingOn,
							          boolean textWrapping,
									  boolean shrinkToFitOn,
							          boolean shrinkToFit,
									  boolean readDirOn,
							          boolean readDir) {

		this.hasAttrChange = true;
		this.distanceOn = distanceOn;
		this.distance = distance;
		// textRorOn and textRotEnc set the absolute rotation pair. pendingByteC is left as it is,
		// so an earlier setByteAttr step still makes the rotation relative.
		this.pendingFlagB = textRorOn;
		this.pendingByteB = textRotEnc;
		this.pendingFlagC = indentOn;
		this.pendingIntC = indent;
		this.pendingFlagF = textWrappingOn;
		this.pendingFlagG = textWrapping;
		this.pendingFlagD = shrinkToFitOn;
		this.pendingFlagE = shrinkToFit;
		this.pendingFlagH = readDirOn;
		this.pendingFlagI = readDir;
	} //setGeneralAttrs()



	/**
	 * Sets a step added to the current rotation of each cell.
	 *
	 * @param additionalTextRot
	 */
	public final void setByteAttr(byte additionalTextRot) {

		this.hasAttrChange = true;
		// Rotation is switched on as well, so applyGeneralAttrs takes the step branch whenever the
		// step is nonzero.
		this.pendingFlagB = true;
		this.pendingByteC = additionalTextRot;
	} //setByteAttr()



	/**
	 * Sets the orientation and alignment attributes to apply.
	 */
	public final void setVertAttrs(boolean vertAlignOn,
									byte vertAlign,
									boolean vertTextRotOn,
									byte vertTextRot,
									boolean vertTextTypeOn,
									byte vertTextType) {

		this.hasVertAttr = true;
		this.pendingFlagJ = vertAlignOn;
		this.pendingByteD = vertAlign;
		this.pendingFlagK = vertTextRotOn;
		this.pendingByteE = vertTextRot;
		this.pendingFlagL = vertTextTypeOn;
		this.pendingByteF = vertTextType;
	} //setVertAttrs()



	/**
	 * Sets the line attributes to apply.
	 */
	public final void setBorderAttrs(boolean vertLinesOn,
									boolean vertLines,
									boolean horizLinesOn,
									boolean horizLines) {
		// Shares its name with the long edge overload; the two set separate fields and flags.
		this.hasBorderAttr = true;
		this.pendingBorderA = vertLinesOn;
		this.pendingBorderB = vertLines;
		this.pendingBorderC = horizLinesOn;
		this.pendingBorderD = horizLines;
	} //setBorderAttrs()



	/**
	 * Sets the edge and pattern attributes to apply.
	 */
	public final void setBorderAttrs(boolean leftBorderOn,
									byte leftBorderStyle,
									byte leftBorderColor,
									boolean topBorderOn,
									byte topBorderStyle,
									byte topBorderColor,
									boolean rightBorderOn,
									byte rightBorderStyle,
									byte rightBorderColor,
									boolean bottomBorderOn,
									byte bottomBorderStyle,
									byte bottomBorderColor,
									boolean innerVerticalOn,
									byte innerVerticalStyle,
									byte innerVerticalColor,
									boolean innerHorizontalOn,
									byte innerHorizontalStyle,
									byte innerHorizontalColor,
									boolean patternOn,
									byte patternStyle,
									byte patternBackColor,
									boolean patternForeColorOn,
									byte patternForeColor) {
		
		// Also makes applyCell style empty cells, and starts the neighbour passes once each range
		// is done.
		this.hasEdgeAttr = true;
		this.leftBorderOn = leftBorderOn;
		this.leftBorderStyle = leftBorderStyle;
		this.leftBorderColor = leftBorderColor;
		this.topBorderOn = topBorderOn;
		this.topBorderStyle = topBorderStyle;
		this.topBorderColor = topBorderColor;
		this.rightBorderOn = rightBorderOn;
		this.rightBorderStyle = rightBorderStyle;
		this.rightBorderColor = rightBorderColor;
		this.bottomBorderOn = bottomBorderOn;
		this.bottomBorderStyle = bottomBorderStyle;
		this.bottomBorderColor = bottomBorderColor;
		this.innerVerticalOn = innerVerticalOn;
		this.innerVerticalStyle = innerVerticalStyle;
		this.innerVerticalColor = innerVerticalColor;
		this.innerHorizontalOn = innerHorizontalOn;
		this.innerHorizontalStyle = innerHorizontalStyle;
		this.innerHorizontalColor = innerHorizontalColor;
		this.patternOn = patternOn;
		this.patternStyle = patternStyle;
		this.patternBackColor = patternBackColor;
		this.patternForeColorOn = patternForeColorOn;
		this.patternForeColor = patternForeColor;

	} //setBorderAttrs()



	/**
	 * Sets the format index to apply.
	 * 
	 * @param indent
	 */
	public final void setFormat(short indent) {

		// The stored value ends up in setNumberFormatIndex, not in the cell indent.
		this.hasIndentAttr = true;
		this.pendingIndent = indent;
	} //setFormat()

	

	/**
	 * Sets the text format attributes to apply.
	 */
	public final void setFont(boolean hyphOn,
		                           byte hyph,
	                               boolean wordWrpOn,
							       String wordWrp,
						           boolean centAutoOn,
							       float centAuto,
	                               boolean parRSprOn,
							       byte parRSpr,
				                   boolean alignParaOn,
							       boolean alignPara,
	                               boolean separUseOn,
							       boolean separUse,
							       boolean separSymbOn,
							       boolean separSymb,
	                               boolean tabStopOn,
							       boolean tabSpace,
	                               boolean lterSpaceOn) {

		// In applyParaAttrs, hyph becomes the font colour, wordWrp the name, centAuto the size and
		// parRSpr the underline. The alignPara pair sets bold, separUse italic and separSymb
		// strikeout. tabSpace sets superscript and lterSpaceOn subscript, both gated by tabStopOn.
		this.hasParaAttr = true;
		this.pendingParaFlagA = hyphOn;
		this.pendingParaByteA = hyph;
		this.pendingParaFlagB = wordWrpOn;
		this.pendingParaText = wordWrp;
		this.pendingParaFlagC = centAutoOn;
		this.pendingParaFloat = centAuto;
		this.pendingParaFlagD = parRSprOn;
		this.pendingParaByteB = parRSpr;
		this.pendingParaFlagE = alignParaOn;
		this.pendingParaFlagF = alignPara;
		this.pendingParaFlagG = separUseOn;
		this.pendingParaFlagH = separUse;
		this.pendingParaFlagI = separSymbOn;
		this.pendingParaFlagJ = separSymb;
		this.pendingParaFlagK = tabStopOn;
		this.pendingParaFlagL = tabSpace;
		this.pendingParaFlagM = lterSpaceOn;
	} //setFont()

	

	/**
	 * 0 uses the size given to setFont, positive snaps up and negative snaps down. Only this
	 * method writes pendingParaMode, so a later setFont keeps whatever mode was set before.
	 */
	public final void setParaMode(byte mode) {

		this.hasParaAttr = true;
		// Switches the size change on even if setFont left it off; the mode then picks a fixed or
		// snapped size.
		this.pendingParaFlagC = true;
		this.pendingParaMode = mode;
	} //setParaMode()



	public final void setAppendEnabled(boolean appendEnabled) {

		this.appendEnabled = appendEnabled;
	} //setAppendEnabled()


	

	private void applyGeneralAttrs(CellFormat newFS) {

		// rotation: absolute value, or a step added to the current one
		if (pendingFlagB) {
			if (this.pendingByteC == 0) {
				newFS.setRotation((int)this.pendingByteB);
			} else {
				// Example: a current rotation of 30 with a step of 15 gives 45, and a step of -15
				// gives 15. The sum is passed to setRotation as is.
				int newTextRorEnc = newFS.getRotation() + pendingByteC;
				newFS.setRotation(newTextRorEnc);
			}
		}

		if (this.distanceOn) {
			newFS.setDistance(this.distance);
		}

		if (this.pendingFlagC) {
			newFS.setIndent(this.pendingIntC);
		}

		if(pendingFlagF)
			newFS.setWrapText(pendingFlagG);

		if(pendingFlagD)
			newFS.setShrinkToFit(pendingFlagE);

		if(pendingFlagH)
			newFS.setReadingDirection(pendingFlagI);
	} //applyGeneralAttrs()

	

	/**
	 * First settles the orientation, then swaps the two alignments if the orientation moved to or
	 * from 1. The rotation and alignment values are written last, to axes that depend on the
	 * orientation.
	 */
	private void applyVertAttrs(CellFormat newFS) {

		byte vAlign = (byte)0;
		byte currentVAlign = newFS.getOrientation();

		if (this.pendingFlagL) {

			vAlign = this.pendingByteF;
		} else {

			// Without an explicit orientation, asking for an alignment on a cell with orientation
			// 0 switches it to 1.
			if (this.pendingFlagJ && currentVAlign == 0) {
			
				vAlign = 1;
			} else {
			
				vAlign = currentVAlign;
			}
		}

		newFS.setOrientation(vAlign);

		// swap the two alignments when the orientation changes to or from 1
		if ((vAlign == 1 && currentVAlign != 1) || (vAlign != 1 && currentVAlign == 1)) {

			byte tmpVAlign = newFS.getVerticalAlign();
			newFS.setVerticalAlign(newFS.getHorizontalAlign());
			newFS.setHorizontalAlign(tmpVAlign);

		}
		// Example: orientation moves from 0 to 1 with horizontal 2 and vertical 3. The swap gives
		// horizontal 3 and vertical 2, then pendingByteE goes to horizontal and pendingByteD to
		// vertical.
		if (this.pendingFlagK) {

			if (vAlign == 1) {

				newFS.setHorizontalAlign(this.pendingByteE);
			} else {

				newFS.setVerticalAlign(this.pendingByteE);
			}
		}
		if (this.pendingFlagJ) {

			if (vAlign == 1) {

				newFS.setVerticalAlign(this.pendingByteD);
			} else {
			
				newFS.setHorizontalAlign(this.pendingByteD);
			}	
		}
	} //applyVertAttrs()

	

		
	private void applyBorderAttrs(CellFormat newFS) {
		
		// Each line kind changes only when its on flag is set, so a false value can clear the
		// lines as well.
		if (this.pendingBorderA) {

			newFS.setVerticalLines(this.pendingBorderB);
		}
		if (this.pendingBorderC) {

			newFS.setHorizontalLines(this.pendingBorderD);
		}
	} //applyBorderAttrs()

	



	/**
	 * Outer sides of the range take the per-side settings: left, right, top and bottom. Sides
	 * facing another cell of the range take the inner settings: inner vertical for vertical sides
	 * and inner horizontal for horizontal ones. A
	 * cell that is both left and right, or both top and bottom, gets both outer settings and no
	 * inner one.
	 */
	private void applyEdgeFormats(CellFormat newFS, boolean left, boolean top, boolean right, boolean bottom) {

		if(left) {
			if(leftBorderOn) {
				newFS.setLeftBorder(this.leftBorderStyle);
				newFS.setLeftBorderColor(this.leftBorderColor);
			}
			if(right) {
				if(this.rightBorderOn) {
					newFS.setRightBorder(this.rightBorderStyle);
					newFS.setRightBorderColor(this.rightBorderColor);
				}
			} else if(this.innerVerticalOn) {
				newFS.setRightBorder(this.innerVerticalStyle);
				newFS.setRightBorderColor(this.innerVerticalColor);
			}
		} else if(right) {
			if(this.innerVerticalOn) {
				newFS.setLeftBorder(this.innerVerticalStyle);
				newFS.setLeftBorderColor(this.innerVerticalColor);
			}
			if(this.rightBorderOn) {
				newFS.setRightBorder(this.rightBorderStyle);
				newFS.setRightBorderColor(this.rightBorderColor);
			}
		} else if(this.innerVerticalOn) {
			newFS.setLeftBorder(this.innerVerticalStyle);
			newFS.setLeftBorderColor(this.innerVerticalColor);
			newFS.setRightBorder(this.innerVerticalStyle);
			newFS.setRightBorderColor(this.innerVerticalColor);
		}

		if(top) {
			if(this.topBorderOn) {
				newFS.setTopBorder(this.topBorderStyle);
				newFS.setTopBorderColor(this.topBorderColor);
			}
			if(bottom) {
				if(this.bottomBorderOn) {
					newFS.setBottomBorder(this.bottomBorderStyle);
					newFS.setBottomBorderColor(this.bottomBorderColor);
				}
			} else if(this.innerHorizontalOn) {
				newFS.setBottomBorder(this.innerHorizontalStyle);
				newFS.setBottomBorderColor(this.innerHorizontalColor);
			}
		} else if(bottom) {
			if(this.innerHorizontalOn) {
				newFS.setTopBorder(this.innerHorizontalStyle);
				newFS.setTopBorderColor(this.innerHorizontalColor);
			}
			if(this.bottomBorderOn) {
				newFS.setBottomBorder(this.bottomBorderStyle);
				newFS.setBottomBorderColor(this.bottomBorderColor);
			}
		} else if(this.innerHorizontalOn) {
			newFS.setTopBorder(this.innerHorizontalStyle);
			newFS.setTopBorderColor(this.innerHorizontalColor);
			newFS.setBottomBorder(this.innerHorizontalStyle);
			newFS.setBottomBorderColor(this.innerHorizontalColor);
		}

		// The pattern does not depend on the side flags, so every cell the pass visits gets it.
		if(this.patternOn) {
			newFS.setPattern(this.patternStyle);
			newFS.setPatternBackColor(this.patternBackColor);
		}

		if(this.patternForeColorOn) {
			newFS.setPatternForeColor(this.patternForeColor);
		}
	} //applyEdgeFormats()

	



	private void applyIndentAttr(CellFormat newFS) {

		if (this.hasIndentAttr) {
			newFS.setNumberFormatIndex(this.pendingIndent);
		}
	} //applyIndentAttr()

	

	
	/**
	 * Writes each font property whose pending flag is set, leaving the rest as cloned.
	 */
	private void applyParaAttrs(FontFormat newFS) {
	
		if(pendingParaFlagB)
			newFS.setName(pendingParaText);

		if(pendingParaFlagE)
			newFS.setBold(pendingParaFlagF);

		if(pendingParaFlagG)
			newFS.setItalic(pendingParaFlagH);

		// Mode 0 sets the size from setFont; a nonzero mode snaps the font's own current size one
		// standard step up or down.
		if(pendingParaFlagC) {
			if(pendingParaMode == 0) {
				newFS.setSize(pendingParaFloat);
			} else {
				if(pendingParaMode > 0) {
					newFS.setSize(snapUpSize(newFS.getSize()));
				} else {
					newFS.setSize(snapDownSize(newFS.getSize()));
				}
			}
		}

		if(pendingParaFlagD)
			newFS.setUnderline(pendingParaByteB);

		if(pendingParaFlagA)
			newFS.setColor(pendingParaByteA);

		if(pendingParaFlagI)
			newFS.setStrikeout(pendingParaFlagJ);

		// Superscript and subscript are set together under one flag, so setting one also writes
		// the other.
		if(pendingParaFlagK) {
			newFS.setSuperscript(pendingParaFlagL);
			newFS.setSubscript(pendingParaFlagM);
		}

	}



	// largest standard size below the given size, or the size itself
	public static float snapDownSize(float size) {
		short[] standardFontSizes = FontDialog.FONT_SIZES;
		// The scan runs from the largest index down and stops at the first standard size strictly
		// below the input. With sizes 8, 10, 12, an input of 10 gives 8.
		int index = standardFontSizes.length - 1;
		for (; index >= 0; index--){
			if (size > standardFontSizes[index]){
				break;
				}
		}

		// No standard size is below the input, as for 8 or less in that example, so the input is
		// returned unchanged.
		if (index == -1)
			return size;

		return standardFontSizes[index];
		}

	

	// smallest standard size above the given size, or the size itself
	public static float snapUpSize(float size){
		short[] standardFontSizes = FontDialog.FONT_SIZES;
		// The scan runs upward and stops at the first standard size strictly above the input. With
		// sizes 8, 10, 12, an input of 10 gives 12.
		int index = 0;
		for (; index < standardFontSizes.length; index ++)
		{
			if (size < standardFontSizes[index]){
				break;
				}
		}

		// No standard size is above the input, as for 12 or more in that example, so the input is
		// returned unchanged.
		if (index == standardFontSizes.length)
			return size;

		return standardFontSizes[index];
		}

	

	//constraints
	private boolean rowsEnabled = true;
	/**
	 * With rowsEnabled, these flags gate the neighbour passes: rowsEnabled the left side,
	 * colsEnabled the top, rowFillEnabled the right and colFillEnabled the bottom. They do not
	 * affect cells inside the range.
	 */
	private boolean colsEnabled = true;
	private boolean rowFillEnabled = true;
	private boolean colFillEnabled = true;
	//

	public final void setRowsEnabled(boolean enabled) {

		this.rowsEnabled = enabled;
	}
	
	
	
	public final void setColsEnabled(boolean enabled) {

		this.colsEnabled = enabled;
	}

	

	public final void setRowFillEnabled(boolean enabled) {

		this.rowFillEnabled = enabled;
	}

	
	
	public final void setColFillEnabled(boolean enabled) {

		this.colFillEnabled = enabled;
	}
	
	
	
	/**
	 * Sets all four neighbour gates at once.
	 */
	public final void setAllEnabled(boolean enabled) {
		
		this.setRowsEnabled(enabled);
		this.setColsEnabled(enabled);
		this.setRowFillEnabled(enabled);
		this.setColFillEnabled(enabled);
	}

	
	
	/**
	 * Turns off only the wrap change. hasAttrChange and the other general values stay as they
	 * were.
	 */
	public final void clearGeneralAttr() {

		pendingFlagF = false;
	}

	
	
	/**
	 * The border getters return the values last given to the long setBorderAttrs, or false and 0
	 * before any call.
	 */
	public final boolean isLeftBorderOn() {

		return this.leftBorderOn;
	}
	
	
	
	public final byte getLeftBorderColor() {

		return this.leftBorderColor;
	}

	
	
	public final byte getLeftBorderStyle() {
		
		return this.leftBorderStyle;
	}

	
	
	public final boolean isTopBorderOn() {

		return this.topBorderOn;
	}

	
	
	public final byte getTopBorderColor() {

		return this.topBorderColor;
	}

	
	
	public final byte getTopBorderStyle() {

		return this.topBorderStyle;
	}



	public final boolean isRightBorderOn() {

		return this.rightBorderOn;
	}



	public final byte getRightBorderColor() {
	
		return this.rightBorderColor;
	}



	public final byte getRightBorderStyle() {
		
		return this.rightBorderStyle;
	}



	public final boolean isBottomBorderOn() {
		
		return this.bottomBorderOn;
	}



	public final byte getBottomBorderColor() {
		
		return this.bottomBorderColor;
	}



	public final byte getBottomBorderStyle() {
		
		return this.bottomBorderStyle;
	}

	
	
	/**
	 * Adds a decimal place to each section of a number format pattern.
	 * 
	 * @param format
	 * @return the changed pattern, or the given one on error
	 */
	private String formatNumberGeneral(String format) {

		// Marks at most one insertion point per section, reset by ';'. Then it rebuilds the
		// pattern with a decimal place added at each mark.
		try {
			ArrayList placeholders = new ArrayList(4);
			char[] chars = format.toCharArray();
			boolean appended = false;
			int length = chars.length;

			for (int i = 0; i < length; i++) {
				char c = chars[i];
				switch(c) {
					case '"':
					case '[':	/* [text] */
						// Quoted text and bracket sections are skipped whole. With no closing
						// mark, the scan jumps to the last character.
						i = FormatUtil.indexOf(chars, i + 1, c == '[' ? ']' : '"');
						if (i == -1)
							i = length - 1;
						break;
	
					// These take the next character as their argument, so that character is
					// skipped.
					case '_':
					case '*':
						i++;
						break;
	
					// A '/' means a fraction, so the mark already placed in this section is
					// dropped.
					case '/':
						if (appended) {
							// remove the before char
							placeholders.remove(placeholders.size()-1);
						}
						break;
	
					case ';':
						appended = false;
						break;

					case '0':
					case '#':
					case '?':
					        // A digit at the end, or before '_', '%' or ';', marks itself, and
					        // ".0" is inserted after it.
					        if (i+1 == chars.length || chars[i+1] == '_' || chars[i+1] == '%' || chars[i+1] == ';' ) {
							if (!appended) {
								placeholders.add(new Integer(i));
								appended = true;
							}
							i++;
							continue;
						} else if (chars[i + 1] == '.') {
							if (!appended) {
								appended = true;
								placeholders.add(new Integer(i+1));
							}
							i++;
						}
						break;

					default:
				        	// "General" is marked by its 'G'. The added 6 plus the loop step skip
				        	// its seven letters.
				        	if( FormatUtil.matchesAt(chars, i, "General")) {
					        	if(!appended) {
				                	placeholders.add(new Integer(i));
                                	appended = true;
                            	}
	                        	i+=6;
							 	continue;
		       		}
   			} // switch
			} // for
			int count = placeholders.size();
			int startIndex = 0;
			StringBuffer sb = new StringBuffer();
			// Example: "0.00" has its mark on the dot at index 1, giving "0." + "0" + "00" =
			// "0.000"; "0" alone gives "0.0".
			for (int i = 0; i < count; i++) {
				Integer pos = (Integer)placeholders.get(i);
				if (chars[pos.intValue()] == '.') {
					// append [startIndex, pos['.']]
					sb.append(chars, startIndex, pos.intValue() - startIndex + 1);
					sb.append("0");
					startIndex = pos.intValue() + 1;
				} else if (chars[pos.intValue()] == 'G') {
					// replace "General"
					sb.append("0.0_ ");
					startIndex = pos.intValue() + 7;
				} else {
					// append [startIndex, pos]
					sb.append(chars, startIndex, pos.intValue() - startIndex + 1);
					sb.append(".0");
					startIndex = pos.intValue() + 1;
				}
			}
			if (startIndex < chars.length) {
				// append [startIndex, end]
				sb.append(chars, startIndex, chars.length - startIndex);
			}
			return sb.toString();
		} catch(Exception e) {
			return (format);
		}
	} //formatNumberGeneral()

	

	/**
	 * Removes a decimal place from each section of a number format pattern.
	 * 
	 * @param format
	 * @return the changed pattern, or the given one on error
	 */
	private String trimNumberFormat(String format) {

		try {
			ArrayList placeholders = new ArrayList(4);
			char[] chars = format.toCharArray();
			boolean appended = false;
			int length = chars.length;
			for (int i = 0; i < length; i++) {

				char c = chars[i];

				// A '.' is handled before the switch. Its next character is marked if it is a
				// digit placeholder, and only once per section.
				if (chars[i] == '.') {
						if (i + 1 >= chars.length)
							continue;
						switch (chars[i+1]) {
							case '0':
							case '#':
							case '?':
								if (!appended) {
									placeholders.add(new Integer(i+1));
									appended = true;
								}
								break;
						}
						continue;
				}

				switch(c) {
					case '"':
					case '[':   /* [text] */
						i = FormatUtil.indexOf(chars, i + 1, c == '[' ? ']' : '"');
						if (i == -1)
							i = length - 1;
						break;

					case '_':
					case '*':
						i++;
						break;

					// As in formatNumberGeneral, a fraction drops the section's mark.
					case '/':
						if (appended)
							placeholders.remove(placeholders.size()-1);	// remove the before char
						break;

					case ';':
						appended = false;
						break;
				} //switch
			} //for

			int count = placeholders.size();
			int startIndex = 0;
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < count; i++) {

				Integer pos = (Integer)placeholders.get(i);
				// If another digit follows the marked one, only the marked digit is dropped;
				// otherwise the dot goes with it.
				if (pos.intValue() + 1 < chars.length && (chars[pos.intValue() + 1] == '0' || chars[pos.intValue() + 1] == '#' || chars[pos.intValue() + 1] == '?')) {
			
					sb.append(chars, startIndex, pos.intValue() - startIndex);
				} else {
			
					// Example: "0.00" marks index 2 and another '0' follows, giving "0.0"; "0.0"
					// marks index 2 with nothing after it, so the dot is dropped too, giving "0".
					sb.append(chars, startIndex, pos.intValue() - startIndex - 1);
				}
				startIndex = pos.intValue() + 1;
			} //for i
			
			if (startIndex < chars.length) {
			
				// append [startIndex, end]
				sb.append(chars, startIndex, chars.length - startIndex);
			}

			return sb.toString();

			} catch(Exception e) {

			return (format);
			}
		} //trimNumberFormat()
	
}
