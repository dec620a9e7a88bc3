// Stand-in for a part of the larger program that is not available here: the font dialog's constants.
package com.tf.xcom.ccformat.dlgs;

public class FontDialog {
}
