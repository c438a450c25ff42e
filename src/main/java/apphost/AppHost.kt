package apphost

import java.io.File
import java.util.Date

/**
 * What the application object offers the app's parts about the running app: the folder of offline
 * recordings and the login session's timer.
 */
interface AppHost {
    fun getOfflineDirectory(): File?

    fun refreshSession(date: Date?)

    fun restartSessionTimer()

    fun logoutIfSessionInvalid()
}
