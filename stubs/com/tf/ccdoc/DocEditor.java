// Stand-in for a part of the larger program that is not available here: document editors.
package com.tf.ccdoc;

public interface DocEditor {
}
