/*
 * Starts the app as the launcher does: it checks the application class the manifest names, then
 * builds MainActivity from the package's launch intent and waits until the login fragment is the
 * visible root of the resumed activity.
 */
package se.sollenia.core.app.main

import androidx.lifecycle.Lifecycle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import se.sollenia.login.carousel.LoginFragment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun theLauncherActivityStartsUnderTheManifestsApplicationAndShowsTheLoginScreen() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals("se.sollenia.core.app.main.SebApplication", app.javaClass.name)
        // This is the manifest's launcher entry. The non-null assertion fails the test if the
        // package declares none.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()

        // The first screen comes when the startup task, which runs on its own thread, hands its
        // end back to the main thread.
        val deadline = System.currentTimeMillis() + 10_000
        // Polls every 10 ms for up to 10 s, idling the main looper on each round so the startup's
        // hand-back can run. On timeout the loop ends and the assertions below fail instead of
        // hanging.
        while (activity.findRootFragment() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            ShadowLooper.idleMainLooper()
        }
        assertEquals(Lifecycle.State.RESUMED, activity.lifecycle.currentState)
        val root = activity.findRootFragment()
        assertTrue(root is LoginFragment)
        assertTrue(root!!.requireView().isShown)
    }
}
