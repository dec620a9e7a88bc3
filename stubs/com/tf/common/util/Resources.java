// Stand-in for a part of the larger program that is not available here: resource bundles.
package com.tf.common.util;

import java.util.Locale;
import java.util.ResourceBundle;

public class Resources {

    private final ResourceBundle bundle;

    private Resources(ResourceBundle bundle) {
        this.bundle = bundle;
    }

    /**
     * Loads the properties bundle with the given base name. Throws MissingResourceException when
     * there is none.
     */
    public static Resources load(String baseName, Locale locale, ClassLoader loader) {
        return new Resources(ResourceBundle.getBundle(baseName, locale, loader));
    }

    /**
     * The string under the key. Throws MissingResourceException for an unknown key.
     */
    public String getString(String key) {
        return bundle.getString(key);
    }
}
