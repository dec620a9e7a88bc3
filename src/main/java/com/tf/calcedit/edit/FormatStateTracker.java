/*
 * Builds one summary of the formatting of the selected cells on the active sheet, for example the
 * font, flags, alignment, indent, number format and borders. A load call first copies every field
 * from the start cell of the first range. It then visits cells according to each range's shape and
 * merges each one in through readAllFormat and applyCellBorders. Any field that differs between
 * visited cells is downgraded to a mixed marker and never returns to a concrete value. The
 * resolve*Neighbor helpers return their result through the shared
 * currentBorderStyle/currentBorderColor pair, so callers copy it out before the next resolve call.
 * Getters and the is*Consistent checks read the summary after a load.
 */
package com.tf.calcedit.edit;

import com.tf.calcedit.doc.CalcSheet;
import com.tf.calcedit.doc.ColumnArray;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.CellRangeList;
import com.tf.ccdoc.RowData;
import com.tf.ccdoc.DataCell;
import com.tf.ccdoc.DocConstants;
import com.tf.xcom.ccformat.format.CellFormat;
import com.tf.xcom.ccformat.format.FontFormat;
import com.tf.xcom.ccformat.format.FormatAttributes;
import com.tf.xcom.ccformat.format.FormatConstants;
import com.tf.xcom.ccutil.IndexRange;
import com.tf.xcom.pattern.PatternConstants;

/**
 * Collects the format of the selected cells; a value that differs between
 * the scanned cells is replaced by a mixed marker (-1, 2, 56 or UNSET_MARKER).
 */
