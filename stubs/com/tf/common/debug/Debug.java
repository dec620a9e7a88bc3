// Stand-in for a part of the larger program that is not available here: debug switches.
package com.tf.common.debug;

public class Debug {
}
