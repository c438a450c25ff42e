package se.sollenia.feature.tools.einvoice.search.mvp

import app.einvoice.presentation.ConnectEInvoicePresenter
import app.presenter.MvpPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import se.sollenia.feature.tools.einvoice.SebEInvoiceProvider
import se.sollenia.feature.tools.einvoice.search.SearchResult
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas2.adapter.tools.EinvoiceProvider

/**
 * The e-invoice issuer search (SearchEInvoiceProvidersFragment): while started, each query typed
 * is searched through the model and its hits shown (a newer query drops the older one's answer);
 * a picked issuer goes to the connect flow, which opens it.
 */
class EInvoiceSearchProvidersPresenterImpl(
    model: EinvoiceSearchPresenterProvider,
    private val connectPresenter: ConnectEInvoicePresenter,
) : MvpPresenter<EinvoiceSearchStatusView, EinvoiceSearchPresenterProvider>(model), EinvoiceSearchResultsView {

    private var searches: Disposable? = null

    override fun onStarted() {
        searches = view.searchQueryObservable()
            .filter { it.isNotEmpty() }
            .switchMapSingle { query ->
                model.search(query)
                    .map<Any> { found -> SearchResult(query, found.map { it.toRow() }) }
                    .onErrorReturn { it }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { answer -> if (answer is SearchResult) view.showSearchResults(answer) else view.showError(answer as MasError) }
    }

    override fun onStopped() {
        searches?.dispose()
    }

    override fun showProvider(provider: EinvoiceProvider) = connectPresenter.selectProvider(provider)

    private fun EinvoiceProvider.toRow() =
        SebEInvoiceProvider(name, bankgiroNumber, canAcceptTicket, informationUrl, applicationUrl, identity)
}
