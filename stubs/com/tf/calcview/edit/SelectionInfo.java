// Stand-in for a part of the larger program that is not available here: the request of a selection copy.
package com.tf.calcview.edit;

import java.util.HashMap;
import java.util.Map;

/**
 * What a copy, cut or paste of a selection works on: the action type (0 copy, 1 cut, 4 drag move,
 * 5 drag copy), the selection kind (EditValidator.getEditType) and the entries "bookView", "book",
 * "sheet" and "ranges" of its source.
 */
public class SelectionInfo {

    private final int actionType;
    private final int editType;
    private final Map<String, Object> entries = new HashMap<String, Object>();

    public SelectionInfo(int actionType, int editType) {
        this.actionType = actionType;
        this.editType = editType;
    }

    public void put(String key, Object value) {
        entries.put(key, value);
    }

    public Object get(String key) {
        return entries.get(key);
    }

    public int getActionType() {
        return actionType;
    }

    public int getEditType() {
        return editType;
    }
}
