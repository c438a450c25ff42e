package ui

import androidx.fragment.app.Fragment
import se.sollenia.core.app.util.SebPreferences

/** The preferences screen; the application graph injects the app's preferences into it. */
class PreferencesScreen : Fragment() {
    lateinit var sebPreferences: SebPreferences
}
