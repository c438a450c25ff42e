/*
 * Tests the savings exploration presenter against an in-memory repository whose first fetch fails
 * and whose later fetches succeed. Each fetch's tab and each view call are recorded as strings.
 * The presenter is started, stopped and started again, with the main looper idled after each start
 * so that the fetch's outcome reaches the view.
 */
package se.sollenia.savings.explore.mvp

import android.os.Looper
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import se.sollenia.network.api.personalisedcontent.PersonalisedContentContext
import se.sollenia.network.api.personalisedcontent.PersonalisedContentTabContext
import se.sollenia.network.api.personalisedcontent.model.PersonalisedContentLanguageCode
import se.sollenia.network.api.personalisedcontent.model.PersonalisedContentMetaData
import se.sollenia.network.api.personalisedcontent.model.PersonalisedContentSectionType
import se.sollenia.personalisedcontent.PersonalisedContentRepository
import se.sollenia.personalisedcontent.model.PersonalisedContent
import se.sollenia.personalisedcontent.model.PersonalisedContentListItem
import support.lazy.LazyRepository

@RunWith(RobolectricTestRunner::class)
class SavingsExplorationPresenterTest {

    /** The savings tab's content is asked for; a failed load shows the retry card, a later start the recommendations. */
    @Test
    fun aFailedLoadShowsTheRetryCardAndALaterStartTheRecommendations() {
        val asked = mutableListOf<PersonalisedContentTabContext>()
        val shown = mutableListOf<String>()
        val repository = object : PersonalisedContentRepository {
            override suspend fun fetchContent(context: PersonalisedContentContext): PersonalisedContent {
                asked += context.tabContext
                // The tab is recorded before this check, so the first call sees size 1 and throws,
                // and the second sees size 2 and returns the section.
                if (asked.size == 1) throw IOException("offline")
                // A section with an empty item list, which is what makes the second start record
                // recommendations 0.
                return PersonalisedContent.Section(
                    PersonalisedContentMetaData(PersonalisedContentSectionType.values().first(), PersonalisedContentLanguageCode.SV, "s1"), "Explore", emptyList(),
                )
            }
            override fun release() = Unit
        }
        val presenter = SavingsExplorationPresenter(
            SavingsExplorationModelImpl(LazyRepository(inject.Provider<PersonalisedContentRepository> { repository })), RuntimeEnvironment.getApplication(),
        )
        presenter.attach(object : SavingsExploreView {
            override fun showLoading() { shown += "loading" }
            // Only the items' class names are recorded, so the assertion checks that one item of
            // kind PersonalisedContentAction is shown, not its contents.
            override fun showFeaturedItems(items: List<PersonalisedContentListItem>) { shown += "featured " + items.joinToString { it.javaClass.simpleName } }
            override fun showRecommendations(items: List<PersonalisedContentListItem>) { shown += "recommendations ${items.size}" }
        })
        presenter.restoreState(null)
        presenter.start()
        // Runs the work that the start posted to the main thread, so the failed fetch reaches the
        // view before stop is called.
        shadowOf(Looper.getMainLooper()).idle()
        presenter.stop()
        // The second start fetches again: the second SAVINGS entry in asked comes from it.
        presenter.start()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(PersonalisedContentTabContext.SAVINGS, PersonalisedContentTabContext.SAVINGS), asked)
        assertEquals(listOf("loading", "featured PersonalisedContentAction", "loading", "recommendations 0"), shown)
    }
}
