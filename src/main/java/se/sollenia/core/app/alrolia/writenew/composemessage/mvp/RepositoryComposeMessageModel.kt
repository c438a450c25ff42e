/*
 * ComposeMessageModel backed by an AlroLiaRepository that is fetched from the LazyRepository on
 * every call, so no state is held here. The draft lives in the repository's refreshJob: setFields
 * stores a new MessageDraft there, clearFields sets it to null, and getDraft reads it back.
 */
package se.sollenia.core.app.alrolia.writenew.composemessage.mvp

import support.lazy.LazyRepository
import oh.MessageDraft
import se.sollenia.model.mas2.api.Mas2AlroLiaRules
import se.sollenia.common.util.RxSchedulers
import se.sollenia.core.app.alrolia.AlroLiaRepository
import se.sollenia.core.app.alrolia.SendMessageAction
import se.sollenia.core.app.alrolia.ClearPendingRunnable

class RepositoryComposeMessageModel : ComposeMessageModel {
    @JvmField
    val repositoryProvider: LazyRepository<AlroLiaRepository>

    override fun getDraft(): MessageDraft? = repositoryProvider.get().refreshJob

    override fun getSubject(): String = repositoryProvider.get().customerEmail

    override fun getUser(): Mas2AlroLiaRules = repositoryProvider.get().rules

    constructor(repositoryProvider: LazyRepository<AlroLiaRepository>) {
        this.repositoryProvider = repositoryProvider
    }

    override fun discardDraft() {
        // Only sets the repository's loaded flag to true, and leaves refreshJob as it is.
        repositoryProvider.get().loaded = true
    }

    override fun sendMessage(
        subject: String,
        message: String,
        extra: String?,
        showInInbox: String?
    ): io.reactivex.Completable {
        val repository: AlroLiaRepository = repositoryProvider.get()
        // A null extra is sent as an empty string, while showInInbox is passed on unchanged.
        // doFinally runs ClearPendingRunnable after completion, error or disposal alike.
        return RxSchedulers.scheduleCompletable(
            SendMessageAction(
                repository, showInInbox, extra.orEmpty(), message, subject
            )
        )
            .doFinally(ClearPendingRunnable(repository, 0))
    }

    override fun clearFields() {
        repositoryProvider.get().refreshJob = null
    }

    override fun setFields(subject: String, message: String, extra: String?) {
        repositoryProvider.get().refreshJob = MessageDraft(subject, message, extra)
    }
}
