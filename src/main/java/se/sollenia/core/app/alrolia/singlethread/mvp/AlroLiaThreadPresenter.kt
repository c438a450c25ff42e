/*
 * Presents one message thread. showFileError loads the thread through the model, rebuilds
 * messageItems with a start state for each message and hands them to the view; showMessage,
 * showSendSuccess and getAttachmentCount later read or patch that same list. Each Rx call routes
 * success to a view method and errors to RxErrorUtils plus a view error method, and is tied to the
 * view's lifetime with addTo(whileAttached()). threadType is only set when a thread loads, so
 * showSendSuccess needs a successful showFileError first. The session is fetched again on each use
 * rather than stored.
 */
package se.sollenia.core.app.alrolia.singlethread.mvp

import io.reactivex.functions.Consumer
import alrolia.AttachmentItem
import alrolia.MessageItem
import java.io.File
import kotlinx.coroutines.internal.addTo
import kotlinx.coroutines.internal.whileAttached
import alrolia.AttachmentData
import messages.DraftMessage
import se.sollenia.model.mas2.api.Mas2AlroLiaRules
import app.presenter.MvpPresenter
import app.alrolia.ui.AlroLiaThreadResponse
import se.sollenia.analytics.trackers.AlroLiaAnalytics
import se.sollenia.common.util.RxErrorUtils
import se.sollenia.core.app.payment.add.AnalyticsTrackingRunnable
import se.sollenia.core.app.alrolia.models.ThreadType
import se.sollenia.core.app.alrolia.singlethread.adapters.MessageState
import usecase.GetSessionUseCase

internal class AlroLiaThreadPresenter constructor(
    model: SingleThreadModel,
    private val getSession: GetSessionUseCase,
) : MvpPresenter<SingleThreadView, SingleThreadModel>(model), SingleThreadPresenter
{

    // One MessageItem per thread message, in thread order; it is cleared and refilled on each load
    // and edited in place by showMessage.
    internal val messageItems = arrayListOf<MessageItem>()
    private val user: Mas2AlroLiaRules

    private val threadId: String

    // Assigned only in showFileError's success callback; reading it earlier throws
    // UninitializedPropertyAccessException.
    lateinit var threadType: ThreadType

    init
    {
        // user and threadId are read from the model once, at construction; getSubject returns this
        // threadId.
        user = model.getUser()
        threadId = model.getDraftId()
    }

    override fun showMessage(item: MessageItem) {
        // Expects an item with the same guid to be in the list already, and swaps the new item
        // into that position.
        messageItems[messageItems.indexOfFirst { it.message.guid == item.message.guid }] = item
        view.showAttachments(messageItems)
    }

    override fun showAttachment(item: AttachmentItem)
    {
        model.saveDraft(item.attachment)
            .subscribe(
                Consumer<AttachmentData> {
                    view.showDraft(it)
                },
                Consumer {
                    RxErrorUtils.handleError(it)
                    view.showAttachmentError(it, item)
                }
            )
            .addTo(whileAttached())
    }

    override fun showSendSuccess()
    {
        val session = getSession()!!
        // Needs a non-null session. Keeps guids of messages that are neither by the current user
        // nor read: for own, read and unread-from-others messages, only the third guid is kept.
        val ids = messageItems.filter { !(it.message.author.isCurrentUser(session) || it.message.isRead(session)) }.map { it.message.guid }

        // With nothing unread from others, no upload is started.
        if (ids.isEmpty()) return

        // On completion AnalyticsTrackingRunnable runs with this presenter, the session and 1;
        // errors go to view.showSendError.
        model.uploadAttachments(threadType.toString(), ids.toCollection(arrayListOf())).
            subscribe(AnalyticsTrackingRunnable(this, session, 1),
                Consumer{
                RxErrorUtils.handleError(it)
                view.showSendError(it)
            })
            .addTo(whileAttached())
    }

    override fun onDeleteMessage(id: String?) {
        model.deleteMessage(id)
    }

    // Index of the first unread message, or the last index when all are read.
    override fun getAttachmentCount(): Int {
        // For read, unread, unread this gives 1; for three read messages it gives 2; an empty list
        // gives -1.
        return messageItems.indexOfFirst { !it.message.isRead(getSession()) }.takeIf { it > -1 } ?: messageItems.size - 1
    }

    override fun onMessageSaved(attachment: AttachmentData) {

        // Without a local file, nothing is uploaded.
        attachment.localFile?.let { file ->
            model.uploadFile(file)
                .subscribe(Consumer {
                    view.showThread(it)
                }, Consumer {
                    RxErrorUtils.handleError(it)
                    view.showFileUploadError(attachment.localFile as File, it)
                })
                .addTo(whileAttached())
        }
    }

    override fun getSubject(): String = threadId

    override fun onSendReply(draftId: String?, messageText: String, ids: ArrayList<AttachmentItem>, id: String?) {
        model.sendReply(draftId, messageText, ids, id)
    }

    override fun onSend(
        message: String,
        selectedAttachments: List<AttachmentData>?,
        subject: String?,
        threadId: String?,
        threadType: String,
        emailNotificationsState: AlroLiaAnalytics.EmailNotificationState
    ) {
        // A null selection sends an empty id list; attachments without an id are left out of ids
        // but stay in the list passed on for analytics.
        val attachments = selectedAttachments?.toList()
        val ids = attachments?.mapNotNull { it.id } ?: emptyList()

        model.sendNewMessage(subject, message, threadId, threadType, ids)
            .subscribe(
                SendReplyCompletion(this, emailNotificationsState, message, attachments),
                Consumer { error ->
                    view.showUploadError(error)
                    AlroLiaAnalytics.trackError(error, AlroLiaAnalytics.SecureMessageType.REPLY)
                    RxErrorUtils.handleError(error)
                }
            )
            .addTo(whileAttached())
    }

    override fun getAttachment(id: String?): DraftMessage? {
        return model.loadAttachment(id)
    }

    override fun getUser(): Mas2AlroLiaRules {
        return this.user
    }

    override fun showFileError(id: String?)
    {
        model.loadMessage(id)
            .subscribe(Consumer { thread ->
                messageItems.clear()
                this.threadType = thread.type
                val state = thread.messages
                state.forEachIndexed { index, item ->
                    val isIncoming = item.isRead(getSession())
                    val isFromMeOutgoing = item.author.isCurrentUser(getSession())
                    val isLast = index == (state.size - 1)
                    // For four read messages this gives collapsed, collapsed, collapsed, expanded.
                    val isOpenThread = isFromMeOutgoing || isIncoming

                    // Unread messages from others and the last message start expanded.
                    val defaultState = if (!isOpenThread || isLast) MessageState.EXPANDED else MessageState.COLLAPSED

                    messageItems.add(MessageItem(item, defaultState))
                }

                // The view gets a copy of the items, so later edits to messageItems do not reach
                // it, along with the name of the member who is the current user, or null.
                view.showUser(
                    AlroLiaThreadResponse(
                        messageItems.toList(),
                        thread.status,
                        thread.members.firstOrNull { it.user.isCurrentUser(getSession()) }?.name,
                        thread.type,
                        thread.subject,
                        thread.caseNumber,
                        thread.isHiddenIdentity
                    )
                )

            }, Consumer {
                view.showError(it)
                RxErrorUtils.handleError(it)
            })
            .addTo(whileAttached())
    }

    companion object
    {
        const val defaultIndex = 0
    }
}
