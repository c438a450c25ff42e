package adobe

import android.content.Context
import app.analytics.AnalyticsTracker
import app.prefs.DemoModePrefs
import se.sollenia.common.preferences.EngineeringPreferences

/**
 * Stand-in for the Adobe Target key-value handler (a marketing service, not rebuilt here): it holds
 * the engineering and demo mode settings, the ones the app's analytics tracker reads, and the
 * thread that starts Adobe in debug and staging builds.
 */
object UpdateTargetKeyValueHandler {
    var engineeringPreferences: EngineeringPreferences by AnalyticsTracker::engineeringPreferences

    var demoModePreferences: DemoModePrefs by AnalyticsTracker::demoModePreferences

    var initThread: AdobeInitThread? = null
}

/** Stand-in for the thread that sets up Adobe's extensions; it does nothing (MobileCore is set up by the application). */
class AdobeInitThread(val context: Context) : Thread()
