// Stand-in for a part of the larger program that is not available here: a rectangular cell range.
package com.tf.ccdoc;

public class CellRange {
}
