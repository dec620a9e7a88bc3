// Stand-in for a part of the larger program that is not available here: stored data cells.
package com.tf.ccdoc;

/** Cells stored in a sheet's rows. */
public interface DataCell {
}
