// Stand-in for a part of the larger program that is not available here: a stored cell.
package com.tf.xcom.ccutil;

/**
 * The stored cell: one typed value and a style index.
 * <p>
 * Creating cells: use the static factories {@link #number(double, short)}, {@link #bool(boolean, short)},
 * {@link #text(String, short)}, {@link #date(double, short)}, {@link #error(byte, short)} and {@link #empty(short)}; the public
 * no-argument constructor gives an empty cell without a style of its own (style 0, usesDefaultStyle()
 * true; for subclasses). The value setters
 * (setNumberValue, setBooleanValue, setTextValue, setErrorValue, clearValue) change the
 * value of an existing cell in place, and setStyle its style index.
 * The style index is an index into the book's CellFormatTable; 0 is the default format.
 */
public class BaseCell implements Cell, Cloneable, com.tf.ccdoc.DataCell, com.tf.ccdoc.StyledCell {

    public static final int TYPE_EMPTY = 0;
    public static final int TYPE_NUMBER = 1;
    public static final int TYPE_TEXT = 2;
    public static final int TYPE_BOOLEAN = 3;
    public static final int TYPE_ERROR = 4;

    private int type = TYPE_EMPTY;
    private double number;
    private boolean bool;
    private byte error;
    private String text;
    private short style;
    private boolean ownStyle;
    private boolean date;

    public BaseCell() {
    }

    public static BaseCell empty(short style) {
        BaseCell cell = new BaseCell();
        cell.setStyle(style);
        return cell;
    }

    public static BaseCell number(double value, short style) {
        BaseCell cell = empty(style);
        cell.setNumberValue(value);
        return cell;
    }

    /** A number cell that holds a date serial; General shows it as a date. */
    public static BaseCell date(double serial, short style) {
        BaseCell cell = number(serial, style);
        cell.date = true;
        return cell;
    }

    /** Whether the number is a date serial, as typed. */
    public boolean isDate() {
        return date;
    }

    public static BaseCell bool(boolean value, short style) {
        BaseCell cell = empty(style);
        cell.setBooleanValue(value);
        return cell;
    }

    /** A text cell; a null text gives an empty cell. */
    public static BaseCell text(String value, short style) {
        BaseCell cell = empty(style);
        cell.setTextValue(value);
        return cell;
    }

    public static BaseCell error(byte code, short style) {
        BaseCell cell = empty(style);
        cell.setErrorValue(code);
        return cell;
    }

    public void setNumberValue(double value) {
        clearValue();
        type = TYPE_NUMBER;
        number = value;
    }

    public void setBooleanValue(boolean value) {
        clearValue();
        type = TYPE_BOOLEAN;
        bool = value;
    }

    public void setTextValue(String value) {
        clearValue();
        if (value != null) {
            type = TYPE_TEXT;
            text = value;
        }
    }

    public void setErrorValue(byte code) {
        clearValue();
        type = TYPE_ERROR;
        error = code;
    }

    public void clearValue() {
        type = TYPE_EMPTY;
        date = false;
        number = 0;
        bool = false;
        error = 0;
        text = null;
    }

    public void setStyle(short style) {
        this.style = style;
        this.ownStyle = true;
    }

    public short getStyle() {
        return style;
    }

    public int getType() {
        return type;
    }

    public boolean isEmpty() {
        return type == TYPE_EMPTY;
    }

    public boolean isRemoved() {
        // Cells of this stand-in are never detached from a sheet while still referenced.
        return false;
    }

    public boolean isBooleanType() {
        return type == TYPE_BOOLEAN;
    }

    public boolean getBooleanValue() {
        return bool;
    }

    public boolean isNumberType() {
        return type == TYPE_NUMBER;
    }

    public double getNumberValue() {
        return number;
    }

    public boolean isTextType() {
        return type == TYPE_TEXT;
    }

    public String getTextValue() {
        return type == TYPE_TEXT ? text : null;
    }

    public boolean isErrorType() {
        return type == TYPE_ERROR;
    }

    public byte getErrorValue() {
        return error;
    }

    /** A cell of this stand-in holds no formula. */
    public boolean isFormula() {
        return false;
    }

    public String getFormula() {
        return null;
    }

    public boolean isSharedFormula() {
        return false;
    }

    public String getSharedFormula() {
        return null;
    }

    public boolean hasValueType() {
        return type == TYPE_TEXT;
    }

    public int getValueType() {
        return type == TYPE_TEXT ? VALUE_TEXT : 0;
    }

    public int getStringIndex() {
        return -1;
    }

    /** True for a cell made without a style (new BaseCell()) that has not been given one since. */
    public boolean usesDefaultStyle() {
        return !ownStyle;
    }

    public void setAttribute(int attr, short value, boolean flag) {
        if (attr == 3) {
            setStyle(value);
        }
    }

    public void clear(int what, short style, boolean flag) {
        if ((what & 1) != 0) {
            clearValue();
        }
        if ((what & 2) != 0) {
            setStyle(style);
        }
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e);
        }
    }
}
