package se.sollenia.common.preferences

import android.content.Context

/** The common preferences of the app: its context together with the engineering settings. */
class PreferencesStore(val context: Context, val engineeringPreferences: EngineeringPreferences) {
    /** The address of the feedback form, if one was stored; empty, so nothing opens, when none was. */
    val feedbackUrl: String
        get() = context.getSharedPreferences("common_preferences", Context.MODE_PRIVATE).getString("feedback_url", null).orEmpty()
}
