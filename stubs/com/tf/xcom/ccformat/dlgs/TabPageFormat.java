// Stand-in for a part of the larger program that is not available here: the number format page.
package com.tf.xcom.ccformat.dlgs;

import com.tf.xcom.format.FormatStyle;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The page where a number format pattern is picked from a list or typed, with the active cell's
 * value shown under it. The dialog reads the pattern, whether it changed since init, and whether it
 * is valid.
 */
public class TabPageFormat extends JPanel {

    /** The patterns offered in the list. */
    static final String[] PATTERNS = {"General", "0", "0.00", "#,##0", "#,##0.00", "0%", "0.00%",
        "0.00E+00", "yyyy-mm-dd", "@"};

    private final JList<String> list = new JList<String>(PATTERNS);
    private final JTextField field = new JTextField(20);
    private final JLabel valueLabel = new JLabel(" ");

    private Object value;

    private String initialPattern = "";
    private String committedPattern = "";

    public TabPageFormat() {
        super(new BorderLayout(0, 6));
        setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setVisibleRowCount(8);
        list.addListSelectionListener(e -> {
            String p = list.getSelectedValue();
            if (p != null && !p.equals(field.getText())) {
                field.setText(p);
            }
        });
        field.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                selectInList();
            }

            public void removeUpdate(DocumentEvent e) {
                selectInList();
            }

            public void changedUpdate(DocumentEvent e) {
            }
        });
        add(field, BorderLayout.NORTH);
        add(new JScrollPane(list), BorderLayout.CENTER);
        add(valueLabel, BorderLayout.SOUTH);
    }

    private void selectInList() {
        String p = field.getText();
        showSample();
        for (int i = 0; i < PATTERNS.length; i++) {
            if (PATTERNS[i].equals(p)) {
                if (list.getSelectedIndex() != i) {
                    list.setSelectedIndex(i);
                }
                return;
            }
        }
        list.clearSelection();
    }

    /**
     * Shows the active cell's value (null when hidden) and its pattern (null when the selection
     * has several). The format context, table and symbols are the book's.
     */
    public void init(Object value, String pattern, Object formatContext, Object formatTable, Object formatSymbols) {
        this.value = value;
        initialPattern = pattern == null ? "" : pattern;
        committedPattern = initialPattern;
        field.setText(initialPattern);
        showSample();
    }

    /** Shows the active cell's value under the pattern in the field (blank when there is none). */
    private void showSample() {
        String sample = " ";
        try {
            FormatStyle format = new FormatStyle();
            format.applyPattern(getPattern(), true);
            sample = value == null ? sample : "Sample: " + format.format(value);
        } catch (RuntimeException e) {
            // a pattern being typed may not read yet
        }
        valueLabel.setText(sample);
    }

    /** Brings the page up to date when the dialog shows. */
    public void refresh() {
        selectInList();
        revalidate();
        repaint();
    }

    /** Returns the pattern picked or typed. */
    public String getPattern() {
        return field.getText();
    }

    /** True when the pattern differs from the one the page was loaded with. */
    public boolean isFormatChanged() {
        return !getPattern().equals(initialPattern);
    }

    /** True when the pattern differs from the last committed one. */
    public boolean isModified() {
        return !getPattern().equals(committedPattern);
    }

    /** Takes the current pattern as the committed one. */
    public void commitChanges() {
        committedPattern = getPattern();
    }

    /**
     * True when the pattern can be applied. (This replaces Component.isValid, the layout state; the
     * page lays itself out in validate.)
     */
    public boolean isValid() {
        if (field == null) {
            return super.isValid(); // while the panel is being built
        }
        String p = getPattern();
        if (p.length() == 0) {
            return false;
        }
        try {
            new FormatStyle().applyPattern(p, true);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void validate() {
        synchronized (getTreeLock()) {
            validateTree();
        }
    }
}
