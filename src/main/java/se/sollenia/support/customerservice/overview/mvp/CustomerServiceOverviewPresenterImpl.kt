/*
 * Loads the guide categories on the first start and keeps them, so a later start shows the kept
 * list without going to the network, while retry and back both load again. A load shows the
 * categories, then fetches the guides of the first category and tells the view whether more pages
 * exist. The loading indicator is shown at the start and hidden in every outcome.
 */
package se.sollenia.support.customerservice.overview.mvp

import app.presenter.MvpPresenter
import app.presenter.startedScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import se.sollenia.network.api.customerservice.Category
import se.sollenia.network.api.customerservice.ListGuidesResponse

/** The customer service overview: the guide categories, and the guides of the first of them. */
class CustomerServiceOverviewPresenterImpl(model: CustomerServiceOverviewModel) :
    MvpPresenter<CustomerServiceOverviewView, CustomerServiceOverviewModel>(model), CustomerServiceOverviewPresenter {

    private var categories: List<Category>? = null

    /**
     * A null field means nothing has been fetched yet, so a load starts; a list that was fetched,
     * even an empty one, is shown again as it is.
     */
    override fun onStarted() {
        categories?.let { view.showCategories(it) } ?: load()
    }

    override fun onRetry() = load()

    override fun onBack() = load()

    private fun load() {
        startedScope.launch {
            view.showLoading()
            try {
                // The field is set as soon as the fetch returns and before the view is touched, so
                // a later start reuses it even if the guide fetch below fails.
                val categories = model.fetchCategories().also { categories = it }
                view.showCategories(categories)
                categories.firstOrNull()?.let {
                    val page = model.fetchCategoryGuides(it.id) as ListGuidesResponse
                    // With a total count of 25 and 10 guides on the page, 25 > 10 tells the view
                    // that more can be loaded; an empty category list skips this step.
                    view.showGuides(page.guides, page.totalCount > page.guides.size)
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that a stopped scope ends the coroutine instead of
                // being shown as an error; the finally block still hides the loading.
                throw e
            } catch (t: Throwable) {
                view.onError(t)
            } finally {
                view.hideLoading()
            }
        }
    }
}
