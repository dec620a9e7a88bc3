// Stand-in for a part of the larger program that is not available here: the range edit checks.
package com.tf.calcview.edit;

public class EditValidator {
}
