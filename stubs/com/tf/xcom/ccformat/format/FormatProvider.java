// Stand-in for a part of the larger program that is not available here: format providers.
package com.tf.xcom.ccformat.format;

public interface FormatProvider {
}
