// Stand-in for a part of the larger program that is not available here: a number format.
package com.tf.xcom.format;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import com.tf.xcom.ccutil.BaseCell;
import com.tf.xcom.ccutil.Cell;

/**
 * A number format, built from a spreadsheet format pattern such as "General", "0.00", "#,##0",
 * "0%", "0.00E+00", "yyyy-mm-dd" or "m/d/yyyy h:mm". Up to four sections separated by ';' apply to
 * positive numbers, negative numbers, zero and text. Quoted text, "\x", "_x" (a space) and "[...]"
 * parts are handled as in spreadsheets. Localized and plain patterns are the same here.
 * {@link #format(Object)} gives the display text of a value. Equal patterns make equal formats.
 */
public class FormatStyle {

    public static final int KIND_GENERAL = 0;
    public static final int KIND_NUMBER = 1;
    public static final int KIND_PERCENT = 2;
    public static final int KIND_SCIENTIFIC = 3;
    public static final int KIND_DATE = 4;
    public static final int KIND_TIME = 5;
    public static final int KIND_TEXT = 6;

    /** Days from 1899-12-30 (serial 0) to 1970-01-01. */
    private static final long EPOCH_SERIAL = 25569;

    private static final Object GENERAL = new Object();
    private static final Object AMPM = new Object();

    /** How General shows a typed date. */
    private static final FormatStyle TYPED_DATE = new FormatStyle();

    static {
        TYPED_DATE.applyPattern("yyyy-mm-dd", true);
    }

    private String pattern = "General";
    private Section[] sections = {compile("General")};

    public FormatStyle() {
    }

    /**
     * Takes a new pattern; an empty pattern is "General".
     *
     * @throws IllegalArgumentException when the pattern cannot be read; the format keeps its
     *         previous pattern then
     */
    public void applyPattern(String pattern, boolean localized) {
        if (pattern == null) {
            throw new IllegalArgumentException("no pattern");
        }
        String p = pattern.isEmpty() ? "General" : pattern;
        List<String> parts = splitSections(p);
        Section[] compiled = new Section[parts.size()];
        for (int i = 0; i < compiled.length; i++) {
            compiled[i] = compile(parts.get(i));
        }
        this.pattern = p;
        this.sections = compiled;
    }

    public String toPattern(boolean localized) {
        return pattern;
    }

    /** The kind of the format, from its first section: one of the KIND_ codes. */
    public int getKind() {
        return sections[0].kind;
    }

    /** Date and time formats are the protected kinds. */
    public static boolean isProtectedKind(int kind) {
        return kind == KIND_DATE || kind == KIND_TIME;
    }

    /**
     * The display text of a value under this format. The value may be a Cell, a Number, a Boolean
     * or a String; null and an empty cell give "". Numbers follow the pattern (a date pattern
     * shows a date serial as a date), booleans show TRUE or FALSE, text shows as it is (or through
     * a text section with '@'), errors show their name (#DIV/0! ...).
     */
    public String format(Object value) {
        if (value instanceof Cell) {
            Cell cell = (Cell) value;
            if (cell.isNumberType() && getKind() == KIND_GENERAL && cell instanceof BaseCell && ((BaseCell) cell).isDate()) {
                return TYPED_DATE.format(cell.getNumberValue());
            } else if (cell.isNumberType()) {
                value = cell.getNumberValue();
            } else if (cell.isBooleanType()) {
                value = cell.getBooleanValue();
            } else if (cell.isTextType()) {
                value = cell.getTextValue();
            } else if (cell.isErrorType()) {
                return errorName(cell.getErrorValue());
            } else if (cell.isFormula()) {
                return cell.getFormula();
            } else if (cell.isSharedFormula()) {
                return cell.getSharedFormula();
            } else {
                value = null;
            }
        }
        if (value == null) {
            return "";
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? "TRUE" : "FALSE";
        }
        if (value instanceof Number) {
            return formatNumber(((Number) value).doubleValue());
        }
        return formatText(value.toString());
    }

    private String formatNumber(double d) {
        if (Double.isNaN(d) || Double.isInfinite(d)) {
            return "#NUM!";
        }
        Section s = sections[0];
        if (sections.length >= 2 && d < 0) {
            s = sections[1];
            d = -d;
        } else if (sections.length >= 3 && d == 0) {
            s = sections[2];
        }
        return s.formatNumber(d);
    }

    private String formatText(String text) {
        if (sections.length >= 4 && sections[3].text) {
            return sections[3].formatText(text);
        }
        if (sections.length == 1 && sections[0].text) {
            return sections[0].formatText(text);
        }
        return text;
    }

    /** A number as "General" shows it: up to 10 significant digits, scientific when very large or small. */
    static String formatGeneral(double d) {
        if (d == 0) {
            return "0";
        }
        double a = Math.abs(d);
        if (a >= 1e-9 && a < 1e11) {
            BigDecimal bd = BigDecimal.valueOf(d).round(new MathContext(10, RoundingMode.HALF_UP)).stripTrailingZeros();
            return bd.toPlainString();
        }
        DecimalFormat f = new DecimalFormat("0.#####E00", DecimalFormatSymbols.getInstance(Locale.US));
        f.setRoundingMode(RoundingMode.HALF_UP);
        return plusExponent(f.format(d));
    }

