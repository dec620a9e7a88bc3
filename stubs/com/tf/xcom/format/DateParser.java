// Stand-in for a part of the larger program that is not available here: the date parser.
package com.tf.xcom.format;

import com.tf.xcom.ccutil.BaseCell;
import com.tf.xcom.ccutil.Cell;

import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses a typed date into a date cell: a serial day number, as spreadsheets count: days since 1899-12-30
 * (date mode 0), or since 1904-01-01 (date mode 1). A time of day after the date adds a fraction.
 * Forms taken: 2024-03-15, 2024/3/15, 3/15/2024, 15-Mar-2024, 15 Mar 2024, Mar 15, 2024; each may be
 * followed by a time such as 13:45 or 13:45:30.
 */
public class DateParser {

    private static final String TIME = "(?:\\s+(\\d{1,2}):(\\d{2})(?::(\\d{2}))?)?";
    private static final Pattern ISO = Pattern.compile("(\\d{4})[-/](\\d{1,2})[-/](\\d{1,2})" + TIME);
    private static final Pattern US = Pattern.compile("(\\d{1,2})/(\\d{1,2})/(\\d{4})" + TIME);
    private static final Pattern DAY_MONTH = Pattern.compile("(\\d{1,2})[- ]([A-Za-z]{3,9})[- ](\\d{4})" + TIME);
    private static final Pattern MONTH_DAY = Pattern.compile("([A-Za-z]{3,9}) (\\d{1,2}), (\\d{4})" + TIME);
    private static final String[] MONTHS = {"jan", "feb", "mar", "apr", "may", "jun", "jul", "aug", "sep", "oct", "nov", "dec"};

    private static final LocalDate BASE_1900 = LocalDate.of(1899, 12, 30);
    private static final LocalDate BASE_1904 = LocalDate.of(1904, 1, 1);

    /**
     * @param mode 0 for the 1900 date system, 1 for the 1904 one
     * @throws NumberFormatException when the text is not a date
     */
    public static Cell parse(String text, int mode) throws NumberFormatException {
        String s = text == null ? "" : text.trim();
        Matcher m;
        int year, month, day;
        if ((m = ISO.matcher(s)).matches()) {
            year = num(m, 1); month = num(m, 2); day = num(m, 3);
        } else if ((m = US.matcher(s)).matches()) {
            month = num(m, 1); day = num(m, 2); year = num(m, 3);
        } else if ((m = DAY_MONTH.matcher(s)).matches()) {
            day = num(m, 1); month = month(m.group(2)); year = num(m, 3);
        } else if ((m = MONTH_DAY.matcher(s)).matches()) {
            month = month(m.group(1)); day = num(m, 2); year = num(m, 3);
        } else {
            throw new NumberFormatException("not a date: " + text);
        }
        LocalDate date;
        try {
            date = LocalDate.of(year, month, day);
        } catch (DateTimeException e) {
            throw new NumberFormatException("not a date: " + text);
        }
        double serial = ChronoUnit.DAYS.between(mode == 1 ? BASE_1904 : BASE_1900, date);
        if (m.group(4) != null) {
            int h = num(m, 4), min = num(m, 5), sec = m.group(6) == null ? 0 : num(m, 6);
            if (h > 23 || min > 59 || sec > 59) {
                throw new NumberFormatException("not a time: " + text);
            }
            serial += (h * 3600 + min * 60 + sec) / 86400.0;
        }
        return BaseCell.date(serial, (short) 0);
    }

    private static int num(Matcher m, int group) {
        return Integer.parseInt(m.group(group));
    }

    private static int month(String name) {
        String n = name.toLowerCase(Locale.US);
        for (int i = 0; i < MONTHS.length; i++) {
            if (n.startsWith(MONTHS[i]) && (n.length() == 3 || n.equals(java.time.Month.of(i + 1).name().toLowerCase(Locale.US)))) {
                return i + 1;
            }
        }
        throw new NumberFormatException("not a month: " + name);
    }
}
