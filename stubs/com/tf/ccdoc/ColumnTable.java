// Stand-in for a part of the larger program that is not available here: the column table.
package com.tf.ccdoc;

public abstract class ColumnTable {
}
