package app.alrolia.work

import android.content.SharedPreferences

/**
 * A set of strings kept in [sharedPreferences] under [key], stored as one string with each item
 * followed by [separator] (DispatchRunnable kind 10 writes it back). Nothing builds that kind yet.
 */
interface StringSetPreference {
    val sharedPreferences: SharedPreferences
    val key: String
    val separator: String
    val items: MutableCollection<String>
}
