/*
 * Tests the guide search presenter against a fake model that filters 25 guides by title substring:
 * even ids are titled Kort, odd ids Lån. The model returns ten matches at a time from an item
 * offset and records each (query, offset) it is asked for. The view records which results call it
 * got, with the latest list and has-more flag. Starting the presenter searches the empty query,
 * which matches every guide.
 */
package se.sollenia.support.customerservice.search.mvp

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration
import se.sollenia.network.api.customerservice.Guide
import se.sollenia.network.api.customerservice.ListGuidesResponse

@RunWith(RobolectricTestRunner::class)
class SearchGuidesPresenterTest {
    private val all = (1..25).map { Guide(it, if (it % 2 == 0) "Kort $it" else "Lån $it") }
    private val asked = mutableListOf<Pair<String, Int>>()
    private val model = object : GuideSearchModel {
        override suspend fun searchGuides(query: String, page: Int): ListGuidesResponse {
            asked += query to page
            val matching = all.filter { it.title.contains(query) }
            // The page argument is used as an item offset, not a page number, so the presenter
            // must pass 0, 10 and then 20. The total is the match count.
            return ListGuidesResponse(matching.drop(page).take(10), matching.size)
        }
    }
    private val shown = mutableListOf<String>()
    private var lastList: List<Guide> = emptyList()
    private var hasMore = false
    private val screen = object : GuideSearchView {
        override fun appendResults(guides: List<Guide>, hasMore: Boolean) = record("append", guides, hasMore)
        override fun showResults(guides: List<Guide>, hasMore: Boolean, isNewQuery: Boolean) = record("show $isNewQuery", guides, hasMore)
        override fun clearResults() {}
        override fun hideLoading() {}
        override fun onError(throwable: Throwable) { shown += "error" }
        override fun showLoading() {}
        override fun showNoResults() {}
        private fun record(what: String, guides: List<Guide>, more: Boolean) {
            shown += what
            lastList = guides
            hasMore = more
        }
    }
    private val presenter = SearchGuidesPresenter(model).apply {
        attach(screen)
        restoreState(null)
        start()
    }

    @Test
    fun firstPageThenFurtherPagesAreAddedAfterItUntilAllAreShown() {
        // The first load from start arrives through showResults with isNewQuery false.
        assertEquals(listOf("show false"), shown)
        assertEquals((1..10).toList(), lastList.map { it.id })
        assertEquals(true, hasMore)

        presenter.onClearSearch()
        // Each clear fetches the next ten of the empty query, at offsets 10 and then 20; the last
        // fetch returns only 21–25. The view's last list holds all 25, and has-more becomes false.
        presenter.onClearSearch()
        assertEquals(listOf("" to 0, "" to 10, "" to 20), asked)
        assertEquals((1..25).toList(), lastList.map { it.id })
        assertEquals(false, hasMore)
    }

    @Test
    fun aQueryIsSearchedAfterTypingPausesAndStartsAgainFromTheFirstPage() {
        presenter.onClearSearch()
        presenter.onQueryChanged("K")
        presenter.onQueryChanged("Ko")
        presenter.onQueryChanged("Kort")
        // Three changes made one after another produce a single search, for the last text only.
        // Advancing 100 ms of looper time lets the wait before searching pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // The clear fetched offset 10 of the empty query. The new query starts again at offset 0.
        assertEquals(listOf("" to 0, "" to 10, "Kort" to 0), asked)
        assertEquals("show true", shown.last())
        // Kort matches the 12 even ids. The first ten of them are 2 through 20, so has-more stays
        // true.
        assertEquals((2..20 step 2).toList(), lastList.map { it.id })
        assertEquals(true, hasMore)
    }
}
