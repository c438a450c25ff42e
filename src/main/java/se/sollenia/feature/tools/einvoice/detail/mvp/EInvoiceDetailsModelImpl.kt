package se.sollenia.feature.tools.einvoice.detail.mvp

import io.reactivex.internal.operators.completable.CompletableObserveOn
import javax.inject.Inject
import se.sollenia.common.util.RxSchedulers
import se.sollenia.model.mas.adapter.MasAdapter
import se.sollenia.model.mas2.adapter.tools.EinvoiceConnectedProvider

class EInvoiceDetailsModelImpl @Inject constructor(private val masAdapter: MasAdapter) : EinvoiceConnectionPresenter {
    override fun connect(provider: EinvoiceConnectedProvider): CompletableObserveOn {
        // Despite its name, connect deletes the provider through masAdapter. The presenter uses it
        // only for deletion. It completes once the delete is queued: the adapter sends its
        // requests in turn, so the list's reload goes after it.
        return RxSchedulers.scheduleCompletable {
            masAdapter.deleteConnectedEinvoiceProvider(provider)
            it.onComplete()
        }
    }
}
