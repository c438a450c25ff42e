/*
 * Feeds search queries into EInvoiceSearchProvidersPresenterImpl through a PublishProcessor that
 * serves as the view's query stream, and records everything the view is shown. The search provider
 * records each query and answers through the replaceable answer function. The tests check three
 * things: an empty query is not searched, and found EinvoiceProvider values are shown as
 * SebEInvoiceProvider inside a SearchResult carrying the query. They also check that a failed
 * search shows its MasError without ending the stream, so the next query is still searched.
 */
package se.sollenia.feature.tools.einvoice.search.mvp

import android.os.Bundle
import android.os.Looper
import app.einvoice.connect.ConnectEInvoiceView
import app.einvoice.presentation.ConnectEInvoicePresenter
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.processors.PublishProcessor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import se.sollenia.feature.tools.einvoice.SebEInvoiceProvider
import se.sollenia.feature.tools.einvoice.search.SearchResult
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas2.adapter.tools.EinvoiceConnectedProvider
import se.sollenia.model.mas2.adapter.tools.EinvoiceProvider

@RunWith(RobolectricTestRunner::class)
class EInvoiceSearchProvidersPresenterImplTest {
    private val elbolaget = EinvoiceProvider("Elbolaget", "5050-1055", true, "https://info", "https://app", "elb")
    /**
     * A PublishProcessor only delivers to current subscribers, so queries reach the presenter only
     * after start has subscribed to them.
     */
    private val queries = PublishProcessor.create<String>()
    private val searched = mutableListOf<String>()
    private val shown = mutableListOf<Any>()
    /**
     * Answer for each query; a test replaces it before typing to make chosen queries fail or come
     * back empty.
     */
    private var answer: (String) -> Single<List<EinvoiceProvider>> = { Single.just(listOf(elbolaget)) }

    /**
     * The presenter is built, attached, restored and started here and kept in no field, so tests
     * reach it only through queries.
     */
    init { EInvoiceSearchProvidersPresenterImpl(object : EinvoiceSearchPresenterProvider {
        override fun getPresenter(): EinvoiceSearchResultsView? = null
        override fun search(query: String): Single<List<EinvoiceProvider>> { searched += query; return answer(query) }
    }, object : ConnectEInvoicePresenter {
        override fun attachView(view: ConnectEInvoiceView) {}
        override fun restoreState(savedInstanceState: Bundle?) {}
        override fun start() {}
        override fun stop() {}
        override fun release() {}
        override fun connect(provider: EinvoiceConnectedProvider) {}
        override fun disconnect() {}
        override fun selectProvider(provider: EinvoiceProvider) {}
    }).apply {
        attach(object : EinvoiceSearchStatusView {
            override fun showError(masError: MasError) { shown += masError }
            override fun showSearchResults(searchResults: SearchResult) { shown += searchResults }
            override fun searchQueryObservable(): Flowable<String> = queries
        })
        restoreState(null)
        start()
    } }

    private fun type(query: String) {
        queries.onNext(query)
        // Runs main-looper work so each result reaches the view before the next query or assert.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aTypedQueryShowsTheIssuersFoundAndAnEmptyOneSearchesNothing() {
        type("")
        type("el")
        assertEquals(listOf("el"), searched)
        // The shown result compares equal to a SebEInvoiceProvider built from the same six values
        // as the provider the fake search returns.
        assertEquals(listOf(SearchResult("el", listOf(SebEInvoiceProvider("Elbolaget", "5050-1055", true, "https://info", "https://app", "elb")))), shown)
    }

    @Test
    fun aFailedSearchShowsItsErrorAndTheNextQueryStillSearches() {
        val error = MasError(message = "nere")
        answer = { if (it == "el") Single.error(error) else Single.just(emptyList()) }
        type("el")
        type("ele")
        // The error for "el" is shown, and "ele" still yields its empty result, so the failure did
        // not end the query subscription.
        assertEquals(listOf(error, SearchResult("ele", emptyList())), shown)
    }

}
