// Stand-in for a part of the larger program that is not available here: format attribute holders.
package com.tf.xcom.ccformat.format;

public interface FormatAttributes {
}
