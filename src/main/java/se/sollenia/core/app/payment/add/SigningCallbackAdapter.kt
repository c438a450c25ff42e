package se.sollenia.core.app.payment.add

import app.reactive.ResultCallback
import app.reactive.ResultObserver
import bunt.Bunt
import se.sollenia.model.mas.adapter.AbstractTaskPresenter

class SigningCallbackAdapter(
    private val owner: AddPaymentInteractor2
) : ResultCallback<Bunt> {

    /**
     * Always true. It is passed to whatever request the listener holds.
     */
    val attestRequired: Boolean = true

    /**
     * A new SignResponseCallback is registered for each result observer. The attest flag is set
     * only when that listener already holds a request.
     */
    override fun onSigningResult(resultCallback: ResultObserver<Bunt>) {
        val listener: AbstractTaskPresenter = SignResponseCallback(resultCallback)
        owner.masAdapter.addLoginListener(listener)
        val request = listener.request
        if (request != null) {
            request.setAttestRequired(attestRequired)
        }
    }
}
