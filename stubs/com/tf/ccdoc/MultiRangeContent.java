// Stand-in for a part of the larger program that is not available here: copied cell data of several parts.
package com.tf.ccdoc;

public interface MultiRangeContent extends com.tf.ccdoc.CellRangeSource {
}
