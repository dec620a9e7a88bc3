// Stand-in for a part of the larger program that is not available here: view settings.
package com.tf.calcview.view;

public class ViewSettings {
}
