package app.prefs

import android.content.Context
import delegates.booleanPref
import kotlinx.coroutines.internal.AppHelpers

/**
 * DemoModePrefs tells whether the demo mode is enabled.
 */
class DemoModePrefs(context: Context) {
    private val sharedPreferences =
            context.getSharedPreferences(DEMO_PREFS_NAME, Context.MODE_PRIVATE)

    var persistentDemoMode by sharedPreferences.booleanPref(DEMO_MODE_PERSISTENT_KEY, false)

    var isRegularDemoModeEnabled by sharedPreferences.booleanPref(KEY_DEMO, false)

    /**
     * True if any of the three sources is set. Both stored flags default to false, so with nothing
     * stored the result rests on AppHelpers.demoMode alone.
     */
    val isDemoModeEnabled: Boolean get() =
        persistentDemoMode || isRegularDemoModeEnabled || AppHelpers.demoMode

    private companion object {
        private const val DEMO_PREFS_NAME = "demo_mode_preferences"
        private const val DEMO_MODE_PERSISTENT_KEY = "persistent_demo_enabled"
        private const val KEY_DEMO = "demo_enabled"
    }
}
