// Stand-in for a part of the larger program that is not available here: the cell editor's text pane.
package com.tf.calcview.control.text;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputMethodEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.StyledDocument;

/**
 * The text pane of the cell editor. Enter is handed to the action listener (the editor commits and
 * moves on) instead of breaking the line, and Alt+Enter breaks the line. Tab, Shift+Tab and
 * Shift+Enter run the sheet's actions for these keys, on the view that hosts the editor. The
 * background is painted by the renderer before the text.
 */
public class CellTextPane extends javax.swing.JTextPane {

    private static final String ENTER = "cellTextPane.enter";

    /** The keys whose actions are the sheet's. */
    private static final KeyStroke[] SHEET_KEYS = {
        KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0),
        KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_DOWN_MASK),
        KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, KeyEvent.SHIFT_DOWN_MASK)};

    private boolean editMode;
    private EditorFocusHandler focusHandler;
    private EditorStateProvider stateProvider;
    private BackgroundRenderer backgroundRenderer;
    private ActionListener actionListener;

    public CellTextPane(StyledDocument doc) {
        super(doc);
        InputMap keys = getInputMap();
        keys.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), ENTER);
        keys.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, KeyEvent.ALT_DOWN_MASK), "insert-break");
        for (int i = 0; i < SHEET_KEYS.length; i++) {
            keys.put(SHEET_KEYS[i], "none");
        }
        getActionMap().put(ENTER, new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                if (actionListener != null) {
                    actionListener.actionPerformed(e);
                }
            }
        });
        // Text typed next takes the attributes given to the text before the caret, as after a move.
        doc.addDocumentListener(new DocumentListener() {
            public void changedUpdate(DocumentEvent e) {
                if (getSelectionStart() == getSelectionEnd()) {
                    int before = Math.max(getCaretPosition() - 1, 0);
                    setCharacterAttributes(getStyledDocument().getCharacterElement(before).getAttributes(), true);
                }
            }

            public void insertUpdate(DocumentEvent e) {
            }

            public void removeUpdate(DocumentEvent e) {
            }
        });
    }

    /** Sets whether the pane edits the cell in place (true) or only takes typed input. */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setFocusHandler(EditorFocusHandler handler) {
        this.focusHandler = handler;
    }

    /** Sets the listener that gets Enter. */
    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    public void setStateProvider(EditorStateProvider provider) {
        this.stateProvider = provider;
    }

    public void setBackgroundRenderer(BackgroundRenderer renderer) {
        this.backgroundRenderer = renderer;
        setOpaque(renderer == null);
    }

    /** Shows the caret while the pane has the focus or its editor is the one being edited. */
    public void refreshCaret() {
        boolean active = hasFocus() || (stateProvider != null && stateProvider.isActiveEditor());
        getCaret().setVisible(active);
        repaint();
    }

    /** Takes an input method event that reached the sheet while this pane edits the cell. */
    public void handleInputMethodEvent(InputMethodEvent e) {
        processInputMethodEvent(e);
    }

    protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed) {
        if (super.processKeyBinding(ks, e, condition, pressed)) {
            return true;
        }
        TextEditHost host = TextEditSupport.getHost();
        if (condition != WHEN_FOCUSED || host == null || !java.util.Arrays.asList(SHEET_KEYS).contains(ks)) {
            return false;
        }
        JComponent sheet = host.getEditorComponent();
        Object name = sheet.getInputMap(WHEN_FOCUSED).get(ks);
        Action action = name == null ? null : sheet.getActionMap().get(name);
        return action != null && SwingUtilities.notifyAction(action, ks, e, sheet, e.getModifiersEx());
    }

    protected void paintComponent(Graphics g) {
        if (backgroundRenderer != null) {
            g.setColor(getBackground());
            g.fillRect(0, 0, getWidth(), getHeight());
            backgroundRenderer.paintBackground(g);
        }
        super.paintComponent(g);
    }
}
