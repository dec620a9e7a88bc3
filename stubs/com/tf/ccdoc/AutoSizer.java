// Stand-in for a part of the larger program that is not available here: auto sizers.
package com.tf.ccdoc;

public interface AutoSizer {
}
