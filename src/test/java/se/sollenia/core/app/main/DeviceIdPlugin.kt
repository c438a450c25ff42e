package se.sollenia.core.app.main

import android.provider.Settings
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * The host's part of the start: a device always has an ANDROID_ID (the network proxy sends it on
 * every request), Robolectric's settings hold none. Set before each test's application is created.
 */
class DeviceIdPlugin : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "5a0c1d2e3f405162")
    }
}
