// Stand-in for a part of the larger program that is not available here: pattern constants.
package com.tf.xcom.pattern;

public interface PatternConstants {
}
