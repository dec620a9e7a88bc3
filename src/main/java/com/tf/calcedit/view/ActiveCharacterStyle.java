package com.tf.calcedit.view;

import java.util.Enumeration;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.Style;

/**
 * Attribute set that acts as the style "activeCharacterStyle" and notifies its
 * change listeners whenever attributes are added or removed.
 */
public class ActiveCharacterStyle extends SimpleAttributeSet implements Style {
    public String getName() {
        return "activeCharacterStyle";
    }

    /**
     * Adds the given ChangeListener.
     * 
     * @param listener the ChangeListener to be registered
     */
    public void addChangeListener(ChangeListener listener) {
        listenerList.add(ChangeListener.class, listener);
    }

    /**
     * Removes the given ChangeListener.
     * 
     * @param listener the ChangeListener to be removed
     */
    public void removeChangeListener(ChangeListener listener) {
        listenerList.remove(ChangeListener.class, listener);
    }

    /**
     * Notifies all registered listeners of the new state.
     */
    protected void fireStateChanged() {
        // Guaranteed to return a non-null array
        Object[] listeners = listenerList.getListenerList();
        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            // The listener list stores type and listener in pairs, hence the step of 2 from length
            // - 2. The last registered listener is notified first.
            if (listeners[i] == ChangeListener.class) {
                // A single event is created on first use and reused for every notification. Its
                // source is always this style.
                if (changeEvent == null) {
                    changeEvent = new ChangeEvent(this);
                }
                ((ChangeListener) listeners[i + 1]).stateChanged(changeEvent);
            }
        }
    }

    public void addAttribute(Object name, Object value) {
        // Every mutation notifies listeners even if no value changed. The bulk methods fire once
        // per call, not once per attribute.
        super.addAttribute(name, value);
        fireStateChanged();
    }

    public void addAttributes(AttributeSet attributes) {
        super.addAttributes(attributes);
        fireStateChanged();
    }

    public void removeAttributes(AttributeSet attributes) {
        super.removeAttributes(attributes);
        fireStateChanged();
    }

    public void removeAttributes(Enumeration names) {
        super.removeAttributes(names);
        fireStateChanged();
    }

    /** The listener list for change events of the style. */
    private EventListenerList listenerList = new EventListenerList();

    /** Cached ChangeEvent object. */
    ChangeEvent changeEvent;
}
