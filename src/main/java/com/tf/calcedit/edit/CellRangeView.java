package com.tf.calcedit.edit;

import com.tf.calc.doc.CellData;
import com.tf.calc.doc.SheetData;
import com.tf.ccdoc.CellRange;
import com.tf.ccdoc.CellRangeSource;
import com.tf.ccdoc.ColumnInfo;
import com.tf.ccdoc.ColumnTable;
import com.tf.ccdoc.RowData;
import com.tf.ccdoc.RowFormat;
import com.tf.ccdoc.SheetDocument;
import com.tf.xcom.ccutil.Cell;
import com.tf.xcom.ccutil.FormatItem;
import com.tf.xcom.ccutil.IndexRange;

/**
 * A class to contain a <code>Sheet</code>'s hunk of cells data.
 */
public class CellRangeView implements CellRangeSource{
    /**
     * Kept as a clone, so index arithmetic uses the bounds given at construction; all relative
     * indices are offsets from its start row and column.
     */
    protected CellRange range;
    protected IndexRange rowBounds;
    /**
     * Indexed by absolute row minus rowBounds start; a null entry means the row is absent or has
     * no cells in the range's columns.
     */
    protected RangeItems[] rows;

    /**
     * Row infos and column infos are keyed by absolute row or column, not by offsets from the
     * range start.
     */
    protected RangeItems rowInfos;
    protected RangeItems columnInfos;
    
    protected short defaultStyle;

    /**
     * Creates a range of cells data from the given <code>Sheet</code>.
     *
     * @param document a <code>Sheet</code>.
     * @param range the specified range.  
     */
    public CellRangeView(SheetDocument document, CellRange range) {
    	// The three loads are independent of each other; each leaves its field null when the sheet
    	// has nothing in the range.
    	defaultStyle = document.getSheetStyle();
        this.range = (CellRange)range.clone();
        loadRows(document, range);
        loadRowInfos(document, range);
        loadColumnInfos(document, range);
    }

    /**
     * Called by the constructor. Creates a range of cells data from the given 
     * <code>Sheet</code> and <code>CellRange</code>.
     *
     * @param document a <code>Sheet</code>.
     * @param range the specified range.  
     */
    private void loadRows(SheetDocument document, CellRange range) {
    	
      	  // Row limits come only from rows holding cells within the range's columns; the pair (0,
      	  // -1) marks that there are none.
      	  int firstRowWithCell = document.getFirstRowInColumns(range.getStartColumn(),
  				range.getEndColumn());
        int lastRowWithCell = document.getLastRowInColumns(range.getStartColumn(), range.getEndColumn());

        if(range.getRows().overlaps(firstRowWithCell, lastRowWithCell)) {
            
            // Calculates the actual 'row' bounds in case it falls outside the doc's given the rows bounds
            // and then calculate the size of the rows array needed to contain it all.
            int firstRow = Math.max(range.getStartRow(), firstRowWithCell);
            int lastRow = Math.min(range.getEndRow(), lastRowWithCell);

            // Clipped to both the range and the occupied rows, e.g. range rows 5..20 with cells in
            // rows 8..12 gives 8..12.
            rowBounds = new IndexRange(firstRow, lastRow);
            int rowBoundSize = rowBounds.getLength();
            // An invalid end means the bounds are empty, so no row slots are made.
            if(rowBounds.getValidEnd() == -1) {
                rowBoundSize = 0;
            }
            rows = new RangeItems[rowBoundSize];
            
            RowData rd = null;
            IndexRange rowCellLimits = null;

            IndexRange rowColumnBounds = null;
            int firstCell = 0;

            int lastRowPlusOne = -1;
            for(int i=0; i < rowBoundSize; i++) {
                rd = document.getRow(firstRow + i);                

                if ((rd != null) && rd.getColumnSpan().overlaps(range.getColumns())) {

                    // Calculates the actual 'column' bounds in case it falls outside the doc's given rows bounds
                    // and then calculate the size of the columns array needed to contain it all.
                    rowColumnBounds = rd.getColumnSpan();

                    firstCell = Math.max(range.getStartColumn(), rowColumnBounds.getStart());
                    // Holds the last column of the clipped span, despite its name.
                    lastRowPlusOne = Math.min(range.getEndColumn(), rowColumnBounds.getEnd());
                    
                    // skip row whose cells are empty
                    if (firstCell == 0 && lastRowPlusOne == -1) {
                    	continue;
                    }
                    
                    // Inclusive count, e.g. columns 2..4 give 3 cells.
                    int cellBoundSize = (lastRowPlusOne - firstCell)+1;

                    rowCellLimits = new IndexRange(firstCell, lastRowPlusOne);

                    FormatItem[] cellGroup = new FormatItem[cellBoundSize];

                    // Finally, we can fill in CellItem and copy cells from the document.
                    for(int z=0; z < cellBoundSize; z++) {
                        // Slots for absent cells stay null.
                        cellGroup[z]= copyCell(document, firstRow + i,firstCell + z);
                    }

                    rows[i] = new RangeItems(rowCellLimits, cellGroup);
                }
            }
        }
    }

