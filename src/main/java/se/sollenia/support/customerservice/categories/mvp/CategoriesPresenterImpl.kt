package se.sollenia.support.customerservice.categories.mvp

import app.presenter.MvpPresenter
import app.presenter.startedScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import se.sollenia.analytics.trackers.AnalyticsTracker
import se.sollenia.network.api.customerservice.Category
import se.sollenia.network.api.customerservice.Guide

/** The guides of one category, loaded a page at a time as the list reaches its end. */
class CategoriesPresenterImpl(private val categoryId: Int, model: CategoriesModel) :
    MvpPresenter<CategoriesView, CategoriesModel>(model), CategoriesPresenter {

    /** As ProviderFactory (case 15) builds it: the category whose guides are listed. */
    constructor(category: Category, model: CategoriesModel) : this(category.id, model)

    private val guides = mutableListOf<Guide>()
    private var page = 0
    private var hasMore = true
    private var loading: Job? = null

    override fun onStarted() {
        if (guides.isEmpty()) loadCategories() else view.showGuides(guides.toList())
    }

    /** Loads the next page, while the category has more guides and no page is still on its way. */
    override fun loadCategories() {
        if (!hasMore || loading?.isActive == true) return
        loading = startedScope.launch {
            try {
                val response = model.fetchGuides(categoryId, page)
                guides += response.guides
                page++
                hasMore = response.guides.isNotEmpty() && response.totalCount > guides.size
                view.showGuides(guides.toList())
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                view.showError(t)
            } finally {
                view.hideLoading()
            }
        }
    }

    override fun onBack() = reload()

    /** A guide of the list was tapped (the screen opens it). */
    override fun onCategorySelected(position: Int) = AnalyticsTracker.trackEvent("SOFI_QUESTION_TAPPED", "sofi", emptyMap())

    /** Loads the category again from its first page (after an error). */
    fun reload() {
        guides.clear()
        page = 0
        hasMore = true
        loadCategories()
    }
}
