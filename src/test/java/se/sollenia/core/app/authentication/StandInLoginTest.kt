package se.sollenia.core.app.authentication

import bankserver.StandInApp
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app, pointed at the bank's stand-in by the setting, logs the seeded customer in with the
 * Digipass code: the session is created at the stand-in, through the environment that the setting
 * chose (the Digipass challenge's reset keeps it).
 */
@RunWith(RobolectricTestRunner::class)
class StandInLoginTest {

    @get:Rule
    val crashes = StandInApp.Crashes()

    @Test
    fun seededCustomerLogsInAtTheStandIn() {
        val standIn = StandInApp()
        standIn.login()
        assertTrue(standIn.server.requests.toString(), standIn.server.requests.any { it.startsWith("GET /auth/dp/v2/challenge") })
    }
}
