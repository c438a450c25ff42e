package se.sollenia.core.app.payment.saverecipient.mvp

import io.reactivex.SingleEmitter
import link.Link
import mas.presentation.Pcbw189Result
import se.sollenia.model.mas.adapter.RecipientRouter

/** The save-recipient listener that CallbackHandler names: it waits for the same answer. */
typealias SaveRecipientCallback = SaveRecipient189Listener

/**
 * Waits for the answer to a bankgiro recipient's save (the task adapter's Skapa02Mottagare02,
 * which comes back as a completion) and hands the saved record, or its error, to the save's single.
 */
class SaveRecipient189Listener(private val emitter: SingleEmitter<Any?>) : RecipientRouter() {
    override fun onRecipient189Created(g: Pcbw189Result?) {
        Link.DispatchUtils.unlink(this)
        val error = g?.error
        if (error != null) emitter.onError(error) else emitter.onSuccess(checkNotNull(g?.pcbw))
    }
}
