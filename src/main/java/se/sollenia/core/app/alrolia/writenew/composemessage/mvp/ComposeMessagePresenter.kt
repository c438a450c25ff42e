/*
 * Presenter for writing a new secure message. Draft, field and subject calls go straight to
 * ComposeMessageModel, and the stored draft is shown on the view. Sending subscribes a callback
 * observer to the Completable from model.sendMessage. On error, the observer shows the error,
 * tracks it and passes it to RxErrorUtils. On completion it runs MessageSentAction, which calls
 * back into this presenter.
 */
package se.sollenia.core.app.alrolia.writenew.composemessage.mvp

import io.reactivex.internal.observers.CallbackCompletableObserver
import kotlinx.coroutines.internal.AppHelpers
import se.sollenia.model.mas2.api.Mas2AlroLiaRules
import app.presenter.MvpPresenter
import se.sollenia.analytics.trackers.AlroLiaAnalytics
import se.sollenia.common.util.RxErrorUtils

class ComposeMessagePresenter :
    MvpPresenter<ComposeMessageView, ComposeMessageModel>, ComposeMessagePresenterContract {

    constructor(model: ComposeMessageModel) : super(model)

    /** The messages' rules, read from model.user: there once the thread list has loaded. */
    val settings: Mas2AlroLiaRules get() = model.user

    override fun getDraft() {
        view.showDraft(model.draft)
    }

    override fun discardDraft() {
        model.discardDraft()
    }

    override fun onSend(
        subject: String,
        message: String,
        threadIdentifier: String?,
        visibleMessageId: String?,
        emailNotificationState: AlroLiaAnalytics.EmailNotificationState
    ) {
        // threadIdentifier and visibleMessageId go to the model's extra and showInInbox
        // parameters, in that order.
        val completable = model.sendMessage(subject, message, threadIdentifier, visibleMessageId)
        // The first lambda handles onError, and the MessageSentAction given second runs only on
        // normal completion.
        val observer = CallbackCompletableObserver({ throwable: Throwable ->
            view.showError(throwable)
            AlroLiaAnalytics.Companion.trackError(
                throwable,
                AlroLiaAnalytics.SecureMessageType.NEW_MESSAGE
            )
            RxErrorUtils.handleError(throwable)
        }, MessageSentAction(this, emailNotificationState, message))
        completable.subscribe(observer)
        // This runs after subscribe and passes the live observer to AppHelpers.addTo, together
        // with the container from whileAttached(this).
        AppHelpers.addTo(observer, AppHelpers.whileAttached(this))
    }

    override fun getSubject(): String {
        return model.subject
    }

    override fun getUser(): Mas2AlroLiaRules {
        return settings
    }

    override fun clearFields() {
        model.clearFields()
    }

    override fun setFields(subject: String, message: String, fromNewMessageFab: String?) {
        model.setFields(subject, message, fromNewMessageFab)
    }
}