    /**
     * Returns a clone, so edits to the view do not reach the sheet; null when the sheet has no
     * cell there.
     */
    protected Cell copyCell(SheetDocument document, int rowIndex, int columnIndex) {
        FormatItem cell = document.getCell(rowIndex, columnIndex);
        
        if(cell != null) {
            Cell copy = (Cell)cell.clone();
            return copy;
        }
        return null;
    }

    private void loadRowInfos(SheetDocument document, CellRange range) {
        // Determine the row limits on the document
        int firstRow =  document.getFirstRowInColumns(range.getStartColumn(), range.getEndColumn());
        int lastRow = document.getLastRowInColumns(range.getStartColumn(), range.getEndColumn());

        // (0, -1) means no row in these columns holds a cell.
        if ((firstRow == 0) && (lastRow == -1)) {
            // empty range so do nothing
            return;
        }
        // no last row found: take the last existing row within the range
        if (lastRow == -1) {
        	// Scans backward from the range end and keeps the first existing row as the last row.
        	for (int i=range.getEndRow(); i>=firstRow; i--){
        		if (document.getRow(i) != null) {
        			lastRow = i;
        			break;
        		}
        	}
        }

        if(range.getRows().overlaps(firstRow, lastRow)) {
            // Calculates the actual 'row' bounds in case it falls outside the doc's given the rows bounds
            // and then calculate the size of the rows array needed to contain it all.
            int firstRowBounds = Math.max(range.getStartRow(), firstRow);
            int lastRowBounds = Math.min(range.getEndRow(), lastRow);
            IndexRange rowInfoBounds = new IndexRange(firstRowBounds, lastRowBounds);
            int rowInfoBoundSize = rowInfoBounds.getLength();
            if(rowInfoBounds.getValidEnd() == -1) {
                rowInfoBoundSize = 0;
            }
            FormatItem[] groupRowInfo = new FormatItem[rowInfoBoundSize];

            RowData rd = null;

            // Can now initialize the group of row infos
            for(int i=0; i < rowInfoBoundSize; i++) {
                rd = document.getRow(firstRowBounds + i);
                if(rd != null) {
                    // Rows with no RowData keep a null info.
                    groupRowInfo[i] = (FormatItem)rd.getAttributes().clone();
                }
            }

            rowInfos = new RangeItems(rowInfoBounds, groupRowInfo);
        }
    }

    /**
     * Finds the first and last column with an info, then copies every column between them; gaps
     * stay null. For example, infos at columns 3 and 7 give bounds 3..7 with null at 4..6 where no
     * info exists.
     */
    private void loadColumnInfos(SheetDocument document, CellRange range) {
    	
        ColumnTable columns = document.getColumnTable();
        
        FormatItem[] groupColumnInfo = null;

        int firstColumn = 0;
        int lastColumn = -1;
        
        boolean isFirstColumn = true;   
        
        for (int i = range.getStartColumn(); i <= range.getEndColumn(); i++) { 
        	FormatItem columnStyleRef = columns.getColumn(i);
        	
        	if (columnStyleRef != null) {
        		if (isFirstColumn == true) {
        			firstColumn = i;
        			isFirstColumn = false;
        		}
        		lastColumn = i; 
        	}
        }

        IndexRange columnInfoBounds = new IndexRange(firstColumn, lastColumn);
        // With no info found the bounds stay (0, -1), and columnInfos stays null.
        if((columnInfoBounds.getValidEnd() != -1) && (columnInfoBounds.getLength() > 0)) {
            groupColumnInfo = new FormatItem[columnInfoBounds.getLength()];

            FormatItem columnStyleRef = null;

            // Can now initialize the group of column infos
            for(int i = 0; i < columnInfoBounds.getLength(); i++) {
            	columnStyleRef = columns.getColumn(firstColumn + i);
            	groupColumnInfo[i] = columnStyleRef != null ? (FormatItem)columnStyleRef.clone() : null;
            }

            columnInfos = new RangeItems(columnInfoBounds, groupColumnInfo);
        }
    }

