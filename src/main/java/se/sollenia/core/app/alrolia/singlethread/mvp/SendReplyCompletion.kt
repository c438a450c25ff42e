/*
 * Runs after a reply is sent: tells the presenter's view, then records analytics with the
 * notification state, text length and attachment file names, marked as a reply.
 */
package se.sollenia.core.app.alrolia.singlethread.mvp

import io.reactivex.functions.Action
import alrolia.AttachmentData
import se.sollenia.analytics.trackers.AlroLiaAnalytics

internal class SendReplyCompletion(
    private val presenter: AlroLiaThreadPresenter,
    private val notificationState: AlroLiaAnalytics.EmailNotificationState,
    private val messageText: String,
    private val attachments: List<AttachmentData>?,
) : Action
{
    override fun run() {
        presenter.view.onMessageSent()

        AlroLiaAnalytics.trackMessageSent(
            notificationState,
            messageText.length,
            attachments?.map { it.fileName }?.toCollection(arrayListOf()),
            AlroLiaAnalytics.SecureMessageType.REPLY)
    }
}
