/*
 * Debounces query changes, loads guides from the model page by page, and tells the view either to
 * show a fresh list or to append to the current one. A new query cancels both the pending debounce
 * job and any in-flight load. The list, page index and phrase are kept so that onStarted can
 * restore state without reloading, and so that onClearSearch can append the next page for the same
 * phrase.
 */
package se.sollenia.support.customerservice.search.mvp

import app.presenter.MvpPresenter
import app.presenter.PresenterScopes
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import se.sollenia.network.api.customerservice.Guide

class SearchGuidesPresenter(model: GuideSearchModel) :
    MvpPresenter<GuideSearchView, GuideSearchModel>(model), GuideSearchPresenter {


    companion object {
        private const val PAGE_SIZE = 10
        private const val DEFAULT_OFFSET = 0
        private const val SEARCH_DELAY = 100L
    }

    private var guides: List<Guide>? = null
    private var pageIndex: Int = DEFAULT_OFFSET
    private var searchJob: Job? = null
    private var loadJob: Job? = null
    private var hasMorePages = true
    private var searchPhrase: String = ""

    override fun onQueryChanged(query: String) {
        // Non-empty queries under two characters are ignored: "a" does nothing, while "ab" starts
        // a search and "" reloads the unfiltered list.
        if (!started || query.isNotEmpty() && query.length < 2) {
            return
        }

        searchJob?.cancel()
        // The load runs as its own job in the scope, not as a child of searchJob, so it needs its
        // own cancel.
        loadJob?.cancel()

        searchJob = PresenterScopes.getStartedScope(this).launch {
            delay(SEARCH_DELAY)
            view.showLoading()
            pageIndex = DEFAULT_OFFSET
            guides = null

            loadGuides(query, false)
        }
    }


    override fun onClearSearch() {
        pageIndex++
        loadGuides(searchPhrase, true)
    }

    override fun onStarted() {
        guides?.let {
            setLoading(searchPhrase.isEmpty())
        } ?: run {
            view.showLoading()
            loadGuides("", false)
        }
    }

    private fun loadGuides(phrase: String, isFromLoadMore: Boolean) {
        searchPhrase = phrase
        // A pageIndex of 2 gives an offset of 20, because this class and the repository both use
        // 10 items per page.
        val offset = pageIndex * PAGE_SIZE
        loadJob = PresenterScopes.getStartedScope(this).launch {
            try {
                val listGuideResponse = model.searchGuides(phrase, offset)
                val searchGuides = listGuideResponse.guides
                var filtered = if (isFromLoadMore) {
                    guides?.let {
                        it + searchGuides
                    } ?: searchGuides
                } else {
                    searchGuides.toMutableList()
                }

                // With a totalCount of 25, two pages (20 items) leave more to load, and the third
                // page reaches 25 and ends paging.
                hasMorePages = listGuideResponse.totalCount > filtered.size

                setLoading(phrase.isEmpty())

                when {
                    isFromLoadMore -> {
                        view.appendResults(filtered, hasMorePages)
                    }

                    else -> {
                        view.showResults(filtered, hasMorePages, phrase.isNotEmpty())
                    }
                }

                // The list is stored only after the view update, so a failed or cancelled load
                // keeps the previous list as the base for later appends.
                guides = filtered
            } catch (e: CancellationException) {
                // ignored
            } catch (t: Throwable) {
                setLoading(false)
                view.onError(t)
            } finally {
                view.hideLoading()
            }
        }
    }

    private fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            view.showNoResults()
        } else {
            view.clearResults()
        }
    }
}
