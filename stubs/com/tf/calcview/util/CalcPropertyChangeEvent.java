// Stand-in for a part of the larger program that is not available here: the host's property change event.
package com.tf.calcview.util;

public class CalcPropertyChangeEvent extends java.beans.PropertyChangeEvent {

    public CalcPropertyChangeEvent(Object source, String propertyName, Object oldValue, Object newValue) {
        super(source, propertyName, oldValue, newValue);
    }
}
