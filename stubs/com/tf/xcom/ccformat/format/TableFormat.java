// Stand-in for a part of the larger program that is not available here: the default format of a table.
package com.tf.xcom.ccformat.format;

/**
 * The default format handed to a column format table. CellFormat implements it, so format 0 of
 * the book's CellFormatTable can serve.
 */
public interface TableFormat {
}
