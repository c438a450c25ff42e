/*
 * Builds a LoginEnvironmentRepository on a Robolectric application wrapped as an AppHost. It
 * checks that choosing an environment sets MasConfig's global url config and stores the
 * environment's index in the engineering preferences. It then drops the cached list and reloads
 * it, as a restart would, to show that the stored index picks an equal environment from the fresh
 * list.
 */
package se.sollenia.core.app.authentication

import android.content.Context
import android.content.ContextWrapper
import app.mas.request.MasConfig
import apphost.AppHost
import com.squareup.moshi.Moshi
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.core.app.util.SebPreferences

@RunWith(RobolectricTestRunner::class)
class LoginEnvironmentRepositoryTest {
    private val application: Context = RuntimeEnvironment.getApplication()

    /** An application context whose offline recordings lie in [offlineDirectory]. */
    private class Host(base: Context, private val offlineDirectory: File?) : ContextWrapper(base), AppHost {
        // Returns the wrapper itself, so code asking for the application context still reaches
        // getOfflineDirectory.
        override fun getApplicationContext(): Context = this
        override fun getOfflineDirectory(): File? = offlineDirectory
        // Throws, so any call the repository makes to these two members fails the test.
        override fun getLocaleHelperOverride() = throw UnsupportedOperationException()
        override fun getInjectorForApp() = throw UnsupportedOperationException()
        override fun refreshSession(date: java.util.Date?) = Unit
        override fun restartSessionTimer() = Unit
        override fun logoutIfSessionInvalid() = Unit
    }

    private fun repository(offlineDirectory: File? = null) = LoginEnvironmentRepository(
        Host(application, offlineDirectory), SebPreferences(application), EngineeringPreferences(application), Moshi.Builder().build()
    )

    @Test
    fun choosingAnEnvironmentRoutesTheRequestsAndKeepsItsIndexAcrossAReload() {
        val repository = repository()
        val environments = repository.environments
        // The same instance twice: the list is kept after the first read.
        assertSame(environments, repository.environments)

        repository.setEnvironment(environments[1])
        assertSame(environments[1], MasConfig.urlConfig)
        // The preference holds an index rather than the object, so it still applies after a reload
        // builds new environment objects.
        assertEquals(1, repository.engineeringPreferences.environmentIndex)

        // As the auth service does on start: the list is loaded anew and the kept index chosen.
        repository.environments = null
        val reloaded = repository.loadEnvironments()
        repository.setEnvironment(reloaded[repository.engineeringPreferences.environmentIndex])
        // The reload gives a new list object, so the URL is compared by value, not by identity.
        assertNotSame(environments, repository.environments)
        assertEquals(environments[1].baseUrl, MasConfig.urlConfig.baseUrl)
        assertEquals(1, repository.engineeringPreferences.environmentIndex)
        // MasConfig is global state written by setEnvironment; it is selected again only after
        // every check has run.
        MasConfig.selectEnvironment()
    }
}
