package se.sollenia.accounts.payments.repository

import io.reactivex.SingleOnSubscribe
import io.reactivex.SingleEmitter
import se.sollenia.model.mas.adapter.bunt.IkpBunt

class BuntSignAction(
    private val repository: PaymentsRepository,
    private val autoSign: Boolean,
) : SingleOnSubscribe<IkpBunt> {

    override fun subscribe(buntCallback: SingleEmitter<IkpBunt>) {
        // Each request gets its own callback, which is registered as a listener on the adapter
        // before the button state is set.
        val callback = BuntSignCallback(buntCallback)
        repository.masAdapter.addLoginListener(callback)
        // The view may be null, in which case the button state is left as it is.
        callback.view?.setButtonEnabled(autoSign)
    }

}
