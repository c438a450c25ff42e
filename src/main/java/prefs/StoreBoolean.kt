package prefs

import android.content.SharedPreferences
import preferences.forceBoolPut

/** Stores [value] under [key] at once (the savings picker's one-time migration flag). */
fun SharedPreferences.storeBoolean(key: String, value: Boolean) = forceBoolPut(key, value)
