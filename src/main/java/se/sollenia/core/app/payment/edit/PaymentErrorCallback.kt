package se.sollenia.core.app.payment.edit

import util.ContextUtils
import se.sollenia.model.mas.adapter.AccountEventAdapter
import se.sollenia.model.mas.adapter.model.MasError

/**
 * The attest task update's answer (its error, or none) is passed to processMasError along with the emitter.
 */
class PaymentErrorCallback(val emitter: io.reactivex.CompletableEmitter) : AccountEventAdapter() {
    override fun onAttestTaskUpdated(error: MasError?) {
        ContextUtils.processMasError(this, error, emitter)
    }
}
