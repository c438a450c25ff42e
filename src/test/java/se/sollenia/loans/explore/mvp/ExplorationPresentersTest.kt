/*
 * Drives LoansExplorationPresenter and SavingsExplorationPresenter with hand-written models and
 * views, and checks what reaches the view and the analytics log. A third test clicks a card in the
 * real LoansExplorationFragment. The @Before wires AppTracker to a log service whose handler
 * copies each message's text into logged, so analytics events become plain strings once the main
 * looper is drained. Presenter tests call attach, restoreState(null) and start in that order, then
 * idle so that loading and logging both finish before the assertions.
 */
package se.sollenia.loans.explore.mvp

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsLogService
import app.prefs.DemoModePrefs
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.loans.explore.LoansExplorationFragment
import se.sollenia.network.api.personalisedcontent.model.PersonalisedContentLink
import se.sollenia.network.api.personalisedcontent.model.PersonalisedContentLinkTargetType
import se.sollenia.network.api.personalisedcontent.model.PersonalisedContentLanguageCode
import se.sollenia.network.api.personalisedcontent.model.PersonalisedContentMetaData
import se.sollenia.network.api.personalisedcontent.model.PersonalisedContentSectionType
import se.sollenia.personalisedcontent.model.PersonalisedContent
import se.sollenia.personalisedcontent.model.PersonalisedContentListItem
import se.sollenia.savings.explore.mvp.SavingsExplorationPresenter
import se.sollenia.savings.explore.mvp.SavingsExploreModel
import se.sollenia.savings.explore.mvp.SavingsExploreView
import se.sollenia.ungdom.R
import app.analytics.AnalyticsTracker as AppTracker

@RunWith(RobolectricTestRunner::class)
class ExplorationPresentersTest {
    private val app = RuntimeEnvironment.getApplication()
    private val logged = mutableListOf<String>()
    private val shown = mutableListOf<String>()
    private val page = PersonalisedContent.Section(
        PersonalisedContentMetaData(PersonalisedContentSectionType.CONTENT_PAGE, PersonalisedContentLanguageCode.SV, "page"), "Utforska",
        listOf(PersonalisedContent.Section(PersonalisedContentMetaData(PersonalisedContentSectionType.SECTION_BLOCK, PersonalisedContentLanguageCode.SV, "bolan"), "Bolån", emptyList())),
    )
    /**
     * Starts as a failure, so every first load fails, and the loans test clears it before
     * retrying. Its message is the error value expected in the log.
     */
    private var failure: Exception? = IllegalStateException("offline")

    @Before
    fun analyticsOnWithALog() {
        // The engineering analytics flag is turned on and written with commit, which stores it
        // synchronously before anything is tracked.
        AppTracker.engineeringPreferences = EngineeringPreferences(app).apply {
            sharedPreferences.edit().putBoolean("engineering_analytics_enabled", true).commit()
        }
        AppTracker.demoModePreferences = DemoModePrefs(app)
        AppTracker.logService = AnalyticsLogService().apply {
            // Messages are handled on the main looper, so logged fills only when the test drains
            // it.
            handler = object : Handler(Looper.getMainLooper()) {
                override fun handleMessage(msg: Message) {
                    logged += msg.data.getString("EXTRA_STRING")!!
                }
            }
        }
    }

    /**
     * Error cards are named by their button label and every other item by its class name. The
     * savings test keeps only the first word.
     */
    private fun describe(items: List<PersonalisedContentListItem>) = items.joinToString { item ->
        when (item) {
            is PersonalisedContentListItem.PersonalisedContentAction -> "error card ${item.inlineMessage.buttonLabel}"
            else -> item.javaClass.simpleName
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A failed load shows the error card and sends the failure with the loans tab; its retry button loads the sections. */
    @Test
    fun loansExploreShowsItsSectionsAfterARetriedFailure() {
        var errorCard: PersonalisedContentListItem.PersonalisedContentAction? = null
        val view = object : LoansExplorationView {
            override fun showLoading() { shown += "loading" }
            override fun showSections(sections: List<PersonalisedContentListItem>) { shown += "sections ${describe(sections)}" }
            // The error card arrives here as the only item, and it is kept so the test can press
            // its retry button.
            override fun showContent(sections: List<PersonalisedContentListItem>) {
                errorCard = sections.single() as PersonalisedContentListItem.PersonalisedContentAction
                shown += describe(sections)
            }
        }
        val presenter = LoansExplorationPresenter(object : LoansExplorationModel {
            override suspend fun fetchSections(): PersonalisedContent? = failure?.let { throw it } ?: page
        }, app).apply { attach(view); restoreState(null); start() }
        idle()
        failure = null
        // Runs the retry button's listener, so the presenter loads a second time, now without a
        // failure.
        errorCard!!.inlineMessage.buttonOnClickListener!!.invoke()
        idle()

        // The nested section block comes out as one SectionHeader item. The successful retry adds
        // nothing to logged, which still holds only the first failure.
        assertEquals(listOf("loading", "error card ${app.getString(R.string.common_action_retry)}", "loading", "sections SectionHeader"), shown)
        assertEquals(listOf("AnalyticsLog(name=EXPLORE_VIEW_FAILED_LOADING, type=action, data={tab-type=loans, error=offline})"), logged)
        presenter.stop()
    }

    /** The savings explore tab sends its failures with the savings tab and shows the error card among the featured items. */
    @Test
    fun savingsExploreFailureIsSentWithTheSavingsTab() {
        val view = object : SavingsExploreView {
            override fun showLoading() { shown += "loading" }
            override fun showFeaturedItems(items: List<PersonalisedContentListItem>) { shown += "featured ${describe(items).substringBefore(" ")}" }
            override fun showRecommendations(items: List<PersonalisedContentListItem>) { shown += "recommendations ${describe(items)}" }
        }
        SavingsExplorationPresenter(object : SavingsExploreModel {
            // Every fetch throws the current failure, so the view only ever receives the error.
            override suspend fun fetchRecommendations(): PersonalisedContent = throw failure!!
        }, app).apply { attach(view); restoreState(null); start() }
        idle()

        assertEquals(listOf("loading", "featured error"), shown)
        assertEquals(listOf("AnalyticsLog(name=EXPLORE_VIEW_FAILED_LOADING, type=action, data={tab-type=savings, error=offline})"), logged)
    }

    /** A tapped loans card whose link is external opens in the browser, not in the in-app web screen. */
    @Test
    fun loansExploreOpensAnExternalCardInTheBrowser() {
        // setup takes the activity through create, start and resume, so the fragment is committed
        // to a running host.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = LoansExplorationFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val link = PersonalisedContentLink("lan", "https://bank.example/lan", "Lån", PersonalisedContentLinkTargetType.EXTERNAL)
        fragment.showSections(listOf(PersonalisedContentListItem.PersonalisedContentItem.LargeCard(PersonalisedContent.PersonalisedContentData(
            PersonalisedContentMetaData(PersonalisedContentSectionType.LARGE_CARD_BLOCK, PersonalisedContentLanguageCode.SV, "lan"), "Lån", "Billån", null, link))))
        // The list is measured and laid out so the card exists as a child view that can be
        // clicked.
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.contentList)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2000)
        list.getChildAt(0).performClick()

        // The Robolectric shadow records started activities, and the next one must carry the
        // card's link as its data.
        assertEquals("https://bank.example/lan", shadowOf(activity).nextStartedActivity?.dataString)
    }
}
