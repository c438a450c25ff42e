/*
 * Turns shared-preference keys into Kotlin delegated properties. Each factory captures its key and
 * default in a read lambda and a write lambda. Every property access goes straight to the
 * preferences, so nothing is cached. Writes use apply, which updates memory at once and saves to
 * disk in the background.
 */
package delegates

import android.content.SharedPreferences

import kotlin.reflect.KProperty

/**
 * A property stored in shared preferences under [key]; reading an unset key gives [default].
 */
class PreferenceProperty<T>(
    private val read: () -> T,
    private val write: (T) -> Unit,
) {
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T = read()

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = write(value)
}

fun SharedPreferences.booleanPref(key: String, default: Boolean = false) =
    PreferenceProperty({ getBoolean(key, default) }, { edit().putBoolean(key, it).apply() })

fun SharedPreferences.intPref(key: String, default: Int = 0) =
    PreferenceProperty({ getInt(key, default) }, { edit().putInt(key, it).apply() })

fun SharedPreferences.longPref(key: String, default: Long = 0L) =
    PreferenceProperty({ getLong(key, default) }, { edit().putLong(key, it).apply() })

/** A text property; storing null removes the key, so it reads as [default] again. */
fun SharedPreferences.stringPref(key: String, default: String = "") =
    StringPreferenceProperty(this, key, default)

/**
 * Reads give null while the key is unset. Writing null through putString removes the key.
 */
fun SharedPreferences.nullableStringPref(key: String) =
    PreferenceProperty<String?>({ getString(key, null) }, { edit().putString(key, it).apply() })

class StringPreferenceProperty(
    private val preferences: SharedPreferences,
    private val key: String,
    private val default: String,
) {
    // The elvis keeps the getter non-null, falling back to default should getString return null.
    operator fun getValue(thisRef: Any?, property: KProperty<*>): String =
        preferences.getString(key, default) ?: default

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: String?) =
        preferences.edit().putString(key, value).apply()
}
