package se.sollenia.common.preferences

import android.content.Context

/** The common preferences of the app: its context together with the engineering settings. */
class PreferencesStore(val context: Context, val engineeringPreferences: EngineeringPreferences)
