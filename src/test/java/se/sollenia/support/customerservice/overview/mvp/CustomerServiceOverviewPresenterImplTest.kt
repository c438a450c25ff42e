/*
 * Runs the customer service overview presenter through a failed first load, a retry and a stop
 * followed by a start. Each view call is recorded as a string, and the whole sequence is compared
 * at the end. The fake category fetch throws while failure is set. The guides fetch returns one
 * guide out of a total of 3.
 */
package se.sollenia.support.customerservice.overview.mvp

import android.os.Looper
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.sollenia.network.api.customerservice.Category
import se.sollenia.network.api.customerservice.Guide
import se.sollenia.network.api.customerservice.ListGuidesResponse

@RunWith(RobolectricTestRunner::class)
class CustomerServiceOverviewPresenterImplTest {

    /**
     * The customer service overview shows the guide categories and the first one's guides (more to fetch while the
     * total exceeds them); a failed load shows the error and a retry loads again; once loaded, a restart reuses the categories.
     */
    @Test
    fun theOverviewShowsTheCategoriesAndTheFirstOnesGuides() {
        // The fake model captures this variable, so setting it to null later makes the next
        // category fetch succeed.
        var failure: Exception? = IOException("offline")
        val shown = mutableListOf<String>()
        val presenter = CustomerServiceOverviewPresenterImpl(object : CustomerServiceOverviewModel {
            override suspend fun fetchCategories(): List<Category> {
                failure?.let { throw it }
                return listOf(Category(4, "Cards", Category.Icon(null)), Category(7, "Loans", Category.Icon(null)))
            }
            override suspend fun fetchCategoryGuides(categoryId: Int): Any = ListGuidesResponse(listOf(Guide(1, "Block card $categoryId")), 3)
        })
        presenter.attach(object : CustomerServiceOverviewView {
            override fun showCategories(categories: List<Category>) { shown += categories.joinToString { it.title } }
            override fun showLoading() { shown += "loading" }
            override fun hideLoading() { shown += "done" }
            override fun showGuides(guides: List<Guide>, hasMore: Boolean) { shown += "${guides.single().title} more=$hasMore" }
            override fun onError(throwable: Throwable) { shown += "error ${throwable.message}" }
        })
        presenter.restoreState(null)
        presenter.start()
        // The presenter finishes its work through the main looper. Idling the looper runs the load
        // and its view calls before the next step starts.
        shadowOf(Looper.getMainLooper()).idle()
        failure = null
        presenter.onRetry()
        shadowOf(Looper.getMainLooper()).idle()
        presenter.stop()
        presenter.start()
        shadowOf(Looper.getMainLooper()).idle()

        // Traced: the first start gives loading, error, done. The retry gives loading, both titles
        // and the first category's guides with more=true, because the total of 3 is more than 1;
        // then done. The restart shows the categories with no loading around them.
        assertEquals(
            listOf("loading", "error offline", "done", "loading", "Cards, Loans", "Block card 4 more=true", "done", "Cards, Loans"),
            shown,
        )
        presenter.stop()
    }
}
