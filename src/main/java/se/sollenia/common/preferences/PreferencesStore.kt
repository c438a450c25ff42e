package se.sollenia.common.preferences

import android.content.Context
import app.mas.request.MasConfig

/** The common preferences of the app: its context together with the engineering settings. */
class PreferencesStore(val context: Context, val engineeringPreferences: EngineeringPreferences) {
    /** The address of the feedback form: the one stored, else the backend's own form. */
    val feedbackUrl: String
        get() = context.getSharedPreferences("common_preferences", Context.MODE_PRIVATE).getString("feedback_url", null)
            ?: "${MasConfig.urlConfig.baseUrl}/feedback"
}
