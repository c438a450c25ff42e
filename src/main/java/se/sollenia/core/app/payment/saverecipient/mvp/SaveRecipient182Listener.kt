package se.sollenia.core.app.payment.saverecipient.mvp

import io.reactivex.SingleEmitter
import link.Link
import mas.presentation.Pcbw182Result
import se.sollenia.model.mas.adapter.RecipientRouter

/**
 * Waits for the answer to an account recipient's save (the task adapter's Skapa01Mottagare01,
 * which comes back as an update) and hands the saved record, or its error, to the save's single.
 */
class SaveRecipient182Listener(private val emitter: SingleEmitter<Any?>) : RecipientRouter() {
    override fun onRecipient182Created(f: Pcbw182Result?) {
        Link.DispatchUtils.unlink(this)
        val error = f?.error
        if (error != null) emitter.onError(error) else emitter.onSuccess(checkNotNull(f?.pcbw))
    }
}
