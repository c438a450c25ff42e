/*
 * Checks the exact log lines two feature trackers emit. Before each test, the shared tracker
 * statics get engineering preferences with analytics logging on, demo-mode preferences, and a log
 * service whose handler collects each message's EXTRA_STRING. The main looper is idled before
 * reading, so posted log messages are delivered first.
 */
package se.sollenia.analytics.trackers

import android.os.Handler
import android.os.Looper
import android.os.Message
import app.analytics.AnalyticsLogService
import app.prefs.DemoModePrefs
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import se.sollenia.common.preferences.EngineeringPreferences
import app.analytics.AnalyticsTracker as AppTracker

@RunWith(RobolectricTestRunner::class)
class FeatureAnalyticsTest {
    private val lines = mutableListOf<String>()

    @Before
    fun sendToALog() {
        val app = RuntimeEnvironment.getApplication()
        AppTracker.engineeringPreferences = EngineeringPreferences(app).apply {
            // commit writes synchronously, so the flag is already set before the first track call.
            sharedPreferences.edit().putBoolean("engineering_analytics_enabled", true).commit()
        }
        AppTracker.demoModePreferences = DemoModePrefs(app)
        AppTracker.logService = AnalyticsLogService().apply {
            handler = object : Handler(Looper.getMainLooper()) {
                override fun handleMessage(msg: Message) {
                    lines += msg.data.getString("EXTRA_STRING")!!
                }
            }
        }
    }

    private fun logged(): List<String> {
        shadowOf(Looper.getMainLooper()).idle()
        return lines
    }

    @Test
    fun aCategorizationIsSentWithWhereItWasStarted() {
        // `source` is static state read at tracking time, so each categorization carries the value
        // set just before it.
        TinkAnalytics.source = "quick"
        TinkAnalytics.trackCategorization("same")
        TinkAnalytics.source = "detailed"
        TinkAnalytics.trackCategorization("nothing")
        assertEquals(
            listOf(
                "AnalyticsLog(name=TRANSACTION_CATEGORIZED, type=action, data={category=same, source=quick})",
                "AnalyticsLog(name=TRANSACTION_CATEGORIZED, type=action, data={category=nothing, source=detailed})",
            ),
            logged(),
        )
    }

    @Test
    fun promotionCardsAreSentWithTheirSectionAndPosition() {
        // Each section maps to its own attribute text, such as LoansExploreSegment to
        // loans-explore. Title, body and position pass through as given, including an empty body.
        PersonalisedContentActionsAnalytics.trackClick("Save", "Start", PersonalisedContentActionsAnalytics.PromotionPageSection.LoansExploreSegment, "2")
        PersonalisedContentActionsAnalytics.trackView("Save", "", PersonalisedContentActionsAnalytics.PromotionPageSection.SavingsOverviewSegment, "-1")
        assertEquals(
            listOf(
                "AnalyticsLog(name=PROMOTION_CARD_CLICKED, type=action, data={title=Save, body=Start, section=loans-explore, position=2})",
                "AnalyticsLog(name=PROMOTION_CARD_VIEWED, type=action, data={title=Save, body=, section=savings-overview, position=-1})",
            ),
            logged(),
        )
    }
}
