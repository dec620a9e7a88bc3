// Stand-in for a part of the larger program that is not available here: the row header.
package com.tf.calcview.view;

public abstract class BasicRowHeaderView extends com.tf.calcview.control.HeaderComponent {
}