    /**
     * Retrieves the <code>RowFormat</code> at the specified position.
     *
     * @param rowIndex the current row index.
     * 
     * @return the <code>RowFormat</code> at the specified position. 
     */
    public RowFormat getRowInfo(int rowIndex) {
       // rowIndex is relative to the range start; the lookup uses the absolute row.
       RowFormat info = null;
       if(rowInfos != null) {
           int selectedRow = range.getStartRow() + rowIndex;
           info = (RowFormat)rowInfos.getItemAt(selectedRow);
       }

       return info;
    }

    /**
     * Retrieves the <code>ColumnInfo</code> at the specified position.
     *
     * @param columnIndex the current column index.
     * 
     * @return the <code>ColumnInfo</code> at the specified position. 
     */
    public ColumnInfo getColumnInfo(int columnIndex) {
       ColumnInfo info = null;
       if(columnInfos != null) {
           info = (ColumnInfo)columnInfos.getItemAt(range.getStartColumn() + columnIndex);
       }

       return info;
    }
    
    /**
     * Retrieves the <code>Cell</code> at the specified row and 
     * column position.
     * 
     * @param rowIndex the row index of the <code>Cell</code>.
     * @param columnIndex the column index of the <code>Cell</code>.
     * 
     * @return the <code>Cell</code> at the specified row and 
     * column position.
     */
    public Cell getCell(int rowIndex, int columnIndex) {
    	// Null when the range held no occupied rows.
    	if (rowBounds == null) {
    		return null;
    	}
    	int adjustedRow = this.getStartRow() + rowIndex; 

    	if((adjustedRow < rowBounds.getStart()) || (adjustedRow > rowBounds.getEnd())) {
    		return null;
    	}

    	Cell cell = null;

    	int adjustedColumn = this.getStartColumn() + columnIndex; 

    	// Offset by rowBounds start because rows begins at the first occupied row, not at the
    	// range start.
    	RangeItems rangeItems = rows[adjustedRow - rowBounds.getStart()];
    	if(rangeItems != null) {
    		cell = (Cell)rangeItems.getItemAt(adjustedColumn);
    	}
    	
    	return cell;
    }

    /**
     * Retrieves the absolute column index. 
     *
     * @param columnIndex the current column index.
     * 
     * @return the absolute column index. 
     */
    public int absoluteColumn(int columnIndex) {
        return this.getStartColumn() + columnIndex;
    }

    /**
     * Retrieves the absolute row index. 
     *
     * @param rowIndex the current row index.
     * 
     * @return the absolute row index. 
     */
    public int absoluteRow(int rowIndex) {
        return this.getStartRow() + rowIndex;
    }
    
    /**
     * Retrieves the column span of the row at the specified position, 
     * merged with the column span of the column infos.
     * 
     * @param row the row index relative to the range.
     * 
     * @return the merged column span, or <code>null</code> if there is none.
     */
    public IndexRange getRowSpan(int row) {

        // This local shadows the rowBounds field, which is used just below.
        IndexRange rowBounds = null;
        if (rows != null) {
            // Converts the relative row to an index into rows; out-of-range indices yield no cell
            // span.
            int index = this.getStartRow() + row - this.rowBounds.getStart();
            if(index >= 0 && index < rows.length) {
                RangeItems ri = rows[index];
                if (ri != null) {
                    rowBounds = ri.getRange();
                }
            }
        }

        IndexRange rowInfoBounds = null;
        if(this.columnInfos != null) {
            rowInfoBounds = columnInfos.getRange();
        }
        if (rowBounds != null && rowInfoBounds != null ) {
            return new IndexRange(
                     Math.min(rowBounds.getStart(),rowInfoBounds.getStart()), 
                     Math.max(rowBounds.getEnd(), rowInfoBounds.getEnd()));
        } else if (rowBounds != null && rowInfoBounds == null) {
            return rowBounds;
        } else if (rowBounds == null && rowInfoBounds != null) {
            return rowInfoBounds;
        } else {
            return null;
        }
    }
    
