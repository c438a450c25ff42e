/*
 * Gives the delegates package's preference properties the names and defaults (false, 0, 0L, empty
 * string) the app uses, and adds single-key writes. The imports are renamed so the calls inside
 * don't resolve to the functions declared here.
 */
package preferences

import android.content.SharedPreferences

import delegates.booleanPref
import delegates.intPref as storedInt
import delegates.longPref as storedLong
import delegates.stringPref as storedString

/** The preference properties of [delegates] under the names the app's preferences import. */
fun SharedPreferences.boolPref(key: String, default: Boolean = false) = booleanPref(key, default)

fun SharedPreferences.intPref(key: String, default: Int = 0) = storedInt(key, default)

fun SharedPreferences.longPref(key: String, default: Long = 0L) = storedLong(key, default)

fun SharedPreferences.stringPref(key: String, default: String = "") = storedString(key, default)

/**
 * apply() returns before the value reaches disk, unlike the commit() in forceBoolPut.
 */
fun SharedPreferences.removeKey(key: String) = edit().remove(key).apply()

fun SharedPreferences.putLong(key: String, value: Long) = edit().putLong(key, value).apply()

/** Stores [value] at once, before returning. */
fun SharedPreferences.forceBoolPut(key: String, value: Boolean) = edit().putBoolean(key, value).commit()
