/*
 * Completion callback for a sent new message. ComposeMessagePresenter.onSend creates it, and its
 * observer runs it only when sending finishes without error. It clears the presenter's fields and
 * hides the keyboard. It then reports the send with the message length and the notification state
 * captured when the send started.
 */
package se.sollenia.core.app.alrolia.writenew.composemessage.mvp

import io.reactivex.functions.Action
import se.sollenia.analytics.trackers.AlroLiaAnalytics

class MessageSentAction :
    Action {
    @JvmField
    val notificationState: AlroLiaAnalytics.EmailNotificationState

    @JvmField
    val message: String

    @JvmField
    val presenter: ComposeMessagePresenter

    constructor(
        presenter: ComposeMessagePresenter,
        state: AlroLiaAnalytics.EmailNotificationState,
        message: String
    ) {
        this.presenter = presenter
        notificationState = state
        this.message = message
    }

    override fun run() {
        presenter.clearFields()
        presenter.view.hideKeyboard()
        AlroLiaAnalytics
            .Companion
            .trackMessageSent(
                notificationState,
                message.length,
                null,
                AlroLiaAnalytics.SecureMessageType.NEW_MESSAGE
            )
    }
}
