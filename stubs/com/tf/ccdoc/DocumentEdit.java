// Stand-in for a part of the larger program that is not available here: document edits.
package com.tf.ccdoc;

public interface DocumentEdit {
}
