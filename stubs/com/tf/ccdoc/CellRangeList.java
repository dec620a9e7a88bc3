// Stand-in for a part of the larger program that is not available here: a list of cell ranges.
package com.tf.ccdoc;

public class CellRangeList {
}
