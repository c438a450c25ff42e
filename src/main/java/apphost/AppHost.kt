package apphost

import app.ui.binding.AppDependencies
import com.melsanor.apputils.common.util.LocaleHelper
import java.io.File
import java.util.Date

/**
 * What the application object offers the app's parts about the running app: the folder of offline
 * recordings, the login session's timer, its locale helper and the adapters' injector.
 */
interface AppHost {
    fun getLocaleHelperOverride(): LocaleHelper

    fun getInjectorForApp(): AppDependencies

    fun getOfflineDirectory(): File?

    fun refreshSession(date: Date?)

    fun restartSessionTimer()

    fun logoutIfSessionInvalid()
}
