/*
 * A closed set of language choices built as subclasses of one abstract base. Default, Auto,
 * Disabled and Unknown carry no state, and each is shared through its INSTANCE field. Specific is
 * the only choice that holds a caller-supplied Locale. Callers tell the choices apart by their
 * type.
 */
package se.sollenia.feature.tools.settings.language;

import java.util.Locale;

public abstract class LanguageOption {

    public static final class Default extends LanguageOption {

        public static final LanguageOption.Default INSTANCE = new LanguageOption.Default();
    }

    public static final class Auto extends LanguageOption {

        public static final LanguageOption.Auto INSTANCE = new LanguageOption.Auto();
    }

    /**
     * equals is inherited from Object, so two Specific objects with the same locale compare
     * unequal.
     */
    public static final class Specific extends LanguageOption {

        public final Locale locale;

        public Specific(Locale locale) {
            this.locale = locale;
        }
    }

    public static final class Disabled extends LanguageOption {

        public static final LanguageOption.Disabled INSTANCE = new LanguageOption.Disabled();
    }

    public static final class Unknown extends LanguageOption {

        public static final LanguageOption.Unknown INSTANCE = new LanguageOption.Unknown();
    }
}