    private static String plusExponent(String s) {
        int e = s.indexOf('E');
        if (e >= 0 && e + 1 < s.length() && s.charAt(e + 1) != '-') {
            return s.substring(0, e + 1) + "+" + s.substring(e + 1);
        }
        return s;
    }

    private static String errorName(byte code) {
        switch (code) {
        case 0: return "#NULL!";
        case 7: return "#DIV/0!";
        case 15: return "#VALUE!";
        case 23: return "#REF!";
        case 29: return "#NAME?";
        case 36: return "#NUM!";
        case 42: return "#N/A";
        default: return "#ERROR!";
        }
    }

    // ---- pattern reading

    private static List<String> splitSections(String p) {
        List<String> out = new ArrayList<>();
        int start = 0;
        boolean quoted = false;
        for (int i = 0; i < p.length(); i++) {
            char c = p.charAt(i);
            if (c == '"') {
                quoted = !quoted;
            } else if (!quoted && (c == '\\' || c == '_' || c == '*')) {
                i++;
            } else if (!quoted && c == ';') {
                out.add(p.substring(start, i));
                start = i + 1;
            }
        }
        if (quoted) {
            throw new IllegalArgumentException("unclosed quote in " + p);
        }
        out.add(p.substring(start));
        if (out.size() > 4) {
            throw new IllegalArgumentException("more than four sections in " + p);
        }
        return out;
    }

    /** Splits a section into literal Strings, code Characters and the GENERAL and AMPM markers. */
    private static List<Object> tokenize(String src) {
        List<Object> parts = new ArrayList<>();
        int n = src.length();
        for (int i = 0; i < n; i++) {
            char c = src.charAt(i);
            if (c == '"') {
                int end = src.indexOf('"', i + 1);
                parts.add(src.substring(i + 1, end));
                i = end;
            } else if (c == '\\') {
                if (i + 1 < n) {
                    parts.add(String.valueOf(src.charAt(++i)));
                }
            } else if (c == '_') {
                i++;
                parts.add(" ");
            } else if (c == '*') {
                i++;
            } else if (c == '[') {
                int end = src.indexOf(']', i + 1);
                if (end < 0) {
                    throw new IllegalArgumentException("unclosed [ in " + src);
                }
                i = end;
            } else if (src.regionMatches(true, i, "General", 0, 7)) {
                parts.add(GENERAL);
                i += 6;
            } else if (src.regionMatches(true, i, "AM/PM", 0, 5)) {
                parts.add(AMPM);
                i += 4;
            } else if (src.regionMatches(true, i, "A/P", 0, 3)) {
                parts.add(AMPM);
                i += 2;
            } else if ((c == 'E' || c == 'e') && i + 1 < n && (src.charAt(i + 1) == '+' || src.charAt(i + 1) == '-')) {
                parts.add('E');
                parts.add(src.charAt(++i));
            } else if ("0#?.,%@yYmMdDhHsS".indexOf(c) >= 0) {
                parts.add(c);
            } else {
                parts.add(String.valueOf(c));
            }
        }
        return parts;
    }

    private static Section compile(String src) {
        List<Object> parts = tokenize(src);
        boolean general = parts.contains(GENERAL);
        boolean date = false, day = false, text = false, digits = false, percent = false, exp = false;
        for (Object o : parts) {
            if (o instanceof Character) {
                char c = Character.toLowerCase((Character) o);
                if ("ymdhs".indexOf(c) >= 0) {
                    date = true;
                    day |= c == 'y' || c == 'd';
                } else if (c == '@') {
                    text = true;
                } else if (c == '0' || c == '#' || c == '?') {
                    digits = true;
                } else if (c == '%') {
                    percent = true;
                } else if (c == 'e') {
                    exp = true;
                }
            }
        }
        Section s = new Section(parts);
        s.text = text;
        if (general) {
            s.kind = KIND_GENERAL;
        } else if (date) {
            s.kind = KIND_DATE;
            s.format = datePattern(parts);
            if (!day && !hasMonth(parts)) {
                s.kind = KIND_TIME;
            }
        } else if (digits) {
            s.kind = exp ? KIND_SCIENTIFIC : percent ? KIND_PERCENT : KIND_NUMBER;
            s.format = numberPattern(parts);
        } else {
            s.kind = text ? KIND_TEXT : KIND_NUMBER;
        }
        return s;
    }

    /** Adds a literal to a java.text pattern, inside the quoted run that ends the pattern if there is one. */
    private static void quote(StringBuilder p, String lit) {
        String q = lit.replace("'", "''");
        if (p.length() > 1 && p.charAt(p.length() - 1) == '\'' && quotedAtEnd(p)) {
            p.insert(p.length() - 1, q);
        } else {
            p.append('\'').append(q).append('\'');
        }
    }

