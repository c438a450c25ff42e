/*
 * Implements SingleThreadModel over an AlroLiaRepository, fetched from the LazyRepository on every
 * call. Sending and uploading are wrapped in RxSchedulers emitters, and both send paths clear
 * pending state with ClearPendingRunnable only after they complete. Drafts live in the
 * repository's threadCache under a string key: sendReply writes, loadAttachment reads and
 * deleteMessage removes.
 */
package se.sollenia.core.app.alrolia.singlethread.mvp

import callables.UploadFileEmitter
import support.lazy.LazyRepository
import app.alrolia.work.SecureMessageSendEmitter
import io.reactivex.Completable
import io.reactivex.Single
import alrolia.AttachmentData
import alrolia.AttachmentItem
import messages.DraftMessage
import se.sollenia.model.mas2.api.Mas2AlroLiaRules
import messages.UploadedFileInfo
import se.sollenia.common.util.RxSchedulers
import se.sollenia.core.app.alrolia.AlroLiaRepository
import se.sollenia.core.app.alrolia.ClearPendingRunnable
import se.sollenia.core.app.alrolia.ReplyAction
import se.sollenia.core.app.alrolia.models.AlroLiaThread
import java.io.File

internal class RepositoryThreadModel constructor(
    private val repository: LazyRepository<AlroLiaRepository>,
) : SingleThreadModel
{
    override fun saveDraft(attachment: AttachmentData): Single<AttachmentData>
    {
        // Returns the repository's download Single unchanged.
        return repository.get().downloadAttachment(attachment)
    }

    override fun deleteMessage(id: String?) {
        repository.get().threadCache.remove(id)
    }

    override fun uploadAttachments(threadType: String, ids: ArrayList<String>?): Completable {
        val messagesRepository = repository.get()

        // The ids and thread type go to SecureMessageSendEmitter; an error skips the
        // ClearPendingRunnable step.
        return RxSchedulers.scheduleCompletable(
            SecureMessageSendEmitter(messagesRepository, ids, threadType))
            .doOnComplete(ClearPendingRunnable(messagesRepository, 1))
    }

    override fun sendReply(subject: String?, messageText: String, ids: ArrayList<AttachmentItem>, id: String?) {
        // Stores or overwrites a draft under the given key; loadAttachment with the same key
        // returns it.
        repository.get().threadCache[subject] = DraftMessage(messageText, id, ids)
    }

    override fun uploadFile(file: File?): Single<UploadedFileInfo>
    {
        val messagesRepository = repository.get()
        // The file may be null and is passed on as is.
        return RxSchedulers.scheduleSingle(UploadFileEmitter(messagesRepository, 12, file))
    }

    override fun getDraftId(): String
    {
        val messagesRepository = repository.get()
        // The presenter uses this customerEmail value as its threadId and subject.
        return messagesRepository.customerEmail
    }

    override fun loadAttachment(id: String?): DraftMessage?
    {
        return repository.get().threadCache[id]
    }

    override fun sendNewMessage(subject: String?, message: String, threadId: String, threadType: String, fileIds: List<String>): Completable {
        val messagesRepository = repository.get()

        // Same pattern as uploadAttachments: the reply is scheduled, then pending state is cleared
        // once it completes.
        return RxSchedulers.scheduleCompletable(ReplyAction(messagesRepository, subject, fileIds, message, threadId, threadType)).
            doOnComplete(ClearPendingRunnable(messagesRepository, 1))
    }

    override fun getUser(): Mas2AlroLiaRules
    {
        val messagesRepository = repository.get()
        return messagesRepository.rules
    }

    override fun loadMessage(threadId: String?): Single<AlroLiaThread> {
        return repository.get().getThread(threadId)
    }
}
