// Stand-in for a part of the larger program that is not available here: a cell position.
package com.tf.ccdoc;

public class CellPosition {
}
