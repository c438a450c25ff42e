package se.sollenia.core.app.payment.edit

import util.ContextUtils
import se.sollenia.model.mas.adapter.RecipientRouter
import se.sollenia.model.mas.adapter.model.MasError

class PaymentErrorHandler(val emitter: io.reactivex.CompletableEmitter) : RecipientRouter() {
    /**
     * Recovered errors are passed to processMasError along with the emitter.
     */
    override fun onErrorRecovered(error: MasError?) {
        ContextUtils.processMasError(this, error, emitter)
    }
}
