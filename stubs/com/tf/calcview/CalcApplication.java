// Stand-in for a part of the larger program that is not available here: the application object.
package com.tf.calcview;

public class CalcApplication {
}
