// Stand-in for a part of the larger program that is not available here: action map helpers.
package com.tf.calcview.util;

import javax.swing.Action;
import javax.swing.ActionMap;

public class ActionMaps {

    /** Puts the action into the map under its name (Action.NAME), the name input maps bind keys to. */
    public static void register(ActionMap map, Action action) {
        map.put(action.getValue(Action.NAME), action);
    }
}
