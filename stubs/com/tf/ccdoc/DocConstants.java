// Stand-in for a part of the larger program that is not available here: document constants.
package com.tf.ccdoc;

public interface DocConstants {
}
