// Stand-in for a part of the larger program that is not available here: number format pattern helpers.
package com.tf.xcom.format;

public class FormatUtil {

    /** The first index at or after from that holds c, or -1. */
    public static int indexOf(char[] chars, int from, char c) {
        for (int i = Math.max(from, 0); i < chars.length; i++) {
            if (chars[i] == c) {
                return i;
            }
        }
        return -1;
    }

    /** True when word appears at index at of chars, with the same letter case. */
    public static boolean matchesAt(char[] chars, int at, String word) {
        if (at < 0 || at + word.length() > chars.length) {
            return false;
        }
        for (int i = 0; i < word.length(); i++) {
            if (chars[at + i] != word.charAt(i)) {
                return false;
            }
        }
        return true;
    }
}
