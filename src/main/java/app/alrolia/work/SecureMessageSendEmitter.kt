package app.alrolia.work

import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import messages.SignatureRequest
import se.sollenia.core.app.alrolia.AlroLiaRepository
import se.sollenia.core.app.alrolia.ErrorListener

/**
 * Each subscription binds its own listener around its own emitter, so the outcome of one send
 * reaches only that subscriber. It marks the messages [ids] read; the answer to a status change
 * comes to ErrorListener.
 */
class SecureMessageSendEmitter(private val repository: AlroLiaRepository,
                                 private val ids: List<String>?,
                                 private val threadType: String) : CompletableOnSubscribe {

    override fun subscribe(emitter: CompletableEmitter) {
        val listener = ErrorListener(emitter)
        repository.masAdapter.register(listener)
        // The ids are copied into a fresh ArrayList, so the request never shares the list this
        // emitter holds.
        val threadIds = ArrayList(ids.orEmpty())
        // The adapter is only available once the listener has been bound
        listener.opposite?.showSignature(SignatureRequest(threadIds, true))
    }
}
