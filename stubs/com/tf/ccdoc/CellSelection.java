// Stand-in for a part of the larger program that is not available here: a cell selection.
package com.tf.ccdoc;

public class CellSelection extends com.tf.ccdoc.CellRangeList {
}
