package bankserver

import android.app.Application
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowApplication
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/**
 * The host's part (a Robolectric shadow, named in robolectric.properties): writes the setting that
 * points the app at [StandInApp.shared] before the manifest's application builds its graph, as the
 * setting stands on a device before the app starts; then the application's own onCreate runs.
 */
@Implements(className = "se.sollenia.core.app.main.SebApplication", isInAndroidSdk = false)
class StandInSetting : ShadowApplication() {
    @RealObject
    private lateinit var application: Application

    @Implementation
    fun onCreate() {
        StandInApp.pointAt(application, StandInApp.shared.baseUrl)
        reflector(OwnOnCreate::class.java, application).onCreate()
    }

    @ForType(className = "se.sollenia.core.app.main.SebApplication")
    private interface OwnOnCreate {
        @Direct
        fun onCreate()
    }
}
