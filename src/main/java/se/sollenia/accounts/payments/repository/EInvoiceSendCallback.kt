package se.sollenia.accounts.payments.repository

import io.reactivex.CompletableEmitter
import link.Link
import se.sollenia.model.mas.adapter.AbstractTaskPresenter
import se.sollenia.model.mas.adapter.model.MasError

/**
 * Takes the adapter's answer to one send of the selected e-invoices: done once the bank has taken
 * the last of them, failed with the error that stopped the send.
 */
class EInvoiceSendCallback(private val callback: CompletableEmitter) : AbstractTaskPresenter() {

    override fun onEInvoicesSent(error: MasError?) {
        Link.DispatchUtils.unlink(this)
        if (error != null) callback.onError(error) else callback.onComplete()
    }

    override fun onRefreshDone() {
        Link.DispatchUtils.unlink(this)
        callback.onComplete()
    }
}
