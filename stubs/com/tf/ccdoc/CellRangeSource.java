// Stand-in for a part of the larger program that is not available here: copied cell data.
package com.tf.ccdoc;

public interface CellRangeSource {
}
