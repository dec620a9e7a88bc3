// Stand-in for a part of the larger program that is not available here: the cell editor's document.
package com.tf.calcview.control.text;

import java.util.EventListener;

import javax.swing.event.EventListenerList;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoableEdit;

/**
 * The styled document of the cell editor; while the editor has the focus it is also the target of
 * undo and redo. It keeps the listeners of text input but calls none of them: the editor panel
 * (CellTextEditor.fireEvent, fireRefresh) tells its own listeners, so a view registered with both
 * hears of each commit once.
 */
public class CellStyledDocument extends javax.swing.text.DefaultStyledDocument
        implements com.tf.xcom.util.UndoSupported {

    private final EventListenerList inputListeners = new EventListenerList();

    private CompoundEdit group;

    public CellStyledDocument() {
        super();
    }

    /** Adds a listener of text input (committed text, finished edit). */
    public void addTextInputListener(EventListener listener) {
        inputListeners.add(EventListener.class, listener);
    }

    public void removeTextInputListener(EventListener listener) {
        inputListeners.remove(EventListener.class, listener);
    }

    public void postUndoableEdit(UndoableEdit e) {
        if (group != null) {
            group.addEdit(e);
        } else {
            fireUndoableEditUpdate(new UndoableEditEvent(this, e));
        }
    }

    public void beginUndoUpdate() {
        if (group == null) {
            group = new CompoundEdit();
        }
    }

    public void endUndoUpdate() {
        if (group != null) {
            CompoundEdit done = group;
            group = null;
            done.end();
            fireUndoableEditUpdate(new UndoableEditEvent(this, done));
        }
    }

    public void addUndoableEditListener(UndoableEditListener listener) {
        super.addUndoableEditListener(listener);
    }

    public void removeUndoableEditListener(UndoableEditListener listener) {
        super.removeUndoableEditListener(listener);
    }
}
