package app.alrolia.work

import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import messaging.SecureMessageSendRequest
import se.sollenia.core.app.alrolia.AlroLiaRepository
import se.sollenia.core.app.alrolia.AlroLiaSendListener

/**
 * Each subscription binds its own listener around its own emitter, so the outcome of one send
 * reaches only that subscriber.
 */
class AlroLiaReplyEmitter(private val repository: AlroLiaRepository,
                                 private val ids: List<Long>,
                                 private val threadType: String) : CompletableOnSubscribe {

    override fun subscribe(emitter: CompletableEmitter) {
        val listener = AlroLiaSendListener(emitter)
        repository.masAdapter.register(listener)
        // The ids are copied into a fresh ArrayList, so the request never shares the list this
        // emitter holds.
        val threadIds = ArrayList(ids)
        // The adapter is only available once the listener has been bound
        listener.adapter?.sendMessage(SecureMessageSendRequest(threadType, threadIds))
    }
}
