package localization

import java.util.Locale

/** The locales the session runs in, as the settings screens read them: [sessionStorage] holds the one in use first. */
class LocaleManager private constructor(val sessionStorage: List<Entry>) {

    /** One locale of the session. */
    class Entry(val locale: Language)

    /** A locale's language, as the screens compare it ("en", "sv"). */
    class Language(private val locale: Locale) {
        fun getLanguageCode(): String = locale.language
    }

    companion object {
        /** The session's locales now: the default locale, which the app's LocaleHelper sets to the language in use. */
        @JvmStatic
        fun current(): LocaleManager = LocaleManager(listOf(Entry(Language(Locale.getDefault()))))
    }
}
