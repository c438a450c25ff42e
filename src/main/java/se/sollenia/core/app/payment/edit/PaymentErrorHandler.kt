package se.sollenia.core.app.payment.edit

import util.ContextUtils
import se.sollenia.model.mas.adapter.RecipientRouter
import se.sollenia.model.mas.adapter.model.MasError

class PaymentErrorHandler(val emitter: io.reactivex.CompletableEmitter) : RecipientRouter() {
    /**
     * The transfer's answer (its error, or none) is passed to processMasError along with the emitter.
     */
    override fun onTransferCreated(error: MasError?) {
        ContextUtils.processMasError(this, error, emitter)
    }
}
