// Stand-in for a part of the larger program that is not available here: system switches.
package com.tf.common.util;

public class SystemInfo {
}
