/*
 * Sends a new message as a Completable source. On subscribe it registers a ThreadErrorListener on
 * the repository's masAdapter. It passes a SendMessageRequest built from the constructor values to
 * that listener's opposite via showDialog. Then it tracks a MESSAGE_SEND_ATTEMPT event tagged
 * NEW_MESSAGE.
 */
package se.sollenia.core.app.alrolia

import io.reactivex.CompletableOnSubscribe
import io.reactivex.CompletableEmitter
import messages.SendMessageRequest
import se.sollenia.analytics.trackers.AnalyticsTrackers
import se.sollenia.analytics.trackers.AlroLiaAnalytics

class SendMessageAction(
    private val repository: AlroLiaRepository,
    private val objectReference: String?,
    private val malooQueue: String,
    private val message: String,
    private val subject: String
) : CompletableOnSubscribe {

    override fun subscribe(request: CompletableEmitter) {
        ThreadErrorListener(request).apply {
            repository.masAdapter.register(this)
            opposite?.showDialog(SendMessageRequest(objectReference, malooQueue, message, subject))
        }
        // This is tracked even if opposite is null and nothing was sent.
        AnalyticsTrackers.AnalyticsTracker.track(
            "MESSAGE_SEND_ATTEMPT",
            pairs = arrayOf(
                "message-type" to AlroLiaAnalytics.SecureMessageType.attributeValue(
                    AlroLiaAnalytics.SecureMessageType.NEW_MESSAGE
                )
            )
        )
    }
}
