package se.sollenia.core.app.alrolia.singlethread.mvp

import callables.UploadFileEmitter
import support.lazy.b_2
import app.alrolia.work.SecureMessageSendEmitter
import io.reactivex.Completable
import io.reactivex.Single
import alrolia.AttachmentData
import alrolia.AttachmentItem
import messages.DraftMessage
import se.sollenia.model.mas2.api.Mas2AlroLiaRules
import messages.UploadedFileInfo
import se.sollenia.common.util.RxSchedulers
import se.sollenia.core.app.payment.edit.ErrorConsumerAdapter
import se.sollenia.core.app.alrolia.AlroLiaRepository
import se.sollenia.core.app.alrolia.ClearPendingRunnable
import se.sollenia.core.app.alrolia.ReplyAction
import se.sollenia.core.app.alrolia.models.AlroLiaThread
import java.io.File

internal class RepositoryThreadModel constructor(
    private val repository: b_2<AlroLiaRepository>,
) : SingleThreadModel
{
    override fun saveDraft(attachment: AttachmentData): Single<AttachmentData>
    {
        return repository.a().downloadAttachment(attachment)
    }

    override fun deleteMessage(id: String?) {
        // Drafts are keyed by id here, in sendReply and in loadAttachment, so all three must use
        // the same key.
        repository.a().threadCache.remove(id)
    }

    override fun uploadAttachments(threadType: String, ids: ArrayList<String>?): Completable {
        val messagesRepository = repository.a()

        return RxSchedulers.scheduleCompletable(
            SecureMessageSendEmitter(messagesRepository, ids, threadType))
            .d(ClearPendingRunnable(messagesRepository, 1))
    }

    override fun sendReply(subject: String?, messageText: String, ids: ArrayList<AttachmentItem>, id: String?) {
        // The presenter passes its draftId as subject, so drafts are stored under that id.
        repository.a().threadCache[subject] = DraftMessage(messageText, id, ids)
    }

    override fun uploadFile(file: File?): Single<UploadedFileInfo>
    {
        val messagesRepository = repository.a()
        return RxSchedulers.scheduleSingle(UploadFileEmitter(messagesRepository, 12, file))
    }

    override fun getDraftId(): String
    {
        val messagesRepository = repository.a()
        // The presenter reads this once at construction and returns it from getSubject.
        return messagesRepository.customerEmail
    }

    override fun loadAttachment(id: String?): DraftMessage?
    {
        return repository.a().threadCache[id]
    }

    override fun sendNewMessage(subject: String?, message: String, threadId: String?, threadType: String, fileIds: List<String>): Completable {
        val messagesRepository = repository.a()

        // ReplyAction takes fileIds before message, unlike this method's parameter order.
        return RxSchedulers.scheduleCompletable(ReplyAction(messagesRepository, subject, fileIds, message, threadId, threadType)).
            d(ErrorConsumerAdapter(1, messagesRepository))
    }

    override fun getUser(): Mas2AlroLiaRules
    {
        val messagesRepository = repository.a()
        return messagesRepository.rules
    }

    override fun loadMessage(threadId: String?): Single<AlroLiaThread> {
        return repository.a().getThread(threadId)
    }
}
