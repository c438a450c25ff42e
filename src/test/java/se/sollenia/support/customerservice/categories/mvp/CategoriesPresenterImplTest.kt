/*
 * Tests the category guides presenter against a fake model that pages 15 fixed guides, records
 * each (category, page) request and can be made to fail. The presenter is built for category 7 and
 * attached to a view that keeps the latest list and counts errors. Restoring with no state and
 * starting it loads page 0 before each test.
 */
package se.sollenia.support.customerservice.categories.mvp

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.sollenia.network.api.customerservice.Guide
import se.sollenia.network.api.customerservice.ListGuidesResponse
import se.sollenia.support.customerservice.overview.mvp.GuidesOverviewModel

@RunWith(RobolectricTestRunner::class)
class CategoriesPresenterImplTest {
    private val all = (1..15).map { Guide(it, "Guide $it") }
    private val asked = mutableListOf<Pair<Int, Int>>()
    private var failing = false
    private val model = object : CategoriesModel {
        override suspend fun fetchGuides(categoryId: Int, page: Int): ListGuidesResponse {
            asked += categoryId to page
            if (failing) error("offline")
            // Page 0 gives ids 1–10 and page 1 gives ids 11–15. The total of 15 tells the
            // presenter when nothing is left.
            val size = GuidesOverviewModel.PAGE_SIZE
            return ListGuidesResponse(all.drop(page * size).take(size), all.size)
        }
    }
    private var shown: List<Guide> = emptyList()
    private var errors = 0
    private val presenter = CategoriesPresenterImpl(7, model).apply {
        attach(object : CategoriesView {
            override fun showGuides(guides: List<Guide>) { shown = guides }
            override fun hideLoading() {}
            override fun showError(throwable: Throwable) { errors++ }
        })
        restoreState(null)
        start()
    }

    @Test
    fun theCategorysGuidesArePagedInUntilAllAreShown() {
        assertEquals((1..10).toList(), shown.map { it.id })
        presenter.loadCategories()
        // Only one further request is made: after page 1 all 15 guides are shown, so the second
        // call fetches nothing.
        presenter.loadCategories()
        assertEquals(listOf(7 to 0, 7 to 1), asked)
        assertEquals((1..15).toList(), shown.map { it.id })
    }

    @Test
    fun afterAnErrorReloadStartsAgainFromTheFirstPage() {
        failing = true
        presenter.loadCategories()
        assertEquals(1, errors)
        failing = false
        presenter.reload()
        // The failed call still asked for page 1. Reload goes back to page 0 and replaces the
        // shown list instead of adding to it.
        assertEquals(listOf(7 to 0, 7 to 1, 7 to 0), asked)
        assertEquals((1..10).toList(), shown.map { it.id })
    }
}
