// Stand-in for a part of the larger program that is not available here: the cell editor's document.
package com.tf.calcview.control.text;

import javax.swing.event.UndoableEditEvent;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoableEdit;

/**
 * The styled document of the cell editor; while the editor has the focus it is also the target of
 * undo and redo.
 */
public class CellStyledDocument extends javax.swing.text.DefaultStyledDocument
        implements com.tf.xcom.util.UndoSupported {

    private CompoundEdit group;

    public CellStyledDocument() {
        super();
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
}
