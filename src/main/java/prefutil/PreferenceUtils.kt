package prefutil

import android.content.SharedPreferences
import preferences.removeKey

/** The preference helpers the startup task calls, handing on to the app's SharedPreferences extensions. */
object PreferenceUtils {
    /** Removes [key] from [prefs]. */
    @JvmStatic
    fun remove(prefs: SharedPreferences, key: String) = prefs.removeKey(key)
}
