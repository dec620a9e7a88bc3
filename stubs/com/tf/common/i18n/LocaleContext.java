// Stand-in for a part of the larger program that is not available here: the locale.
package com.tf.common.i18n;

public class LocaleContext {
}
