// Stand-in for a part of the larger program that is not available here: cell data of the calculation model.
package com.tf.calc.doc;

public class CellData {
}
