// Stand-in for a part of the larger program that is not available here: a sheet.
package com.tf.ccdoc;

public abstract class SheetDocument {
}
