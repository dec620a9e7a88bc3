// Stand-in for a part of the larger program that is not available here: a segment of cells.
package com.tf.ccdoc;

public abstract class CellSegment {
}
