// Stand-in for a part of the larger program that is not available here: view edits.
package com.tf.calcview.edit;

import java.util.ArrayList;
import java.util.List;

/** Marks edits that keep the queue of follow-up range edits; holds that queue. */
public interface ViewEdit {

    EditQueue VIEW_EDITS = new EditQueue();

    /** The follow-up range edits that pastes queue for the view. */
    final class EditQueue {

        private final List<EditCommand> edits = new ArrayList<EditCommand>();

        EditQueue() {
        }

        public void add(EditCommand edit) {
            edits.add(edit);
        }

        /** Returns the last queued edit, or null. */
        public EditCommand getPending() {
            return edits.isEmpty() ? null : edits.get(edits.size() - 1);
        }

        /** Empties the queue. */
        public void reset() {
            edits.clear();
        }
    }
}