    public short getDefaultStyle() {
        return defaultStyle;
    }
    
    /**
     * Retrieves the style index of the <code>Cell</code> at the specified row 
     * and column position.
     * 
     * @param rowIndex the row index of the <code>Cell</code>.
     * @param columnIndex the column index of the <code>Cell</code>.
     * 
     * @return the style index of the <code>Cell</code> at the specified row 
     * and column position.
     */
    public short getCellStyle(int rowIndex, int columnIndex) {
        // Start value 0 is also the style the row and column checks compare against.
        short styleIndex = 0;
        Cell cellItem = getCell(rowIndex, columnIndex);
        // Lookup order is: the cell's own style, then a row info style other than 0, then a column
        // info not matching 0, then the sheet default.
        if(cellItem != null && !cellItem.usesDefaultStyle()) {
            styleIndex = cellItem.getStyle();
        } else {
            // False only when a row info exists and its style is not 0.
            if(this.checkRowStyle(rowIndex, styleIndex)) {
                if(this.checkColumnStyle(columnIndex, styleIndex)) {
                	// default style
                	styleIndex = defaultStyle;
                    
                } else { 
                    // Reached only when checkColumnStyle returned false, which needs columnInfos
                    // to be non-null.
                    FormatItem ci = this.columnInfos.getItemAt(this.getStartColumn() + columnIndex);
                    if(ci != null) {
                        styleIndex = ci.getStyle();
                    } else {
                        // default style
                    	styleIndex = defaultStyle;
                    }
                }
            } else {
                // Reached only when checkRowStyle returned false, which needs rowInfos to be
                // non-null.
                FormatItem ri = rowInfos.getItemAt(this.getStartRow() + rowIndex);
                if(ri != null) {
                    styleIndex = ri.getStyle();
                } else {
                    // default style
                	styleIndex = defaultStyle;
                }
            }
        }
        return styleIndex;
    }
    
    /**
     * checks the style matches on the row at the given position relative to the range.
     *
     * @param relativeRow the row position relative to the range.
     * @param style the style index to compare.
     * 
     * @return <code>true</code> if the style matches on the row at 
     * the given position, otherwise it is <code>false</code>.
     */
    public boolean checkRowStyle(int relativeRow, short style) {
        if(rowInfos == null) {
            return true;
        }
        
        int selectedRow = this.getStartRow() + relativeRow;
        RowFormat info = (RowFormat)rowInfos.getItemAt(selectedRow);
        if(info == null) {
            return true;
        } else {
            boolean checkStyle = true;
            if (info != null) {
                if(info.getStyle() != style) {
                    checkStyle = false;
                }
            }
            return checkStyle;
        }
    }
    
    /**
     * checks the style matches on the column at the given position relative to the range.
     *
     * @param relativeColumn the column position relative to the range.
     * @param style the style index to compare.
     * 
     * @return <code>true</code> if the style matches on the column at 
     * the given position, otherwise it is <code>false</code>.
     */
    public boolean checkColumnStyle(int relativeColumn, short style) {
        if(columnInfos == null) {
            return true;
        }
        
        int selectedColumn = this.getStartColumn() + relativeColumn;
        ColumnInfo info = (ColumnInfo)columnInfos.getItemAt(selectedColumn);

        boolean checkStyle = true;
        if (info != null) {
            if(!info.matchesStyle(style)) {
                checkStyle = false;
            }
        }
        return checkStyle;
    }
    
    /**
     * Retrieves the <code>CellRange</code> related to this instance. 
     * 
     * @return the <code>CellRange</code> related to this instance.
     */
    public CellRange getRange() {
        return range;
    }
    
    /**
     * Retrieves the first row index of the range.
     * 
     * @return the first row index of the range.
     */
    public int getStartRow() {
    	return range.getStartRow();
    }
    
    /**
     * Retrieves the first column index of the range.
     * 
     * @return the first column index of the range.
     */
    public int getStartColumn() {
        return range.getStartColumn();
    }
    
    /**
     * Retrieves the last row index of the range.
     * 
     * @return the last row index of the range.
     */
    public int getEndRow() {
        return range.getEndRow();
    }
    
