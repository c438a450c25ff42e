package se.sollenia.core.app.main

import android.provider.Settings
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.analytics.Analytics
import com.microsoft.appcenter.crashes.Crashes
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * The host's part of each test's start, run before its application is created: a device always
 * has an ANDROID_ID (the network proxy sends it on every request), Robolectric's settings hold
 * none; and each start is a new process, while Robolectric keeps one JVM, so the analytics SDK's
 * singletons (started by the previous test's application) are dropped as a new process would.
 */
class AppStartHostPlugin : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "5a0c1d2e3f405162")
        for (sdk in listOf(AppCenter::class.java, Analytics::class.java, Crashes::class.java)) {
            sdk.getDeclaredMethod("unsetInstance").apply { isAccessible = true }.invoke(null)
        }
    }
}
