package engineering

import app.core.EnvironmentInfo
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.core.app.main.BaseApplication

/** The engineering settings of the running app. */
object EngineeringSettings {
    @JvmStatic
    fun getInstance(): EngineeringSettings = this

    /** The application's engineering preferences (injected at its start). */
    val engineeringPreferences: EngineeringPreferences
        get() = (EnvironmentInfo.appContext as BaseApplication).engineeringPreferences
}
