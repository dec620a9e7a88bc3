// Stand-in for a part of the larger program that is not available here: view events.
package com.tf.calcview.view;

import java.beans.PropertyChangeEvent;

/**
 * Events a view sends to its host.
 */
public class ViewEvents {

    /** A view started or stopped editing a cell. */
    public static final PropertyChangeEvent EDITING_STATE_EVENT =
        new PropertyChangeEvent(ViewEvents.class, "editingState", null, null);

    /** The keyboard focus moved between the sheet and a text component. */
    public static final PropertyChangeEvent FOCUS_CHANGED =
        new PropertyChangeEvent(ViewEvents.class, "focusChanged", null, null);
}
