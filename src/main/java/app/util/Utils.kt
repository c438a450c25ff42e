package app.util

import android.content.Context
import android.graphics.Typeface
import kotlinx.coroutines.internal.AppHelpers
import se.sollenia.core.app.util.SebPreferences

/** The screens' shared helpers: the app's title typeface and the preferences they read. */
object Utils {
    lateinit var preferences: SebPreferences

    fun init(preferences: SebPreferences) {
        this.preferences = preferences
    }

    /** The medium typeface that titles are set in. */
    fun typeface(context: Context): Typeface? = AppHelpers.mediumTypeface(context)
}
