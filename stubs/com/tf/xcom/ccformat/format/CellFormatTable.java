// Stand-in for a part of the larger program that is not available here: the pool of cell formats.
package com.tf.xcom.ccformat.format;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The book's pool of cell formats. A cell's style index is an index here; index 0 is the default
 * format (new CellFormat()). Equal formats share one index: register returns the index of an equal
 * entry, or stores a copy and returns its new index. Stored entries are never handed out: getFormat
 * returns a copy, so callers may change what they get and register it again.
 */
public class CellFormatTable {

    private final List<CellFormat> formats = new ArrayList<>();
    private final Map<CellFormat, Integer> indexes = new HashMap<>();

    public CellFormatTable() {
        register(new CellFormat());
    }

    /** The index of an equal format, added when there is none. */
    public int register(CellFormat format) {
        Integer index = indexes.get(format);
        if (index != null) {
            return index;
        }
        CellFormat copy = (CellFormat) format.clone();
        formats.add(copy);
        indexes.put(copy, formats.size() - 1);
        return formats.size() - 1;
    }

    /** A copy of the format at the index. */
    public CellFormat getFormat(int index) {
        return (CellFormat) formats.get(index).clone();
    }

    /** The number of formats held. */
    public int size() {
        return formats.size();
    }
}
