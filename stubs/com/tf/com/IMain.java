// Stand-in for a part of the larger program that is not available here: the main program.
package com.tf.com;

public interface IMain {
}
