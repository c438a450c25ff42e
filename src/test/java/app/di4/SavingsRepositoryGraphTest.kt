/*
 * Checks that the application's dependency graph hands out one savings repository and gives it the
 * backend configuration's base URL.
 */
package app.di4

import app.mas.request.MasConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import se.sollenia.savings.di.SavingsHostApplication

/** The savings screens' repository as the application's own graph builds it, before any other screen ran. */
@RunWith(RobolectricTestRunner::class)
class SavingsRepositoryGraphTest {

    @Test
    fun theGraphBuildsTheSavingsRepositoryOnceWithTheBackendsConfig() {
        // Robolectric creates the application class the manifest names, so the cast reaches the
        // graph accessors.
        val app = RuntimeEnvironment.getApplication() as SavingsHostApplication
        // The accessor returns a provider of a lazy, and the repository comes from the lazy's get.
        val lazy = app.sortTypeRepository().get()
        val repository = lazy.get()

        assertSame(repository, app.sortTypeRepository().get().get())
        assertEquals(MasConfig.urlConfig.baseUrl.toString(), repository.appConfig.baseUrl())
    }
}
