package summary

import android.content.Context
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.core.app.util.SebPreferences

/** What the to-send list's sections are built with: the context their titles come from, and the settings. */
class SummaryBuilder(
    val context: Context,
    val engineeringPreferences: EngineeringPreferences,
    val prefs: SebPreferences,
)
