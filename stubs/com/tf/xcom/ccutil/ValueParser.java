// Stand-in for a part of the larger program that is not available here: the number parser.
package com.tf.xcom.ccutil;

import java.util.regex.Pattern;

/**
 * Parses typed text as a number: digits with an optional sign, decimal point, thousands
 * separators in groups of three, exponent, and a leading currency sign ('$' or '\').
 * Surrounding spaces are ignored. Fractions ("1/2"), dates and words are not numbers.
 */
public class ValueParser {

    private static final Pattern NUMBER = Pattern.compile(
            "[+-]?[$\\\\]?[+-]?(?:(?:\\d{1,3}(?:,\\d{3})+|\\d+)(?:\\.\\d*)?|\\.\\d+)(?:[eE][+-]?\\d+)?");

    private double value;

    public ValueParser() {
    }

    /**
     * Parses the text as a number; getValue() then returns it. The format registry is not needed
     * by this stand-in (number formats do not change what is a number).
     *
     * @throws NumberFormatException when the text is not a number
     */
    public void parse(Object formatRegistry, char[] text) throws NumberFormatException {
        value = toNumber(new String(text));
    }

    /** The number of the last successful parse. */
    public double getValue() {
        return value;
    }

    /** A number cell when the text is a number, otherwise a text cell holding the text; never throws. */
    public Cell parse(String text) {
        if (text == null || text.isEmpty()) {
            return new BaseCell();
        }
        try {
            return BaseCell.number(toNumber(text), (short) 0);
        } catch (NumberFormatException e) {
            return BaseCell.text(text, (short) 0);
        }
    }

    private static double toNumber(String text) throws NumberFormatException {
        String s = text.trim();
        if (!NUMBER.matcher(s).matches()) {
            throw new NumberFormatException("not a number: " + text);
        }
        boolean negative = false;
        StringBuilder digits = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '-' && digits.length() == 0) {
                negative = !negative;
            } else if (c == '+' && digits.length() == 0 || c == '$' || c == '\\' || c == ',') {
                continue;
            } else {
                digits.append(c);
            }
        }
        double d = Double.parseDouble(digits.toString());
        return negative ? -d : d;
    }
}