    private static boolean quotedAtEnd(StringBuilder p) {
        int quotes = 0;
        for (int i = 0; i < p.length(); i++) {
            if (p.charAt(i) == '\'') {
                quotes++;
            }
        }
        return quotes % 2 == 0 && quotes > 0;
    }

    private static java.text.Format numberPattern(List<Object> parts) {
        StringBuilder p = new StringBuilder();
        for (int i = 0; i < parts.size(); i++) {
            Object o = parts.get(i);
            if (o instanceof String) {
                quote(p, (String) o);
            } else if (o instanceof Character) {
                char c = (Character) o;
                if (c == '?') {
                    p.append('#');
                } else if (c == 'E') {
                    p.append('E');
                    i++; // the sign; DecimalFormat shows '-' itself, '+' is added afterwards
                } else if (c == '@' || "yYmMdDhHsS".indexOf(c) >= 0) {
                    quote(p, String.valueOf(c));
                } else {
                    p.append(c);
                }
            }
        }
        DecimalFormat f = new DecimalFormat(p.toString(), DecimalFormatSymbols.getInstance(Locale.US));
        f.setRoundingMode(RoundingMode.HALF_UP);
        return f;
    }

    private static boolean hasMonth(List<Object> parts) {
        for (int i = 0; i < parts.size(); i++) {
            if (isLetter(parts.get(i), 'm') && !isMinute(parts, i)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isLetter(Object o, char lower) {
        return o instanceof Character && Character.toLowerCase((Character) o) == lower;
    }

    /** An 'm' is a minute when the nearest code before it is an hour or the nearest after it a second. */
    private static boolean isMinute(List<Object> parts, int at) {
        for (int i = at - 1; i >= 0; i--) {
            Object o = parts.get(i);
            if (o instanceof Character && !isLetter(o, 'm')) {
                if (isLetter(o, 'h')) {
                    return true;
                }
                break;
            }
        }
        for (int i = at + 1; i < parts.size(); i++) {
            Object o = parts.get(i);
            if (o instanceof Character && !isLetter(o, 'm')) {
                return isLetter(o, 's');
            }
        }
        return false;
    }

    private static java.text.Format datePattern(List<Object> parts) {
        boolean twelveHour = parts.contains(AMPM);
        StringBuilder p = new StringBuilder();
        for (int i = 0; i < parts.size(); i++) {
            Object o = parts.get(i);
            if (o == AMPM) {
                p.append('a');
            } else if (o instanceof String) {
                quote(p, (String) o);
            } else if (o instanceof Character) {
                char c = Character.toLowerCase((Character) o);
                int run = 1;
                while (i + run < parts.size() && isLetter(parts.get(i + run), c)) {
                    run++;
                }
                switch (c) {
                case 'y':
                    p.append(run <= 2 ? "yy" : "yyyy");
                    break;
                case 'm':
                    if (run <= 2 && isMinute(parts, i)) {
                        p.append(run == 1 ? "m" : "mm");
                    } else {
                        p.append(run == 1 ? "M" : run == 2 ? "MM" : run == 3 ? "MMM" : "MMMM");
                    }
                    break;
                case 'd':
                    p.append(run == 1 ? "d" : run == 2 ? "dd" : run == 3 ? "EEE" : "EEEE");
                    break;
                case 'h':
                    p.append(twelveHour ? (run == 1 ? "h" : "hh") : (run == 1 ? "H" : "HH"));
                    break;
                case 's':
                    p.append(run == 1 ? "s" : "ss");
                    break;
                default:
                    quote(p, String.valueOf(o));
                    run = 1;
                }
                i += run - 1;
            }
        }
        SimpleDateFormat f = new SimpleDateFormat(p.toString(), Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f;
    }

    private static final class Section {
        final List<Object> parts;
        int kind;
        boolean text;
        java.text.Format format;

        Section(List<Object> parts) {
            this.parts = parts;
        }

        String formatNumber(double d) {
            if (format == null) {
                return withLiterals(formatGeneral(d));
            }
            if (format instanceof SimpleDateFormat) {
                if (d < 0) {
                    return formatGeneral(d);
                }
                long days = (long) Math.floor(d);
                long millis = Math.round((d - days) * 86400.0) * 1000L;
                return format.format(new Date((days - EPOCH_SERIAL) * 86400000L + millis));
            }
            String s = format.format(d);
            return kind == KIND_SCIENTIFIC && parts.contains('+') ? plusExponent(s) : s;
        }

        /** The section's literals around the value: General or '@' is replaced by it. */
        private String withLiterals(String value) {
            StringBuilder b = new StringBuilder();
            boolean placed = false;
            for (Object o : parts) {
                if (o == GENERAL || o instanceof Character && (Character) o == '@') {
                    b.append(value);
                    placed = true;
                } else if (o instanceof String) {
                    b.append((String) o);
                }
            }
            return placed ? b.toString() : b.length() == 0 ? value : b.toString();
        }

        String formatText(String t) {
            return withLiterals(t);
        }
    }

    public boolean equals(Object o) {
        return o instanceof FormatStyle && ((FormatStyle) o).pattern.equals(pattern);
    }

    public int hashCode() {
        return pattern.hashCode();
    }
}
