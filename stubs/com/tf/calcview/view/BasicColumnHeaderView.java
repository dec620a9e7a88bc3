// Stand-in for a part of the larger program that is not available here: the column header.
package com.tf.calcview.view;

public abstract class BasicColumnHeaderView extends com.tf.calcview.control.HeaderComponent {
}
