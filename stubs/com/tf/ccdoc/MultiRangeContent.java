// Stand-in for a part of the larger program that is not available here: copied cell data of several parts.
package com.tf.ccdoc;

/** A block copied from several ranges, laid end to end. */
public interface MultiRangeContent extends com.tf.ccdoc.CellRangeSource {

    /** Returns the blocks of the single ranges. */
    CellRangeSource[] getParts();
}