public class FormatStateTracker implements  PatternConstants,
											FormatConstants,
											FormatAttributes,
											DocConstants
{
	/**
	 * Supplies the sheets, the active sheet index and the font table; every lookup goes to
	 * whichever sheet is active at the time of the call.
	 */
	private ColumnArray doc = null;


	/**
	 * Index-like fields use -1 as the mixed marker: attribute index, pattern, style index, number
	 * format, indent, underline and font size.
	 */
	private int attrIndex = 0;

	private byte patternStyle = 0;
	private int fontIndex = 0;

	/**
	 * Boolean flags are stored as 0 or 1 by toInt, which leaves 2 free to mean "differs between
	 * cells".
	 */
	private int wrapFlag = 0;

	private int lockedFlag = 0;

	private int hiddenFlag = 0;

	private int numFormatIndex = 0;

	/**
	 * Holds the cell's horizontal and vertical border values, swapped when the border side is 1;
	 * -1 means mixed.
	 */
	private byte borderTop = 0;
	private byte borderBottom = 0;
	private byte borderSide = 0;
	private int alignHorizontal = 0;

	private int alignVertical = 0;

	/**
	 * Outer border style/color pairs of the whole selection; a mixed pair becomes style 56 with
	 * color UNSET_MARKER.
	 */
	private byte topBorderStyle = 0;
	private byte topBorderColor = 0;
	private byte leftBorderStyle = 0;
	private byte leftBorderColor = 0;
	private byte bottomBorderStyle = 0;
	private byte bottomBorderColor = 0;
	private byte rightBorderStyle = 0;
	private byte rightBorderColor = 0;

	/**
	 * Borders between cells inside the selection, seeded from the start cell and marked
	 * 56/UNSET_MARKER as soon as one inner edge differs.
	 */
	private byte innerHorizontalStyle = 0;
	private byte innerHorizontalColor = 0;
	private byte innerVerticalStyle = 0;
	private byte innerVerticalColor = 0;
	private byte diagonalStyle = 0;
	private byte diagonalColor = 0;
	private byte slashStyle = 0;

	/**
	 * 0 when neither direction spans unmerged cells, 1 for rows only, 2 for columns only, 3 for
	 * both; see the end of loadFromRange.
	 */
	private int mergeKind = 0;

	/**
	 * Cell indent, or -1 once two visited cells disagree.
	 */
	private short indent = 0;


	/**
	 * Font index of the start cell, as read by readFont; the merge step does not update it.
	 */
	private short cellStyleIndex = 0;

	/**
	 * Bold value of the font, or 56 once two fonts differ.
	 */
	private byte fontBold = 0;

	/**
	 * Null until a load runs; becomes the empty string once two font names differ.
	 */
	private String fontName = null;

	/**
	 * Point size of the font, or -1 once sizes differ.
	 */
	private float fontSize = 0;

	private byte fontUnderline = 0;
	private int fontItalic = 0;
	private int fontStrike = 0;
	private int fontOutline = 0;
	private int fontShadow = 0;
	private int fontSub = 0;

	// border style/color of the neighbor last resolved by the resolve*Neighbor methods
	private byte currentBorderStyle = 0;

	private byte currentBorderColor = 0;


	// marks a border whose value differs across the scanned cells
	public static final byte UNSET_MARKER = 'S';

	/**
	 * Stores the document only; all summary fields keep their zero or null defaults until one of
	 * the load methods runs.
	 */
	public FormatStateTracker(ColumnArray columns) {
		this.doc = columns;
	}


	/**
	 * Loads the summary from the whole current selection list of the active sheet, not just a
	 * single cell.
	 */
	public final void loadFromActiveCell() {
		loadFromRange( ((CalcSheet )this.doc.getSheet( this.doc.getActiveSheetIndex() )).getSelection() );
	}

	/**
	 * The list must hold at least one range, because the baseline is taken from the start cell of
	 * range 0 before any scanning happens.
	 */
	public final void loadFromRange(CellRangeList cellRanges) {

		CalcSheet sheet = (CalcSheet )this.doc.getSheet( this.doc.getActiveSheetIndex() );

		int cellRangeCount = cellRanges.getRangeCount();

		// Seeds every field from the first range's start cell so that the merge methods have
		// values to compare against.
		loadCellFormat( cellRanges.get( 0 ) );

		// More than one merged area inside the selection marks the locked flag as mixed up front;
		// the later merges can only keep it at 2.
		CellRange[] ranges = sheet.getMergedAreas().findInSelection( cellRanges );
		if ( ranges != null && ranges.length > 1 )
			this.lockedFlag = 2;

		boolean xEqual = true;
		boolean yEqual = true;
		// Each range is scanned by its shape: whole sheet, whole rows, whole columns, or a plain
		// rectangle.
		for ( int i = 0; i < cellRangeCount; i++ ) {
			CellRange range  = cellRanges.get( i );
			if ( range.isEntireSheet() )
				scanRows( range );
			else if ( range.isEntireRows() )
				scanColumns( range );
			else if ( range.isEntireColumns() )
				scanRowsSpan( range );
			else
				scanCells( range );

			// A range that is exactly one merged area does not count as spanning. Otherwise more
			// than one row clears xEqual and more than one column clears yEqual.
			if ( ! sheet.getMergedRange( range.getStartRow(), range.getStartCol() ).equals( range ) ) {
				if ( range.getRowCount() > 1)
					xEqual = false;
			    if ( range.getColumnCount() > 1)
			    	yEqual = false;
			}
		}

		// For example, an unmerged range of three rows by one column gives xEqual false and yEqual
		// true, so mergeKind becomes 1.
		if ( xEqual )
			mergeKind = yEqual ? 0 : 2;
		else
			mergeKind = yEqual ? 1 : 3;
	}

	/**
	 * Same as loadFromRange, but for a single range with no lock check across ranges.
	 */
	public final void loadFromCell(CellRange range) {

		// Resets every field from this range's start cell, so earlier results are discarded.
		loadCellFormat( range );

		boolean xEqual = true;
		boolean yEqual = true;

		if ( range.isEntireSheet() )
			scanRows( range );
		else if ( range.isEntireRows() )
			scanColumns( range );
		else if ( range.isEntireColumns() )
			scanRowsSpan( range );
		else
			scanCells( range );

		// The spanning test and the mergeKind mapping are the same as in loadFromRange, applied to
		// this one range.
		CalcSheet sheet = (CalcSheet )this.doc.getSheet( this.doc.getActiveSheetIndex() );
		if ( ! sheet.getMergedRange( range.getStartRow(), range.getStartCol() ).equals(range) ) {
			 if ( range.getRowCount() > 1)
				 xEqual = false;
			 if ( range.getColumnCount() > 1)
			     yEqual = false;
		}

		if ( xEqual )
			mergeKind = yEqual ? 0 : 2;
		else
			mergeKind = yEqual ? 1 : 3;
	}

	/**
	 * Used for a whole-sheet range. It walks only the rows between the sheet's first and last used
	 * row and skips rows that have no data.
	 */
	private void scanRows(CellRange range)
	{
		CalcSheet sheet = (CalcSheet )doc.getSheet( this.doc.getActiveSheetIndex() );

		int minRow = sheet.getFirstRow();
		int maxRow = sheet.getLastRow() ;
		int minCol = range.getStartCol();
		int maxCol = range.getEndCol() ;

		for( int y=minRow; y<=maxRow; ++y ) {

			RowData columns = sheet.getRow( y );
			if ( columns == null )
				continue;

			// A row with its own style is scanned over its stored column span, but only at
			// DataCell entries. The row format itself is then merged, with the top and bottom
			// flags set at the first and last used row.
			if ( columns.getAttributes().hasStyle() ) {
				IndexRange rs = columns.getColumnSpan();
				int minCol2 = rs.getStart();
				int maxCol2 = rs.getEnd();
				for( int x=minCol2; x<=maxCol2; ++x ) {
					if ( columns.getCellAt( x ) instanceof DataCell ) {
						CellFormat style  = sheet.getCellFormat(  y, x  );

						readAllFormat( style );
						// Edge flags here come from the sheet limits (column 0 and 255, row 0 and
						// 65535), not from the range bounds.
						applyCellBorders( style, y, x,
							( x == 0 ),     ( y == 0 ), ( x == 255 ), ( y == 65535 ) );
					}
				}
				CellFormat style  = sheet.getRowFormat( columns );

				readAllFormat( style );
				applyCellBorders( style, y, 0,
					false, ( y == minRow ), false, ( y == maxRow ) );

			} else {
				// An unstyled row is scanned only inside the range's columns, and only where a
				// cell object exists.
				for( int x=minCol; x<=maxCol; ++x ) {
					if ( columns.getCellAt( x ) != null ) {
						CellFormat style  = sheet.getCellFormat(  y,  x  );

						readAllFormat( style );
						applyCellBorders( style, y, x,
							( x == 0 ),     ( y == 0 ), ( x == 255 ), ( y == 65535 ) );
					}
				}
			}
    	}

		// Column formats are merged for their non-border attributes only; no border comparison is
		// made for them.
		for( int x=minCol; x<=maxCol; ++x ) {
			readAllFormat( sheet.getColumnFormat( x ) );
		}
	}

	/**
	 * Used for a range of whole rows. It visits every row from the range's start row to its end
	 * row and skips rows that have no data.
	 */
	private void scanColumns(CellRange range)
	{
		CalcSheet sheet = (CalcSheet )doc.getSheet( this.doc.getActiveSheetIndex() );

		int minRow = range.getStartRow();
		int maxRow = range.getEndRow() ;

		for( int y=minRow; y<=maxRow; ++y ) {

			RowData columns	 = sheet.getRow( y );
			if ( columns == null )
				continue;

			if ( columns.getAttributes().hasStyle() ) {
				IndexRange rs = columns.getColumnSpan();
				int minCol = rs.getStart();
				int maxCol = rs.getEnd();
				for( int x=minCol; x<=maxCol; ++x ) {
					if ( columns.getCellAt( x ) instanceof DataCell ) {
						CellFormat style  = sheet.getCellFormat(  y, x  );

						readAllFormat( style );
						applyCellBorders( style, y, x,
							( x == 0 ),     ( y == 0 ), ( x == 255 ), ( y == 65535 ) );
					}
				}
				CellFormat style  = sheet.getRowFormat( columns );

				readAllFormat( style );
				applyCellBorders( style, y, 0,
					false, ( y == minRow ), false, ( y == maxRow ) );

			} else {

				// An unstyled row is scanned across all 256 columns (0 to 255), including empty
				// cells, with top and bottom edges at the range's first and last row.
				for( int x=0; x<=255; ++x ) {
					CellFormat style  = sheet.getCellFormat(  y, x  );

					readAllFormat( style );
					applyCellBorders( style, y, x,
						( x == 0 ),     ( y == minRow ), ( x == 255 ), ( y == maxRow ) );
				}
			}
		}
	}

	/**
	 * Used for a range of whole columns. It covers the rows in use on the sheet, then merges each
	 * selected column's own format.
	 */
	private void scanRowsSpan(CellRange range)
	{
		CalcSheet sheet = (CalcSheet )doc.getSheet( this.doc.getActiveSheetIndex() );

		int minRow = sheet.getFirstRow();
		int maxRow = sheet.getLastRow();
		int minCol = range.getStartCol();
		int maxCol = range.getEndCol() ;

		for( int y = minRow; y <= maxRow; ++y ) {

			RowData columns = sheet.getRow( y );
			if ( columns == null )
				continue;
			if ( columns.getAttributes().hasStyle() ) {
				IndexRange rs = columns.getColumnSpan();
				int minCol2 = rs.getStart();
				int maxCol2 = rs.getEnd();
				for( int x=minCol2; x<=maxCol2; ++x ) {
					if ( columns.getCellAt( x ) instanceof DataCell ) {
						CellFormat style  = sheet.getCellFormat(  y, x  );

						readAllFormat( style );
						applyCellBorders( style, y, x,
							( x == 0 ),     ( y == 0 ), ( x == 255 ), ( y == 65535 ) );
					}
				}
			} else {
				// In unstyled rows, only existing cells inside the column range are visited, and
				// their edge flags use the range bounds and the used-row bounds.
				for( int x=minCol; x<=maxCol; ++x ) {
					if ( columns.getCellAt( x ) != null ) {
						CellFormat style  = sheet.getCellFormat(  y,  x  );

						readAllFormat( style );
						applyCellBorders( style, y, x,
							( x == minCol ),     ( y == minRow ), ( x == maxCol ), ( y == maxRow ) );
					}
				}
			}
    	}

		// Each column format takes part in the border comparison too. Both of its row-edge flags
		// are true, and its column edges are set at minCol and maxCol.
		for( int x=minCol; x<=maxCol; ++x ) {
			CellFormat style = sheet.getColumnFormat( x );

			readAllFormat( style );
			applyCellBorders( style, 0, x,
				( x == minCol ),     true, ( x == maxCol ), true );
		}
	}

	/**
	 * Visits every cell of the rectangle, empty ones included, because getCellFormat is asked for
	 * each coordinate. For example, in rows 5–6 and columns 1–2, the cell (5,1) is passed with the
	 * first two edge flags true and the last two false.
	 */
	private void scanCells(CellRange range){
		CalcSheet sheet = (CalcSheet)doc.getSheet( this.doc.getActiveSheetIndex() );

		int minRow = range.getStartRow();
		int minCol = range.getStartCol();
		int maxRow = range.getEndRow();
		int maxCol = range.getEndCol() ;

		for( int y=minRow; y<=maxRow; ++y ) {
			for( int x=minCol; x<=maxCol; ++x ) {

				CellFormat style = sheet.getCellFormat(  y,  x  );
				readAllFormat( style );
				applyCellBorders( style, y, x,
					( x == minCol ),    ( y == minRow ),  ( x == maxCol ),  ( y == maxRow )  );
			}
		}
	}

	/**
	 * Seeds the same fields as loadCellFormat, but searches for inner borders across all ranges of
	 * the list instead of one range.
	 */
	private void loadFromFirstCell( CellRangeList ranges )
	{
		CellRange firstRange = ranges.get(0);
		CellFormat style = doc.getSheet(this.doc.getActiveSheetIndex()).getCellFormat(firstRange.getStartRow(), firstRange.getStartCol() );

		readGeneralFormat( style );
		readBorderFormat( style );
		readAlignment( style );
		readIndent( style );
		readFont( style );
		readRangeFormat( style, ranges );
	}

	/**
	 * Plain copies rather than merges: every field is overwritten from the start cell of the
	 * range, which clears any mixed markers left by an earlier load.
	 */
	private void loadCellFormat(CellRange range){
		CellFormat style = doc.getSheet(this.doc.getActiveSheetIndex()).getCellFormat( range.getStartRow(), range.getStartCol() );

		readGeneralFormat(style);
		readBorderFormat(style);
		readAlignment(style);
		readIndent(style);
		readFont(style);
		readCellRangeFormat(style, range);
	}

	private void readGeneralFormat(CellFormat style)
	{
		this.attrIndex = style.getAttributeIndex();
		this.patternStyle = style.getPattern();
		this.fontIndex = style.getStyleIndex();

		// Flags go through toInt so that later comparisons in mergeBasicFormat use the same 0/1
		// values.
		this.lockedFlag = toInt( style.isLocked() );
		this.wrapFlag = toInt( style.isWrapText() );
		this.hiddenFlag = toInt( style.isHidden() );
		this.numFormatIndex = style.getNumberFormatIndex();
	}
	private void readBorderFormat(CellFormat style)
	{
		this.borderSide = style.getBorderSide();
		// Border side 1 swaps the vertical and horizontal values. mergeBorderFormat applies the
		// same swap, so the compared values line up.
		if ( style.getBorderSide() == 1 ) {
			this.borderTop = style.getVerticalBorder();
			this.borderBottom = style.getHorizontalBorder();
		}
		else {
			this.borderTop = style.getHorizontalBorder();
			this.borderBottom = style.getVerticalBorder();
		}
	}
	private void readAlignment(CellFormat style)
	{
		this.alignHorizontal = toInt( style.isHorizontalAligned() );
		this.alignVertical = toInt( style.isVerticalAligned() );
	}
	private void readIndent(CellFormat style)
	{
		this.indent = style.getIndent();
	}
	private void readFont(CellFormat style)
	{
		// The font comes from the document's font table, looked up by the cell's font index rather
		// than stored in the cell format.
		FontFormat font = (FontFormat)doc.getFontFormatTable().getFormat( style.getFontIndex() );

		this.cellStyleIndex = style.getFontIndex();

		this.fontBold = font.getBold();
		this.fontName = font.getName();
		this.fontSize = font.getSize();
		this.fontUnderline = font.getUnderline();

		this.fontItalic = toInt( font.isItalic() );
		this.fontStrike = toInt( font.isStrikeout() );
		this.fontOutline = toInt( font.isOutline() );
		this.fontShadow = toInt( font.isShadow() );
		this.fontSub = toInt( font.isSubscript() );
	}
	private void readRangeFormat(CellFormat style, CellRangeList ranges)
	{
		// Outer borders are taken from the first range only, while the inner border search may
		// look through later ranges.
		readMergedFormat( style, ranges.get( 0 ) );
		readInnerHorizontalBorders(ranges);
		readInnerVerticalBorders(ranges) ;
	}
	private void readCellRangeFormat(CellFormat style, CellRange range){
		readMergedFormat( style, range );
		readInnerHorizontalBordersOf(range);
		readInnerVerticalBordersOf(range) ;
	}
	/**
	 * Resolves the four outer borders of a rectangle. Top and left come from the start cell;
	 * bottom and right come from the format of the end cell.
	 */
	private void readMergedFormat(CellFormat style, CellRange range) {

		int startRow = range.getStartRow();
		int endRow  = range.getEndRow();
		int startCol = range.getStartCol();
		int endCol  = range.getEndCol();

		resolveTopNeighbor( style,  startRow, startCol );
		// Each resolve call overwrites currentBorderStyle/currentBorderColor, so the result has to
		// be copied out before the next resolve.
		this.topBorderStyle = this.currentBorderStyle;
		this.topBorderColor = this.currentBorderColor;
		resolveLeftNeighbor( style,  startRow, startCol );
		this.leftBorderStyle = this.currentBorderStyle;
		this.leftBorderColor = this.currentBorderColor;
		CellFormat styleRightDown = ((CalcSheet )this.doc.getSheet( this.doc.getActiveSheetIndex() )).getCellFormat(  endRow,  endCol  );
		resolveBottomNeighbor( styleRightDown,  endRow, endCol );
		this.bottomBorderStyle = this.currentBorderStyle;
		this.bottomBorderColor = this.currentBorderColor;
		resolveRightNeighbor( styleRightDown,  endRow, endCol );
		this.rightBorderStyle = this.currentBorderStyle;
		this.rightBorderColor = this.currentBorderColor;

		// Diagonal and slash values come only from the start cell's format.
		this.diagonalStyle = style.getDiagonalStyle();
		this.diagonalColor = style.getDiagonalColor();
		this.slashStyle = style.getSlashStyle();
	}

	/**
	 * Takes the bottom border of the start cell of the first range for which dCol is positive,
	 * then stops. If no range qualifies, the inner horizontal pair stays 0.
	 */
	private void readInnerHorizontalBorders( CellRangeList ranges )
	{
		CalcSheet sheet = (CalcSheet )this.doc.getSheet( this.doc.getActiveSheetIndex() );

		this.innerHorizontalStyle = 0;
		this.innerHorizontalColor = 0;

		int cellRangeCount = ranges.getRangeCount();
		for ( int i = 0; i < cellRangeCount; i++ ) {
			CellRange range  = ranges.get( i );

			int startRow = range.getStartRow();
			int startCol = range.getStartCol();
			// dCol is the number of columns minus one; for example, columns 2 to 4 give 2, which
			// passes the test.
			int dCol = range.getEndCol() - startCol;
			if ( dCol > 0) {

				CellFormat style  = sheet.getCellFormat(  startRow, startCol  );

				this.innerHorizontalStyle = style.getBottomBorderStyle();
				this.innerHorizontalColor = style.getBottomBorderColor();
				break;
			}
		}
	}

	/**
	 * Single-range form: it takes the start cell's bottom border if the range is wider than one
	 * column, and otherwise leaves the pair at 0.
	 */
	private void readInnerHorizontalBordersOf(CellRange range){

		CalcSheet sheet = (CalcSheet )this.doc.getSheet( this.doc.getActiveSheetIndex() );

		this.innerHorizontalStyle = 0;
		this.innerHorizontalColor = 0;

		int startRow = range.getStartRow();
		int startCol = range.getStartCol();
		int dCol = range.getEndCol() - startCol;
		if ( dCol > 0) {

			CellFormat style  = sheet.getCellFormat(  startRow, startCol  );

			this.innerHorizontalStyle = style.getBottomBorderStyle();
			this.innerHorizontalColor = style.getBottomBorderColor();
		}
	}

	/**
	 * Takes the right border of the start cell of the first range that spans more than one row,
	 * then stops. If no range does, the pair stays 0.
	 */
	private void readInnerVerticalBorders( CellRangeList ranges )
	{
		CalcSheet sheet = (CalcSheet )this.doc.getSheet( this.doc.getActiveSheetIndex() );

		this.innerVerticalStyle = 0;
		this.innerVerticalColor = 0;

		int cellRangeCount = ranges.getRangeCount();
		for ( int i = 0; i < cellRangeCount; i++ ) {
			CellRange range  = ranges.get( i );

			int startRow = range.getStartRow();
			int endRow = range.getEndRow();
			int startCol = range.getStartCol();
			// For example, rows 7 to 7 give dRow 0, so that range is skipped.
			int dRow = endRow - startRow;
			if ( dRow > 0) {

				CellFormat style  = sheet.getCellFormat(  startRow, startCol  );

				this.innerVerticalStyle = style.getRightBorderStyle();
				this.innerVerticalColor = style.getRightBorderColor();
				break;
			}
		}
	}

	/**
	 * Single-range form: it takes the start cell's right border when the range is taller than one
	 * row, and otherwise leaves the pair at 0.
	 */
	private void readInnerVerticalBordersOf(CellRange range){
		CalcSheet sheet = (CalcSheet )this.doc.getSheet( this.doc.getActiveSheetIndex() );

		this.innerVerticalStyle = 0;
		this.innerVerticalColor = 0;

		int startRow = range.getStartRow();
		int endRow = range.getEndRow();
		int startCol = range.getStartCol();
		int dRow = endRow - startRow;
		if ( dRow > 0) {

			CellFormat style  = sheet.getCellFormat(  startRow, startCol  );

			this.innerVerticalStyle = style.getRightBorderStyle();
			this.innerVerticalColor = style.getRightBorderColor();
		}
	}

	/**
	 * Merges one cell's attributes that do not depend on position; borders are compared separately
	 * in applyCellBorders.
	 */
	private void readAllFormat(CellFormat style)
	{
	    mergeBasicFormat( style );
	    mergeBorderFormat( style );
	    mergeAlignFormat( style );
	    mergeIndentFormat( style );
	    mergeFontFormat( (FontFormat) doc.getFontFormatTable().getFormat( style.getFontIndex() ) );
	}

	/**
	 * The four flags say which outer edges of the scan area this cell lies on. An edge side is
	 * compared against the outer border of the selection, and a non-edge side against the inner
	 * border. A field is compared only while it has not yet been marked 56/UNSET_MARKER.
	 */
	private void applyCellBorders( CellFormat style, int x, int y,
		boolean topEdge, boolean leftEdge, boolean bottomEdge, boolean rightEdge ) {


		if(topEdge){
			resolveTopNeighbor( style, x, y );

			if ( this.topBorderColor != UNSET_MARKER &&
					( this.topBorderStyle != this.currentBorderStyle || this.topBorderColor != this.currentBorderColor ) ) {
				this.topBorderStyle = 56;
				this.topBorderColor = UNSET_MARKER;
			}

			// A cell that is on both edges of this pair compares against both outer borders and
			// does not touch the inner border.
			if ( bottomEdge ) {

				this.resolveBottomNeighbor( style, x, y );

				if ( this.bottomBorderColor != UNSET_MARKER &&
						( this.bottomBorderStyle != this.currentBorderStyle || this.bottomBorderColor != this.currentBorderColor ) ) {
					this.bottomBorderStyle = 56;
					this.bottomBorderColor = UNSET_MARKER;
				}
			} else {

				// For example, if innerHorizontal was seeded as style 1 and this cell's bottom
				// style is 0, the pair becomes 56/UNSET_MARKER for the rest of the scan.
				if ( this.innerHorizontalColor != UNSET_MARKER && ( this.innerHorizontalStyle != style.getBottomBorderStyle() || this.innerHorizontalColor != style.getBottomBorderColor() ) ) {
					this.innerHorizontalStyle = 56;
					this.innerHorizontalColor = UNSET_MARKER;
				}
			}

		} else if(bottomEdge){

			if ( this.innerHorizontalColor != UNSET_MARKER &&
					( this.innerHorizontalStyle != style.getTopBorderStyle() || this.innerHorizontalColor != style.getTopBorderColor() ) ) {
				this.innerHorizontalStyle = 56;
				this.innerHorizontalColor = UNSET_MARKER;
			}

			this.resolveBottomNeighbor( style, x, y );

			if ( this.bottomBorderColor != UNSET_MARKER &&
					( this.bottomBorderStyle != this.currentBorderStyle || this.bottomBorderColor != this.currentBorderColor ) ) {

				this.bottomBorderStyle = 56;
				this.bottomBorderColor = UNSET_MARKER;
			}
		}else{
			// A cell with neither edge has inner borders on both sides, so its top and bottom are
			// both checked against the single inner value.
			if ( this.innerHorizontalColor != UNSET_MARKER && ( this.innerHorizontalStyle != style.getTopBorderStyle() || this.innerHorizontalColor != style.getTopBorderColor() ) ) {
				this.innerHorizontalStyle = 56;
				this.innerHorizontalColor = UNSET_MARKER;
			}
			if ( this.innerHorizontalColor != UNSET_MARKER && ( this.innerHorizontalStyle != style.getBottomBorderStyle() || this.innerHorizontalColor != style.getBottomBorderColor() ) ) {
				this.innerHorizontalStyle = 56;
				this.innerHorizontalColor = UNSET_MARKER;
			}
		}


		// The left/right pair repeats the same three cases, this time against the inner vertical
		// border.
		if ( leftEdge ) {
			this.resolveLeftNeighbor( style, x, y );

			if ( this.leftBorderColor != UNSET_MARKER &&
					( this.leftBorderStyle != this.currentBorderStyle || this.leftBorderColor != this.currentBorderColor ) ) {
				this.leftBorderStyle = 56;
				this.leftBorderColor = UNSET_MARKER;
			}

			if ( rightEdge ) {

				this.resolveRightNeighbor( style, x, y );

				if ( this.rightBorderStyle != this.currentBorderStyle || this.rightBorderColor != this.currentBorderColor ) {
					this.rightBorderStyle = 56;
					this.rightBorderColor = UNSET_MARKER;
				}
			} else {


				if ( this.innerVerticalColor != UNSET_MARKER && ( this.innerVerticalStyle != style.getRightBorderStyle() || this.innerVerticalColor != style.getRightBorderColor() ) ) {
					this.innerVerticalStyle = 56;
					this.innerVerticalColor = UNSET_MARKER;
				}
			}

		} else if(rightEdge){
			if ( this.innerVerticalColor != UNSET_MARKER &&
					  ( this.innerVerticalStyle != style.getLeftBorderStyle() || this.innerVerticalColor != style.getLeftBorderColor() ) ) {
				this.innerVerticalStyle = 56;
				this.innerVerticalColor = UNSET_MARKER;
			}

			this.resolveRightNeighbor( style, x, y );

			if ( this.rightBorderStyle != this.currentBorderStyle || this.rightBorderColor != this.currentBorderColor ) {
				this.rightBorderStyle = 56;
				this.rightBorderColor = UNSET_MARKER;
			}

		}else{
			if ( this.innerVerticalColor != UNSET_MARKER &&
					 ( this.innerVerticalStyle != style.getLeftBorderStyle() || this.innerVerticalColor != style.getLeftBorderColor() ) ) {
				this.innerVerticalStyle = 56;
				this.innerVerticalColor = UNSET_MARKER;
			}
			if ( this.innerVerticalColor != UNSET_MARKER &&
					( this.innerVerticalStyle != style.getRightBorderStyle() || this.innerVerticalColor != style.getRightBorderColor() ) ) {
				this.innerVerticalStyle = 56;
				this.innerVerticalColor = UNSET_MARKER;
			}

		}


		// Every visited cell must have the same diagonal style and color, whatever its position.
		if ( this.diagonalColor != UNSET_MARKER &&
				( this.diagonalStyle != style.getDiagonalStyle() || this.diagonalColor != style.getDiagonalColor() ) )
		{
			this.diagonalStyle = 56;
			this.diagonalColor = UNSET_MARKER;
		}
	}
	
	private void skipRowEdge( CellFormat style, int index, 
								boolean topEdge, boolean bottomEdge) 
	{
	}
	
	private void skipColumnEdge( CellFormat style, int index,
								boolean leftEdge, boolean rightEdge ) 
	{
	}
	
	/**
	 * Uses the cell at (x, y - 1) when it exists and its bottom border color is not 0. Otherwise
	 * the cell's own top border is used, for example when y is 0. A color of 0 counts as having no
	 * border.
	 */
	private void resolveTopNeighbor(CellFormat style, int x, int y) 
	{
		int neighborOffset = y - 1;
		int topStripeStyle;
		int topStripeColor;
		
		if ( 0 <= neighborOffset ) {
			
			CellFormat neighborStyle
				= doc.getSheet(this.doc.getActiveSheetIndex()).getCellFormat( x, neighborOffset );

			if ( neighborStyle.getBottomBorderColor() != 0 ) {
				topStripeStyle = neighborStyle.getBottomBorderStyle();
				topStripeColor = neighborStyle.getBottomBorderColor();
				
				currentBorderStyle = (byte)topStripeStyle;
				currentBorderColor = (byte)topStripeColor;
				return;
			}
		}
		topStripeStyle = style.getTopBorderStyle();
		topStripeColor = style.getTopBorderColor();
		
		currentBorderStyle = (byte)topStripeStyle;
		currentBorderColor = (byte)topStripeColor;
	}
	
	/**
	 * Uses the right border of the cell at (x - 1, y) when x is at least 1 and that color is not
	 * 0; otherwise it uses the cell's own left border.
	 */
	private void resolveLeftNeighbor(CellFormat style, int x, int y){
		int neighborOffset = x - 1;
		int leftstripeStyle;
		int leftStripeColor;
		
		if ( 0 <= neighborOffset ) {
			
			CellFormat neighborStyle
				= doc.getSheet(this.doc.getActiveSheetIndex()).getCellFormat(  neighborOffset,  y );
	
			if ( neighborStyle.getRightBorderColor() != 0 ) {
	
				leftstripeStyle = neighborStyle.getRightBorderStyle();
				leftStripeColor = neighborStyle.getRightBorderColor();
				
				currentBorderStyle = (byte)leftstripeStyle;
				currentBorderColor = (byte)leftStripeColor;
				return;
			}
	     	 
		}
		leftstripeStyle = style.getLeftBorderStyle();
		leftStripeColor = style.getLeftBorderColor();
		
		currentBorderStyle = (byte)leftstripeStyle;
		currentBorderColor = (byte)leftStripeColor;
		
	}

	/**
	 * Checks in the reverse order of resolveTopNeighbor. The cell's own bottom border wins if its
	 * color is not 0; otherwise the top border of (x, y + 1) is used. Past 65535 there is no
	 * neighbor, and 0/0 is reported.
	 */
	private void resolveBottomNeighbor(CellFormat style, int x, int y) {

		int bottomStripeStyle;
		int bottomStripeColor;

		if ( style.getBottomBorderColor() != 0 ) {

			bottomStripeStyle = style.getBottomBorderStyle();
			bottomStripeColor = style.getBottomBorderColor();

			currentBorderStyle = ( byte )bottomStripeStyle;
			currentBorderColor = ( byte )bottomStripeColor;
			return;
		}
		if ( y + 1 <= 65535  ) {
			CellFormat neighborStyle
				= doc.getSheet(this.doc.getActiveSheetIndex()).getCellFormat(  x, y + 1 );

			bottomStripeStyle = neighborStyle.getTopBorderStyle();
			bottomStripeColor = neighborStyle.getTopBorderColor();

		} else {
			bottomStripeStyle = (byte)0;
			bottomStripeColor = (byte)0;
		}

		currentBorderStyle = ( byte )bottomStripeStyle;
		currentBorderColor = ( byte )bottomStripeColor;
	}
	
	/**
	 * The cell's own right border wins when its color is not 0. Otherwise the left border of (x +
	 * 1, y) is used, or 0/0 when x + 1 would pass 255.
	 */
	private void resolveRightNeighbor(CellFormat style, int x, int y) {

        	if ( style.getRightBorderColor() != 0 ) {

			int rightStripeStyle = style.getRightBorderStyle();
			int rightStripeColor = style.getRightBorderColor();
			
			currentBorderStyle = ( byte )rightStripeStyle;
			currentBorderColor = ( byte )rightStripeColor;
			return;
		}
		
		if ( x + 1 <=  255 ) {

			CellFormat neighborStyle = doc.getSheet(this.doc.getActiveSheetIndex()).getCellFormat(  x + 1,  y );
			
			byte rightStripeStyle = (byte)neighborStyle.getLeftBorderStyle();
			byte rightStripeColor = (byte)neighborStyle.getLeftBorderColor();
			
			currentBorderStyle = ( byte )rightStripeStyle;
			currentBorderColor = ( byte )rightStripeColor;
		} else {
			currentBorderStyle = (byte)0;
			currentBorderColor = (byte)0;
		}
	}
	
	/**
	 * Each check runs only while the field is unmarked, so once a value turns mixed it stays mixed
	 * for the remaining cells.
	 */
	private final void mergeBasicFormat(CellFormat style)
	{
		if ( this.attrIndex != -1 && style.getAttributeIndex() != this.attrIndex )
			this.attrIndex = -1;

		if ( this.patternStyle != -1 && style.getPattern() != this.patternStyle )
			this.patternStyle = -1;

		if ( this.fontIndex != -1 && style.getStyleIndex() != this.fontIndex )
			this.fontIndex = -1;

		// Flags compare the 0/1 form of the new cell with the stored 0/1 value; any mismatch sets
		// 2.
		if ( this.wrapFlag != 2 && toInt( style.isWrapText() ) != this.wrapFlag )
			this.wrapFlag = 2;

		if ( this.hiddenFlag != 2 && toInt( style.isHidden() ) != this.hiddenFlag )
			this.hiddenFlag = 2;
		if ( this.lockedFlag != 2 && toInt( style.isLocked() ) != this.lockedFlag )
			this.lockedFlag = 2;

		if ( this.numFormatIndex != -1 && style.getNumberFormatIndex() !=  this.numFormatIndex )
			this.numFormatIndex = -1;
	}

	/**
	 * The border side is merged first. borderTop and borderBottom then follow the incoming cell's
	 * own side mapping, which matches readBorderFormat.
	 */
	private void mergeBorderFormat(CellFormat style)
	{
		if ( this.borderSide != -1 && this.borderSide != style.getBorderSide() )
			this.borderSide = -1;

		if ( style.getBorderSide() == 1 ) {
			if ( this.borderTop != -1 && this.borderTop != style.getVerticalBorder() )
				this.borderTop = -1;
			if ( this.borderBottom != -1 && this.borderBottom != style.getHorizontalBorder() )
				this.borderBottom = -1;
		}
		else {
			if ( this.borderTop != -1 && this.borderTop != style.getHorizontalBorder() )
				this.borderTop = -1;

			if ( this.borderBottom != -1 && this.borderBottom != style.getVerticalBorder() )
				this.borderBottom = -1;
		}
	}

	private void mergeAlignFormat(CellFormat style)
	{
		if ( this.alignHorizontal != 2 && this.alignHorizontal != toInt( style.isHorizontalAligned() ) )
			this.alignHorizontal = 2;

		if ( this.alignVertical != 2 && this.alignVertical != toInt( style.isVerticalAligned() ) )
			this.alignVertical = 2;
	}

	private void mergeIndentFormat(CellFormat style)
	{
		if ( this.indent != -1 && this.indent != style.getIndent() )
			this.indent = -1;
	}

	/**
	 * Every font attribute is compared against the values seeded by readFont, each with its own
	 * mixed marker: 56 for bold, -1 for size and underline, and 2 for the flags.
	 */
	private void mergeFontFormat(FontFormat font)
	{
		if ( this.fontBold != 56
				&& this.fontBold != font.getBold() )
			this.fontBold = 56;

		if ( this.fontName != "" && !this.fontName.equals( font.getName() ) )
			this.fontName = "";

		if ( this.fontSize != -1 && this.fontSize != font.getSize() )
			this.fontSize = -1;

		if ( this.fontUnderline != -1 && this.fontUnderline != font.getUnderline() )
			this.fontUnderline = -1;

		if ( this.fontItalic != 2 && this.fontItalic != toInt( font.isItalic() ) )
			this.fontItalic = 2;
		if ( this.fontStrike != 2 && this.fontStrike != toInt( font.isStrikeout() ) )
			this.fontStrike = 2;
		if ( this.fontOutline != 2 && this.fontOutline != toInt( font.isOutline() ) )
			this.fontOutline = 2;
		if ( this.fontSub != 2 && this.fontSub != toInt( font.isSubscript() ) )
			this.fontSub = 2;

		if ( this.fontShadow != 2 && this.fontShadow != toInt( font.isShadow()) )
			this.fontShadow = 2;
	}

	/**
	 * Maps true to 1 and false to 0, which keeps 2 free as the mixed value.
	 */
	private int toInt(boolean v){
		return v ? 1 : 0;
	}

	public final int getAttrIndex() {
		return attrIndex;
	}

	public final byte getPatternStyle() {
		return patternStyle;
	}

	public final int getFontIndex() {
		return fontIndex;
	}

	public final int getWrapFlag() {
		return wrapFlag;
	}

	public final int getLockedFlag() {
		return lockedFlag;
	}

	public final int getHiddenFlag() {
		return hiddenFlag;
	}

	public final int getNumFormatIndex() {
		return numFormatIndex;
	}

	public final byte getBorderTop() {
		return borderTop;
	}

	public final byte getBorderBottom() {
		return borderBottom;
	}

	public final byte getBorderSide() {
		return borderSide;
	}

	public final int getAlignHorizontal() {
		return alignHorizontal;
	}

	public final int getAlignVertical() {
		return alignVertical;
	}

	public final byte getTopBorderStyle() {
		return this.topBorderStyle;
	}

	public final byte getTopBorderColor() {
		return this.topBorderColor;
	}

	public final byte getLeftBorderStyle() {
		return this.leftBorderStyle;
	}

	public final byte getLeftBorderColor() {
		return this.leftBorderColor;
	}

	public final byte getBottomBorderStyle() {
		return this.bottomBorderStyle;
	}

	public final byte getBottomBorderColor() {
		return this.bottomBorderColor;
	}

	public final byte getRightBorderStyle() {
		return this.rightBorderStyle;
	}

	public final byte getRightBorderColor() {
		return this.rightBorderColor;
	}

	public final byte getInnerHorizontalStyle() {
		return this.innerHorizontalStyle;
	}

	public final byte getInnerHorizontalColor() {
		return this.innerHorizontalColor;
	}

	public final byte getInnerVerticalStyle() {
		return this.innerVerticalStyle;
	}

	public final byte getInnerVerticalColor() {
		return this.innerVerticalColor;
	}

	public final byte getDiagonalStyle() {
		return this.diagonalStyle;
	}

	public final byte getDiagonalColor() {
		return this.diagonalColor;
	}

	public final byte getSlashStyle() {
		return this.slashStyle;
	}

	public final int getMergeKind() {
		return this.mergeKind;
	}

	public final short getIndent() {
		return this.indent;
	}

	public final byte getFontBold() {
		return fontBold;
	}

	public final String getFontName() {
		return fontName;
	}

	public final float getFontSize() {
		return fontSize;
	}

	public final byte getFontUnderline() {
		return fontUnderline;
	}

	public final int getFontItalic() {
		return fontItalic;
	}

	public final int getFontStrike() {
		return fontStrike;
	}

	public final int getFontOutline() {
		return fontOutline;
	}

	public final int getFontShadow() {
		return fontShadow;
	}

	public final int getFontSub() {
		return fontSub;
	}

	/**
	 * True only if attribute, pattern, style index and the three flags all agree across the
	 * scanned cells; the number format index is not part of this test.
	 */
	public final boolean isGeneralConsistent() {
		return  attrIndex != -1
				&& patternStyle != -1
				&& fontIndex != -1
				&& wrapFlag != 2
				&& hiddenFlag != 2
				&& lockedFlag != 2;
	}

	/**
	 * Checks the side/top/bottom border values set by readBorderFormat and mergeBorderFormat, not
	 * the outer border pairs.
	 */
	public final boolean isBorderConsistent() {
		return borderSide != -1
				&& borderBottom != -1
				&& borderTop != -1;
	}

	public final boolean isAlignConsistent() {
		return alignHorizontal != 2 && alignVertical != 2;
	}

	/**
	 * Checks the four outer border colors, the diagonal color and the slash style against
	 * UNSET_MARKER; the inner border pairs are not part of this test.
	 */
	public final boolean isBorderDetermined() {
		return this.topBorderColor != UNSET_MARKER
			&& this.leftBorderColor != UNSET_MARKER
			&& this.bottomBorderColor != UNSET_MARKER
			&& this.rightBorderColor != UNSET_MARKER
			&& this.diagonalColor != UNSET_MARKER
			&& this.slashStyle != UNSET_MARKER;
	}

	public final boolean isIndentConsistent() {
		return this.indent != -1;
	}

	/**
	 * Calls equals on fontName, so a load has to run first to replace its initial null.
	 */
	public final boolean isFontConsistent() {
		return this.fontBold != 56
				&& !this.fontName.equals("")
				&& this.fontSize != -1
				&& this.fontUnderline != -1
				&& this.fontItalic != 2
				&& this.fontStrike != 2
				&& this.fontOutline != 2
				&& this.fontShadow != 2
				&& this.fontSub != 2;
	}

	/**
	 * True only when all six partial checks hold.
	 */
	public final boolean isAllConsistent() {
		return isGeneralConsistent()
				&& isBorderDetermined()
				&& isFontConsistent()
				&& isIndentConsistent()
				&& isBorderConsistent()
				&& isAlignConsistent();
	}

}
