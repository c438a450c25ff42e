package se.sollenia.model.mas.adapter

import linking.CallbackSink
import app.mas.request.ExtraPaymentStatusResponse
import app.mas.request.MasService
import app.mas.request.MbidAuthStatusResponse

/**
 * Signal callback handling for extra payment.
 */
class LoanPaymentSignalListener(private val view : LoanExtraPaymentManager) : MasService.SignalAdapter() {

    /**
     * Callback on extra loan payment status.
     */
    override fun onExtraPaymentStatus(signal: ExtraPaymentStatusResponse) {
        // The response is not handled here. It is wrapped together with this listener and posted
        // to the view.
        view.postEvent(CallbackSink(signal, 3, this))
    }

    /**
     * Callback for showing MbidAuth status.
     */
    override fun onMbidAuthStatus(signal: MbidAuthStatusResponse) {
        // Uses the same posting path as extra payment status, but with a different constructor
        // argument.
        view.postEvent(CallbackSink(signal, 2, this))
    }
}
