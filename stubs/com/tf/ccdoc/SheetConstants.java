// Stand-in for a part of the larger program that is not available here: sheet constants.
package com.tf.ccdoc;

public interface SheetConstants {
}
