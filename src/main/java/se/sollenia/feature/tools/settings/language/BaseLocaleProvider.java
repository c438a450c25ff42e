/*
 * Three fixed LocaleProvider implementations, each storing one final Locale field and returning it
 * from getLocale: the locale that LocaleUtils reports as the default, Locale.ENGLISH, or null.
 */
package se.sollenia.feature.tools.settings.language;

import java.util.Locale;

import com.melsanor.apputils.common.util.LocaleUtils;

public abstract class BaseLocaleProvider implements LocaleProvider {

    public static final class DefaultLocale extends BaseLocaleProvider {
        public final Locale locale = LocaleUtils.defaultLocale;

        @Override
        public final Locale getLocale() {
            return locale;
        }
    }

    public static final class EnglishLocale extends BaseLocaleProvider {
        public final Locale locale = Locale.ENGLISH;

        @Override
        public final Locale getLocale() {
            return locale;
        }
    }

    /**
     * Returns null, which the interface's nullable marker allows, so callers must handle a missing
     * locale.
     */
    public static final class NullLocale extends BaseLocaleProvider {
        public final Locale locale = null;

        @Override
        public final Locale getLocale() {
            return locale;
        }
    }
}
