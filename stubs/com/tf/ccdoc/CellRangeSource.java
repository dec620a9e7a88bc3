// Stand-in for a part of the larger program that is not available here: copied cell data.
package com.tf.ccdoc;

import com.tf.xcom.ccutil.Cell;
import com.tf.xcom.ccutil.IndexRange;

/**
 * A block of cells copied out of a sheet: their values and styles with the row and column formats
 * of the block. Row and column arguments are relative to the block's first row and column; the
 * ranges returned hold sheet rows and columns.
 */
public interface CellRangeSource {

    /** The sheet range the block was copied from. */
    CellRange getRange();

    /** The range a paste repeats the block by: the block's own size at its first cell. */
    CellRange getSelectionRange();

    int getRowCount();

    int getColumnCount();

    /** The sheet row of the block's first row. */
    int getRowOffset();

    /** The sheet column of the block's first column. */
    int getColumnOffset();

    /** The format of a row of the block, or null. */
    RowFormat getRowFormat(int row);

    /** The format of a column of the block, or null. */
    ColumnInfo getColumnFormat(int column);

    Cell getCell(int row, int column);

    short getCellStyle(int row, int column);

    /** The sheet rows that hold cells, or null. */
    IndexRange getUsedRows();

    /** The sheet columns a row of the block holds cells or column formats in, or null. */
    IndexRange getUsedColumns(int row);

    /** The sheet rows that have row formats, or null. */
    IndexRange getFormattedRows();

    /** The default style of the sheet the block was copied from. */
    short getSheetStyle();

    /** True when a row of the block has no format, or one with this style. */
    boolean rowStyleEquals(int row, short style);

    /** True when a column of the block has no format, or one with this style. */
    boolean columnStyleEquals(int column, short style);

    /** The merged areas of the block, or null when it keeps none. */
    default CellRange[] getMerges() {
        return null;
    }
}
