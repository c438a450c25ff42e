/*
 * Passes a shown MAS error to ContextUtils.processMasError together with the Completable emitter.
 * The error may be null.
 */
package se.sollenia.core.app.payment.edit

import util.ContextUtils
import se.sollenia.model.mas.adapter.AbstractTaskPresenter
import se.sollenia.model.mas.adapter.model.MasError

class PaymentErrorListener(val emitter: io.reactivex.CompletableEmitter) : AbstractTaskPresenter() {
    override fun showMasError(error: MasError?) {
        ContextUtils.processMasError(this, error, emitter)
    }
}
