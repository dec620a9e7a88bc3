// Stand-in for a part of the larger program that is not available here: the pool of font formats.
package com.tf.xcom.ccformat.format;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The book's pool of fonts. A cell format's font index and a text run's font index are indexes
 * here; index 0 is the default font (new FontFormat()). Equal fonts share one index: register
 * returns the index of an equal entry, or stores a copy and returns its new index. getFormat
 * returns a copy.
 */
public class FontFormatTable {

    private final List<FontFormat> fonts = new ArrayList<>();
    private final Map<FontFormat, Integer> indexes = new HashMap<>();

    public FontFormatTable() {
        register(new FontFormat());
    }

    /** The index of an equal font, added when there is none. */
    public int register(FontFormat font) {
        Integer index = indexes.get(font);
        if (index != null) {
            return index;
        }
        FontFormat copy = (FontFormat) font.clone();
        fonts.add(copy);
        indexes.put(copy, fonts.size() - 1);
        return fonts.size() - 1;
    }

    /** A copy of the font at the index. */
    public FontFormat getFormat(int index) {
        return (FontFormat) fonts.get(index).clone();
    }

    /** The number of fonts held. */
    public int size() {
        return fonts.size();
    }
}
