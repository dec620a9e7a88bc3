// Stand-in for a part of the larger program that is not available here: the book.
package com.tf.ccdoc;

import com.tf.xcom.ccformat.format.CellFormatTable;
import com.tf.xcom.ccformat.format.CellStyleTable;
import com.tf.xcom.ccformat.format.FontFormatTable;
import com.tf.xcom.ccutil.BaseCell;
import com.tf.xcom.ccutil.Cell;
import com.tf.xcom.format.FormatStyle;

import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A book: its sheets, the active sheet, and the tables its sheets share. Cell styles are indexes
 * into the cell-format table; a cell format's number-format index points into the number-format
 * table. The tables exist from construction on, since a new sheet reads them.
 */
public class BookModel {

    private SheetDocument[] items = new SheetDocument[0];
    private int activeSheet;
    private final CellFormatTable cellFormats = new CellFormatTable();
    private final CellStyleTable cellStyles = new CellStyleTable();
    private final FontFormatTable fontFormats = new FontFormatTable();
    private final NumberFormats numberFormats = new NumberFormats();
    private final TextTable texts = new TextTable();
    private final StyleRegistry styleRegistry = new StyleRegistry();
    private final Settings settings = new Settings();
    private final Options options = new Options();
    private final Protection protection = new Protection();

    public BookModel() {
    }

    /** Nothing is left to set up: the tables are made with the book. */
    public void initialize() {
    }

    public SheetDocument[] getItems() {
        return items;
    }

    public void setItems(SheetDocument[] sheets) {
        items = sheets;
    }

    public void setItem(int index, SheetDocument sheet) {
        items[index] = sheet;
    }

    public SheetDocument getSheet(int index) {
        return items[index];
    }

    public int getActiveSheetIndex() {
        return activeSheet;
    }

    public void setActiveSheet(int index) {
        activeSheet = index;
    }

    public SheetDocument getActiveSheet() {
        return items[activeSheet];
    }

    public CellFormatTable getCellFormatTable() {
        return cellFormats;
    }

    public CellStyleTable getCellStyleTable() {
        return cellStyles;
    }

    public FontFormatTable getFontFormatTable() {
        return fontFormats;
    }

    /** The number formats, by the number-format index of a cell format. */
    public NumberFormats getFormatTable() {
        return numberFormats;
    }

    public TextTable getTextTable() {
        return texts;
    }

    public StyleRegistry getStyleRegistry() {
        return styleRegistry;
    }

    /** A text value. */
    public Cell createText(String text) {
        return BaseCell.text(text, (short) 0);
    }

    public Settings getSettings() {
        return settings;
    }

    public DecimalFormatSymbols getFormatSymbols() {
        return DecimalFormatSymbols.getInstance(settings.getFormatContext());
    }

    /** The font names offered by the font page. */
    public String[] getFontSettings() {
        return java.awt.GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
    }

    public javax.swing.text.StyleContext getStyleContext() {
        return javax.swing.text.StyleContext.getDefaultStyleContext();
    }

    public Options getOptions() {
        return options;
    }

    /** This editor's books are never protected. */
    public boolean isProtected() {
        return false;
    }

    public Protection getProtection() {
        return protection;
    }

    /** Number formats; an equal format gets the index it already has. Index 0 is "General". */
    public static class NumberFormats {
        private final List<FormatStyle> list = new ArrayList<FormatStyle>();

        NumberFormats() {
            list.add(new FormatStyle());
        }

        public FormatStyle getFormat(int index) {
            return index >= 0 && index < list.size() ? list.get(index) : list.get(0);
        }

        public short addFormat(FormatStyle format) {
            int i = list.indexOf(format);
            if (i < 0) {
                list.add(format);
                i = list.size() - 1;
            }
            return (short) i;
        }
    }

    /** Texts with their runs; addText gives the index of the stored text. */
    public static class TextTable {
        private final List<RichText> list = new ArrayList<RichText>();

        public short addText(RichText text) {
            list.add(text);
            return (short) (list.size() - 1);
        }

        public RichText getText(int index) {
            return list.get(index);
        }

        public String getString(int index) {
            return index >= 0 && index < list.size() ? list.get(index).getText() : null;
        }
    }

    /** Counts of style references; this stand-in does not reclaim styles, so it keeps none. */
    public static class StyleRegistry {
        public void addReference(short style) {
        }
    }

    public static class Settings {
        /** 0: dates count from 1900; 1: from 1904. */
        public int getDateMode() {
            return 0;
        }

        public Locale getFormatContext() {
            return Locale.getDefault();
        }
    }

    /** The book's options; this editor turns them off and reads none. */
    public static class Options {
        public void setEnabled(boolean enabled) {
        }
    }

    public static class Protection {
        public boolean isLocked(CellRange range) {
            return false;
        }
    }
}
