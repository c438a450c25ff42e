/*
 * SigningCallbackAdapter creates one per subscriber. On a bunt result it unregisters itself, then
 * fails the single with the result's error or, when there is none, succeeds with its cashResult.
 */
package se.sollenia.core.app.payment.add

import app.listeners.LoginDispatcherImpl
import io.reactivex.SingleEmitter
import bunt.Bunt
import mas.presentation.AccountResult
import se.sollenia.model.mas.adapter.AbstractTaskPresenter

class SignResponseCallback(
    val callback: SingleEmitter<Bunt>
) : AbstractTaskPresenter() {

    @Override
    override fun onBuntResult(result: AccountResult) {
        LoginDispatcherImpl.remove(this)
        val error = result.error
        if (error != null) {
            callback.onError(error)
        } else {
            // A result without an error must carry a cashResult, or the non-null assertion throws.
            callback.onSuccess(result.cashResult!!)
        }
    }
}
