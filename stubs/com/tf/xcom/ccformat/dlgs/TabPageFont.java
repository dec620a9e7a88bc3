// Stand-in for a part of the larger program that is not available here: the font page.
package com.tf.xcom.ccformat.dlgs;

import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * The page where the font name, size, style (0 regular, 1 bold, 2 italic, 3 bold italic),
 * underline, strikeout, outline and script are chosen. The setters load the values the dialog
 * starts from; each isXxxChanged tells whether the user changed that value since.
 */
public class TabPageFont extends JPanel {

    /** Sizes accepted, in points. */
    static final float MIN_SIZE = 1, MAX_SIZE = 409;

    private static final String[] STYLES = {"Regular", "Bold", "Italic", "Bold Italic"};
    private static final String[] SCRIPTS = {"None", "Superscript", "Subscript", "Superscript (small)",
        "Subscript (small)"};

    private final JComboBox<String> nameBox = new JComboBox<String>();
    private final JComboBox<String> sizeBox = new JComboBox<String>();
    private final JComboBox<String> styleBox = new JComboBox<String>(STYLES);
    private final JComboBox<String> scriptBox = new JComboBox<String>(SCRIPTS);
    private final JCheckBox underlineBox = new JCheckBox("Underline");
    private final JCheckBox strikeoutBox = new JCheckBox("Strikeout");
    private final JCheckBox outlineBox = new JCheckBox("Outline");

    private String name0 = "";
    private String size0 = "";
    private int style0, underline0, strikeout0, outline0, script0, charset0, color;

    public TabPageFont() {
        super(new GridBagLayout());
        setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        nameBox.setEditable(true);
        sizeBox.setEditable(true);
        for (int i = 0; i < FontDialog.FONT_SIZES.length; i++) {
            sizeBox.addItem(String.valueOf(FontDialog.FONT_SIZES[i]));
        }
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(2, 4, 2, 4);
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        addRow(c, 0, "Font:", nameBox);
        addRow(c, 1, "Font style:", styleBox);
        addRow(c, 2, "Size:", sizeBox);
        addRow(c, 3, "Script:", scriptBox);
        c.gridx = 1;
        c.gridy = 4;
        add(underlineBox, c);
        c.gridy = 5;
        add(strikeoutBox, c);
        c.gridy = 6;
        add(outlineBox, c);
    }

    private void addRow(GridBagConstraints c, int row, String label, java.awt.Component field) {
        c.gridx = 0;
        c.gridy = row;
        add(new JLabel(label), c);
        c.gridx = 1;
        add(field, c);
    }

    /** Fills the font name list from the book's font settings and the fonts of the system. */
    public void initFonts(Object fontSettings) {
        nameBox.removeAllItems();
        String[] families = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
        for (int i = 0; i < families.length; i++) {
            nameBox.addItem(families[i]);
        }
    }

    /** Brings the page up to date when the dialog shows. */
    public void refresh() {
        revalidate();
        repaint();
    }

    /** Loads the font name. */
    public void setFont(String name) {
        name0 = name == null ? "" : name;
        nameBox.setSelectedItem(name0);
    }

    /** Loads the size text ("" when the size is unknown). */
    public void setSizeText(String text) {
        size0 = text == null ? "" : text;
        sizeBox.setSelectedItem(size0);
    }

    public void setStyle(int style) {
        style0 = style;
        styleBox.setSelectedIndex(style);
    }

    public void setUnderline(int underline) {
        underline0 = underline;
        underlineBox.setSelected(underline == 1);
    }

    public void setStrikeout(int strikeout) {
        strikeout0 = strikeout;
        strikeoutBox.setSelected(strikeout == 1);
    }

    public void setOutline(int outline) {
        outline0 = outline;
        outlineBox.setSelected(outline == 1);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isChanged() {
        return isNameChanged() || isSizeChanged() || isStyleChanged() || isUnderlineChanged()
                || isStrikeoutChanged() || isOutlineChanged() || isScriptChanged() || isCharsetChanged();
    }

    /** The page offers no character set choice. */
    public boolean isCharsetChanged() {
        return false;
    }

    public int getCharset() {
        return charset0;
    }

    public boolean isNameChanged() {
        return !getFontName().equals(name0);
    }

    public String getFontName() {
        return text(nameBox);
    }

    public boolean isSizeChanged() {
        return !sizeText().equals(size0.trim());
    }

    private String sizeText() {
        return text(sizeBox);
    }

    /** The text shown by an editable box, typed or picked. */
    private static String text(JComboBox<String> box) {
        Object o = box.getEditor().getItem();
        if (o == null) {
            o = box.getSelectedItem();
        }
        return o == null ? "" : o.toString().trim();
    }

    /** Returns the size in points, or 0 when the size text is no number. */
    public float getFontSize() {
        try {
            return Float.parseFloat(sizeText());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean isScriptChanged() {
        return getScript() != script0;
    }

    /** Returns the script: 0 none, 1 superscript, 2 subscript, 3 and 4 their small forms. */
    public int getScript() {
        return scriptBox.getSelectedIndex();
    }

    public boolean isStyleChanged() {
        return getStyle() != style0;
    }

    public int getStyle() {
        return styleBox.getSelectedIndex();
    }

    public boolean isUnderlineChanged() {
        return getUnderline() != underline0;
    }

    public int getUnderline() {
        return underlineBox.isSelected() ? 1 : 0;
    }

    public boolean isStrikeoutChanged() {
        return getStrikeout() != strikeout0;
    }

    public int getStrikeout() {
        return strikeoutBox.isSelected() ? 1 : 0;
    }

    public boolean isOutlineChanged() {
        return getOutline() != outline0;
    }

    public int getOutline() {
        return outlineBox.isSelected() ? 1 : 0;
    }

    /**
     * Checks the size text; a size that is no number or lies outside 1 to 409 points is refused with
     * a message and an exception.
     */
    public void validateFontSize() {
        String text = sizeText();
        float size;
        try {
            size = Float.parseFloat(text);
        } catch (NumberFormatException e) {
            size = -1;
        }
        if (size < MIN_SIZE || size > MAX_SIZE) {
            JOptionPane.showMessageDialog(this, "The size must be a number between 1 and 409.",
                    "Font", JOptionPane.WARNING_MESSAGE);
            sizeBox.requestFocusInWindow();
            throw new IllegalArgumentException("font size " + text);
        }
    }
}
