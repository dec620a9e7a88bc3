package com.tf.calcedit.control;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;

/**
 * This forwards the events on behalf of the editor.
 */
class ForwardingActionListener implements ActionListener{

    private final CellTextEditor editor;

    /**
     * @param editor    the editor whose forward action receives the events.
     */
    ForwardingActionListener(CellTextEditor editor) {
        this.editor = editor;
    }
    
    /**
     * Replaces the source of the event with the editor component and
     * hands it to the editor's forward action.
     */
    public void actionPerformed(ActionEvent e) {
        Action action = this.editor.getForwardAction();
        // The source is rewritten before forwarding, so the forward action always sees the editor
        // component, whatever fired the event.
        e.setSource(this.editor.getEditorComponent());
        action.actionPerformed(e);
    }
}
