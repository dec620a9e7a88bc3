// Stand-in for a part of the larger program that is not available here: the cell editor panel.
package com.tf.calcview.control.text;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

/**
 * The panel that shows a text component over the cell being edited. Subclasses tell their listeners
 * of a commit (fireEvent) or of an edit that ended without one (fireRefresh). While the panel shows,
 * it follows its text: the bounds calculator made by createLayout gives its new bounds.
 */
public abstract class TextEditorPanel extends javax.swing.JPanel {

    private final JTextComponent editorComponent;

    private final BoundsCalculator layout;

    private boolean resizePending;

    protected TextEditorPanel(JTextComponent editorComponent) {
        super(new BorderLayout());
        this.editorComponent = editorComponent;
        add(editorComponent, BorderLayout.CENTER);
        this.layout = createLayout();
        editorComponent.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                followText();
            }

            public void removeUpdate(DocumentEvent e) {
                followText();
            }

            public void changedUpdate(DocumentEvent e) {
                followText();
            }
        });
    }

    /** Creates the calculator of the editor's bounds; called once, by the constructor. */
    protected BoundsCalculator createLayout() {
        return null;
    }

    /** Tells the listeners of the committed text, with the modifiers of the key that committed it. */
    public abstract void fireEvent(int modifiers);

    /** Tells the listeners that editing ended without a commit. */
    public abstract void fireRefresh();

    /** Returns the text component that edits the cell. */
    public JTextComponent getEditorComponent() {
        return editorComponent;
    }

    /** Returns the whole text of the editor's document. */
    public String getText() {
        Document doc = editorComponent.getDocument();
        try {
            return doc.getText(0, doc.getLength());
        } catch (BadLocationException e) {
            return "";
        }
    }

    /** Commits the edit; the modifiers (bit 0 shift, bit 1 ctrl) reach the listeners. */
    public void commitEdit(int modifiers) {
        fireEvent(modifiers);
    }

    /** Commits the edit with no modifiers. */
    public void stopEditing() {
        fireEvent(0);
    }

    /** Ends the edit without committing its text. */
    public void cancelEdit() {
        fireRefresh();
    }

    public void setReadOnly(boolean readOnly) {
        editorComponent.setEditable(!readOnly);
    }

    private void followText() {
        if (layout == null || resizePending) {
            return;
        }
        resizePending = true;
        // the text component updates its preferred size after this listener has run
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                resizePending = false;
                if (isShowing()) {
                    Dimension pref = editorComponent.getPreferredSize();
                    Rectangle r = layout.computeBounds(getX(), getY(), pref.width, pref.height);
                    setBounds(new Rectangle(r));
                    revalidate();
                    repaint();
                }
            }
        });
    }
}