    /**
     * Retrieves the last column index of the range.
     * 
     * @return the last column index of the range.
     */
    public int getEndColumn() {
        return range.getEndColumn();
    }
    
    /**
     * Retrieves the row limit of the range.
     * 
     * @return the row limit of the range.
     */
    public int getRowLimit() {
        return range.getRowCount();
    }
    
    /**
     * Retrieves the column limit of the range.
     * 
     * @return the column limit of the range.
     */
    public int getColumnLimit() {
        return range.getColumnCount();
    }
    
    /**
     * Retrieves the row infos range bounds.
     * 
     * @return the row infos range bounds.
     */
    public IndexRange getRowInfoRange() {
        if (rowInfos == null) {
            return null;
        } else {
            return rowInfos.getRange();
        }
    }
    
    /**
     * Retrieves the column infos range bounds.
     * 
     * @return the column infos range bounds.
     */
    public IndexRange getColumnInfoRange() {
        if (columnInfos == null) {
            return null;
        } else {
            return columnInfos.getRange();
        }
    }
    
    /**
     * True when there are no row infos, the row lies outside their bounds, or the rows entry there
     * is missing or has an empty span. The index into rows is offset by the row-info start.
     */
    public boolean isRowFree(int rowIndex) {
        if (rowInfos == null) {
            return true;
        } else {
        	IndexRange rowInfoRange = rowInfos.getRange();
            if (rowInfoRange == null) {
                return true;
            } else {
                if ((getStartRow() + rowIndex) < rowInfoRange.getStart() ||
                        (getStartRow() + rowIndex) > rowInfoRange.getEnd()) {
                    return true;
                }

                if (rows[(getStartRow() + rowIndex) - rowInfoRange.getStart()] != null) {
                    return (rows[(getStartRow() + rowIndex)
                            - rowInfoRange.getStart()].getRange().getLength() < 1)
                            ? true
                            : false;
                } else {
                    return true;
                }
            }
        }
    }
	
	/**
	 * Returns a fresh clone on each call, while getRange returns the stored instance.
	 */
	public CellRange copyRange() {
		return (CellRange) range.clone();
	}

	/**
	 * Span queries are not supported by this view and always throw.
	 */
	public CellRange[] getRangesAt(int row, int column) {
		throw new RuntimeException("not available !");
	}

	public int getSpanCount() {
		throw new RuntimeException("not available !");
	}

	public IndexRange getRowBounds() {
		return rowBounds;
	}

    // CellRangeSource, under the names of the members above.
    public CellRange getSelectionRange() { return getRange(); }
    public int getRowCount() { return getRowLimit(); }
    public int getColumnCount() { return getColumnLimit(); }
    public int getRowOffset() { return getStartRow(); }
    public int getColumnOffset() { return getStartColumn(); }
    public RowFormat getRowFormat(int rowIndex) { return getRowInfo(rowIndex); }
    public ColumnInfo getColumnFormat(int columnIndex) { return getColumnInfo(columnIndex); }
    public IndexRange getUsedRows() { return getRowBounds(); }
    public IndexRange getUsedColumns(int row) { return getRowSpan(row); }
    public IndexRange getFormattedRows() { return getRowInfoRange(); }
    public short getSheetStyle() { return getDefaultStyle(); }
    public boolean rowStyleEquals(int relativeRow, short style) { return checkRowStyle(relativeRow, style); }
    public boolean columnStyleEquals(int relativeColumn, short style) { return checkColumnStyle(relativeColumn, style); }

    /**
     * Sheet-level data and bulk cell operations are not supported here; these methods always
     * throw.
     */
    public CellData getCellData(int row, int col) {
        throw new IllegalStateException("don't support !");
    }

    public boolean hasCellData(int row, int col) {
        throw new IllegalStateException("don't support !");
    }
    
    public SheetData getSheetData() {
        throw new IllegalStateException("don't support !");
    }
    
    public void copyCells(SheetDocument src, SheetDocument dest, int row, int col, boolean flag, CellRange range) {
        throw new IllegalStateException("don't support !");
    }
    
    public CellRange[] getRangeList() {
        throw new IllegalStateException("don't support !");
    }
    
    public Cell[] getCellArray() {
        throw new IllegalStateException("don't support !");
    }	
}
