/*
 * Completes a single-value RxJava emitter with a bunt signing result. On the result it calls
 * Link.DispatchUtils.unlink on itself, then emits the error if there is one, or else the cash
 * result cast to IkpBunt.
 */
package se.sollenia.accounts.payments.repository

import link.Link
import mas.presentation.AccountResult
import io.reactivex.SingleEmitter
import se.sollenia.model.mas.adapter.AbstractTaskPresenter
import se.sollenia.model.mas.adapter.bunt.IkpBunt

class BuntSignCallback(
    private val callback: SingleEmitter<IkpBunt>,
) : AbstractTaskPresenter() {

    override fun onBuntResult(result: AccountResult) {
        Link.DispatchUtils.unlink(this)

        val error = result.error
        if (error != null) {
            callback.onError(error)
        } else {
            callback.onSuccess((result.cashResult as IkpBunt))
        }
    }
}
