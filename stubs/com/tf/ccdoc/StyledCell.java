// Stand-in for a part of the larger program that is not available here: cells that carry a book's style.
package com.tf.ccdoc;

public interface StyledCell {
}
