package se.sollenia.model.mas.adapter

import link.ListenerSubscription
import app.mas.request.ExtraPaymentStatusResponse
import app.mas.request.MasService
import se.sollenia.model.mas.api.ExtraPaymentLinksRsp
import app.mas.request.RelativeStatusRequest
import masapi.ExtraRequest
import se.sollenia.model.mas.adapter.request.data.ExtraPaymentLinksReqD

/**
 * Signal callback handling for extra payment.
 */
class LoanPaymentSignalListener(private val view : LoanExtraPaymentManager) : MasService.SignalAdapter() {

    /**
     * Callback on extra loan payment status.
     */
    override fun onSignal(signal: ExtraPaymentStatusResponse) {
        // The response is not handled here. It is wrapped together with this listener and posted
        // to the view.
        view.postEvent(ListenerSubscription(signal, 3, this))
    }

    /**
     * Callback on the extra loan payment links.
     */
    override fun onSignal(signal: ExtraPaymentLinksRsp) {
        // Uses the same posting path as extra payment status, but with a different constructor
        // argument.
        view.postEvent(ListenerSubscription(signal, 2, this))
    }

    /** Sends the extra-payment links request of [client] to the linked service. */
    fun requestExtraPaymentLinks(client: Int, data: ExtraPaymentLinksReqD) {
        linked?.onSignal(ExtraRequest(data, client))
    }

    /** Polls the extra-payment status at [relativeStatusUri] for [client]. */
    fun requestExtraPaymentStatus(client: Int, relativeStatusUri: String) {
        linked?.onSignal(RelativeStatusRequest(relativeStatusUri, client))
    }
}
