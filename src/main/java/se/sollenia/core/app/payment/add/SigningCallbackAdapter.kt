package se.sollenia.core.app.payment.add

import io.reactivex.SingleOnSubscribe
import io.reactivex.SingleEmitter
import bunt.Bunt
import se.sollenia.model.mas.adapter.AbstractTaskPresenter

class SigningCallbackAdapter(
    private val owner: AddPaymentInteractorImpl
) : SingleOnSubscribe<Bunt> {

    /**
     * Always true. It is passed to whatever request the listener holds, and the bunt is read anew.
     */
    val attestRequired: Boolean = true

    /**
     * A new SignResponseCallback is registered for each result observer. The attest flag is set
     * only when that listener already holds a request. The listener asks the adapter it is linked to
     * (its view) for the bunt, as BuntSignAction does; the bunt comes back to it.
     */
    override fun subscribe(resultCallback: SingleEmitter<Bunt>) {
        val listener: AbstractTaskPresenter = SignResponseCallback(resultCallback)
        owner.masAdapter.addLoginListener(listener)
        val request = listener.request
        if (request != null) {
            request.setAttestRequired(attestRequired)
        }
        listener.view?.setButtonEnabled(attestRequired)
    }
}
