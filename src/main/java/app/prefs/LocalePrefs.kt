package app.prefs

import android.content.Context
import com.melsanor.apputils.common.util.toLocale
import delegates.nullableStringPref
import delegates.stringPref
import java.util.Locale

class LocalePrefs(context: Context) {
    private val sharedPreferences =
            context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    private val tinkLocale by sharedPreferences.stringPref(KEY_TINK_LOCALE, "")

    var notHubLocale by sharedPreferences.stringPref(KEY_LOCALE, "")

    private var selectedLocalePref by sharedPreferences.nullableStringPref(KEY_SELECTED_LOCALE)

    /**
     * Null when nothing is selected or the selection was cleared.
     */
    val locale: Locale? get() = selectedLocalePref?.toLocale()

    /** The language the backend is asked to answer in: the selected locale's, else the device's (e.g. "sv-SE"). */
    fun getLanguageTag(): String = (locale ?: Locale.getDefault()).toLanguageTag()

    /**
     * Sets a [Locale] for the app to use.
     * A null locale clears the selection.
     */
    fun setLocale(locale: Locale?) {
        // The stored value is language plus country, e.g. Locale("sv", "SE") becomes "sv_SE".
        // Locale("en") has an empty country, so it becomes "en". A null locale stores null.
        selectedLocalePref = locale?.let {
            val country = it.country
            if (!country.isNullOrEmpty()) it.language + "_" + country else it.language
        }
    }

    private companion object {
        private const val PREFERENCES_NAME = "locale_preferences"

        private const val KEY_TINK_LOCALE = "tink_locale"

        private const val KEY_LOCALE = "nothub_locale"
        private const val KEY_SELECTED_LOCALE = "selected_locale"
    }
}
