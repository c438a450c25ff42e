package se.sollenia.accounts.payments.repository

import results.ResultCallback
import results.ResultObserver
import se.sollenia.model.mas.adapter.bunt.IkpBunt

class BuntSignAction(
    private val repository: PaymentsRepository,
    private val autoSign: Boolean,
) : ResultCallback<IkpBunt> {

    override fun signBunt(buntCallback: ResultObserver<IkpBunt>) {
        // Each sign request gets its own callback, which is registered as a listener on masService
        // before the button state is set.
        val callback = BuntSignCallback(buntCallback)
        repository.masService.addListener(callback)
        // The view may be null, in which case the button state is left as it is.
        callback.view?.setButtonEnabled(autoSign)
    }

}
