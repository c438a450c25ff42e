/*
 * Sends a reply to a thread as a Completable source. On subscribe it registers a
 * ReplyErrorListener on the repository's masAdapter. It then hands a ReplyMessageRequest, built
 * from the constructor values, to that listener's opposite. Last, it records a
 * MESSAGE_SEND_ATTEMPT analytics event tagged as a reply. Reply errors reach the emitter through
 * the listener.
 */
package se.sollenia.core.app.alrolia

import io.reactivex.CompletableOnSubscribe
import io.reactivex.CompletableEmitter
import messages.ReplyMessageRequest
import se.sollenia.analytics.trackers.AnalyticsTrackers
import se.sollenia.analytics.trackers.AlroLiaAnalytics

class ReplyAction(
    private val repository: AlroLiaRepository,
    private val subject: String?,
    private val fileIds: List<String>,
    private val message: String,
    private val threadId: String,
    private val threadType: String
) : CompletableOnSubscribe {

    override fun subscribe(request: CompletableEmitter) {
        ReplyErrorListener(request).apply {
            repository.masAdapter.register(this)
            // fileIds is copied into a new ArrayList for the request.
            opposite?.showAttachmentState(
                ReplyMessageRequest(
                    subject,
                    message,
                    threadId,
                    threadType,
                    ArrayList(fileIds)
                )
            )
        }
        // The attempt is tracked on every subscribe, even when opposite is null and no request is
        // handed over.
        AnalyticsTrackers.AnalyticsTracker.track(
            "MESSAGE_SEND_ATTEMPT",
            pairs = arrayOf(
                "message-type" to AlroLiaAnalytics.SecureMessageType.attributeValue(
                    AlroLiaAnalytics.SecureMessageType.REPLY
                )
            )
        )
    }
}
