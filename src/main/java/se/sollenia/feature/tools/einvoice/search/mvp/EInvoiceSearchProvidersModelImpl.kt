package se.sollenia.feature.tools.einvoice.search.mvp

import callbacks.Callbacks
import app.model.mas.ItemsWithError
import io.reactivex.Single
import masapi.Dispatcher
import request.RequestBase
import se.sollenia.common.util.RxSchedulers
import se.sollenia.model.mas.adapter.MasAdapter
import se.sollenia.model.mas2.adapter.tools.EinvoiceProvider

/**
 * The e-invoice issuer search's data (AccountInfoModule 17): each search is a request of the
 * adapter's e-invoice connect flow, answered with the issuers found or the error.
 */
class EInvoiceSearchProvidersModelImpl(private val masAdapter: MasAdapter) : EinvoiceSearchPresenterProvider {

    override fun search(query: String): Single<List<EinvoiceProvider>> = RxSchedulers.scheduleSingle { emitter ->
        val callback = object : Callbacks() {
            override fun showItemsWithError(items: ItemsWithError) {
                Dispatcher.Registry.unregister(this)
                @Suppress("UNCHECKED_CAST")
                if (items.error != null) emitter.onError(items.error) else emitter.onSuccess(items.items as List<EinvoiceProvider>)
            }
        }
        masAdapter.addEinvoiceListener(callback)
        (callback.getOpposite() as RequestBase).onSearchRequested(query)
    }

    /** Nothing reads a presenter from the model, and the model builds none: there is none. */
    override fun getPresenter(): EinvoiceSearchResultsView? = null
}
