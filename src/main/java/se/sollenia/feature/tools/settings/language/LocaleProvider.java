/*
 * Supplies a locale that may be null.
 */
package se.sollenia.feature.tools.settings.language;

import java.util.Locale;

public interface LocaleProvider {

    /* nullable */
    Locale getLocale();
}
