// Stand-in for a part of the larger program that is not available here: the locale.
package com.tf.common.i18n;

import java.util.Locale;

public class LocaleContext {

    /** The locale of the user interface. */
    public static Locale getLocale() {
        return Locale.getDefault();
    }
}
