// Stand-in for a part of the larger program that is not available here: sheet data of the calculation model.
package com.tf.calc.doc;

public class SheetData {
}
