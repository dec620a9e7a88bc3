// Stand-in for a part of the larger program that is not available here: a listener of host events.
package com.tf.calcview.util;

/** Gets the events of a host (through propertyChange). */
public interface HostListener extends java.beans.PropertyChangeListener {
}
