// Stand-in for a part of the larger program that is not available here: a cell value.
package com.tf.xcom.ccutil;

/**
 * A cell: one typed value (empty, number, boolean, text, error or formula) and a style index.
 * BaseCell is the stored form.
 */
public interface Cell extends FormatItem {

    /** Value type code of plain text (17 and 33 are text with a flag bit). */
    int VALUE_TEXT = 1;

    /** The kind of value held: one of the BaseCell.TYPE_ codes (0 = empty). */
    int getType();

    boolean isEmpty();

    /** True once the cell has been taken out of its sheet. */
    boolean isRemoved();

    boolean isBooleanType();

    boolean getBooleanValue();

    boolean isNumberType();

    double getNumberValue();

    boolean isTextType();

    String getTextValue();

    boolean isErrorType();

    /** The error code (7 #DIV/0!, 15 #VALUE!, 42 #N/A ...). */
    byte getErrorValue();

    boolean isFormula();

    /** The formula text, or null when the cell holds no formula. */
    String getFormula();

    boolean isSharedFormula();

    /** The formula text of a shared formula, or null. */
    String getSharedFormula();

    /** True when the value is described by getValueType (text); false for numbers, booleans, errors and empty cells. */
    boolean hasValueType();

    /** One of the VALUE_ codes when hasValueType() is true, otherwise 0. */
    int getValueType();

    /** Index into the sheet's string table; this stand-in keeps text in the cell, so it is -1. */
    int getStringIndex();

    /** True when the cell carries no style of its own, so row, column or sheet styles apply. */
    boolean usesDefaultStyle();

    /** Sets an attribute: attribute 3 is the style index; the flag is not used by this stand-in. */
    void setAttribute(int attr, short value, boolean flag);

    /** Clears parts of the cell: bit 1 the contents, bit 2 the format (the style becomes the given one). */
    void clear(int what, short style, boolean flag);
}
