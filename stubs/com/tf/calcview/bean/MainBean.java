// Stand-in for a part of the larger program that is not available here: the main bean of a host.
package com.tf.calcview.bean;

public interface MainBean {
}
