package se.sollenia.model.mas2.adapter

import android.content.Context
import api.requests.AttachmentRequest
import api.requests.CreateThreadRequest
import api.requests.ThreadRequest
import api.requests.UpdateMessageStatusRequest
import api.requests.UploadFileRequest
import api.requests.ReplyMessageRequest as ApiReplyMessageRequest
import app.ui.binding.AppDependencies
import app.core.BackendProvider
import dispatch.DispatchEvent
import dispatch.DispatchState
import dispatch.KeyedEvent
import events.ErrorEvent
import logout.LogoutReason
import se.sollenia.model.framework.SignalError
import se.sollenia.model.mas.adapter.model.MasErrorCode
import messages.SendMessageRequest
import messages.ReplyMessageRequest
import messages.SignatureRequest
import api.requests.AlroLiaCategoriesResponse
import api.requests.CustomerEmailResponse
import api.requests.RulesResponse
import api.requests.ThreadResponse
import api.requests.ThreadsResponse
import api.requests.UnreadCountResponse
import se.sollenia.model.mas2.api.Mas2AlroLiaAttachment
import se.sollenia.model.mas2.api.Mas2AlroLiaBaseResponse
import se.sollenia.model.mas2.api.Mas2AlroLiaCreateThreadReqD
import se.sollenia.model.mas2.api.Mas2AlroLiaError
import se.sollenia.model.mas2.api.Mas2AlroLiaReplyReqD
import se.sollenia.model.mas2.api.Mas2AlroLiaUpdateStatusReqD
import se.sollenia.model.mas2.api.Mas2AlroLiaUploadFileReqD
import api.requests.BaseErrorResponse
import api.requests.DownloadFileResponse
import api.requests.BaseResponse
import api.requests.UpdateMessageStatusResponse
import api.requests.AlroLiaUploadFileResponse
import java.io.File
import java.util.LinkedList

class AlroLiaManager(context: Context, 
                            val client: BackendProvider) {

    /**
     * Pending events in arrival order; an event leaves only once dispatchOne handles it.
     */
    val eventQueue = LinkedList<DispatchEvent>()
    /**
     * Listeners keyed by subscriber index; responses find their listener through their client
     * field.
     */
    val subscribers = mutableMapOf<Int, BaseAttachmentListener>()
    val managerState = Mas2Adapter()
    val dispatchHandler = AlroLiaSignalRelay(this)
    val idleState = DispatchState(0, 1, "idle")
    var currentState = idleState
    val secureAdapter = client.getSessionAdapter()
    /**
     * Until this is set, postEvent only queues and nothing is dispatched.
     */
    var isReady = false
    var subscriberId = 0
    /**
     * Reentrancy guard: a callback that posts an event during dispatch only queues it, and the
     * running loop picks it up on its next round.
     */
    var dispatching = false

    // Builds the error for a failed call, or returns null when the call succeeded.
    fun buildError(signalError: SignalError?, i: Int, response: Mas2AlroLiaBaseResponse?): Mas2AlroLiaError? {
        val error = Mas2AlroLiaError()
        // A call counts as successful only with no signal error and a status from 200 to 299
        // inclusive: 204 gives null, 301 or 404 gives an error.
        if (signalError != null || i !in 200..299) {
            error.setStatus(signalError, i)
            if (error.errorCode == MasErrorCode.invalidSession) {
                // An invalid-session error logs out only when the session already reports itself
                // inactive, so an active session survives this error.
                if (!client.getSessionRepository().isSessionActive()) {
                    client.getSessionRepository().triggerLogout(LogoutReason.fromError(error), false)
                }
            }
            return error
        }
        return null
    }

    // Runs up to the current state's count of passes over the queue; each pass stops at the first event that is handled.
    fun dispatchEvents() {

        // Events posted before readiness stay queued until a later call finds isReady true.
        if (!isReady) return
        if (dispatching) return

        // Each round removes at most one event, so the loop repeats until a round handles nothing.
        // With three handled events queued, that is three rounds plus a fourth that finds nothing
        // and exits.
        while (true) {

            dispatching = true

            // The pass count is read once per round, so a state change made by a handler takes
            // effect from the next round.
            val rounds = currentState.passes
            var dispatched = DispatchResult.noDispatch

            for (i in 1..rounds) {
                if (dispatched != DispatchResult.noDispatch) break
                // Each pass restarts at the head, so an event that was skipped is retried first.
                val iterator = eventQueue.listIterator()
                while (iterator.hasNext()) {
                    val event = iterator.next()
                    val dispatchRes = dispatchOne(event)
                    // A deferred event stops the pass and stays queued.
                    if (dispatchRes == DispatchResult.deferred) {
                        dispatched = DispatchResult.deferred
                        break
                    }
                    dispatched = dispatchRes
                    if (dispatchRes == DispatchResult.dispatched ||
                        dispatchRes == DispatchResult.suspended
                    ) {
                        // Removing through the list while the iterator is open is only safe
                        // because the break follows at once and the iterator is not used again.
                        eventQueue.remove(event)
                        break
                    }
                }
            }

            // This exit leaves dispatching set, so later postEvent calls only queue until the flag
            // is cleared.
            if (dispatched == DispatchResult.suspended) break
            dispatching = false

            // Nothing was handled in this round, which also covers an empty queue; rounds stop
            // here.
            if (dispatched == DispatchResult.noDispatch) break

        }

    }

    private fun dispatchOne(event: DispatchEvent): DispatchResult {

        var dispatchRes = DispatchResult.noDispatch

        // Only a state whose mode is 0 allows dispatch; otherwise every event stays queued and the
        // round reports noDispatch.
        if (currentState.id != 0) {
            return DispatchResult.noDispatch
        }

        val event_type = event.type
        val relay = dispatchHandler
        val idle = idleState

        // Types 0 to 10 come from EventForwarder and must be KeyedEvent, or the cast throws. Types
        // 11 to 21 carry backend responses. An event whose type has no branch here keeps
        // noDispatch, stays queued and is skipped on every pass.
        when (event_type) {

            0 -> {
                // When the relay has no sender the event is still marked dispatched and removed,
                // so it is dropped rather than retried.
                relay.sender?.onCountChange((event as KeyedEvent).key)
                currentState = idle
                dispatchRes = DispatchResult.dispatched
            }
            1 -> {
                relay.sender?.fetchCustomerEmail((event as KeyedEvent).key)
                currentState = idle
                dispatchRes = DispatchResult.dispatched
            }

            2 -> {
                val obj = event.payload
                val key = (event as KeyedEvent).key
                relay.sender?.sendThread(ThreadRequest(obj as String, key))
                currentState = idle
                dispatchRes = DispatchResult.dispatched
            }
            3 -> {
                relay.sender?.fetchThreads((event as KeyedEvent).key)
                currentState = idle
                dispatchRes = DispatchResult.dispatched
            }
            4 -> {
                val obj = event.payload
                var body = Mas2AlroLiaUpdateStatusReqD()
                body.messageGuids = (obj as SignatureRequest).messageIds
                body.isRead = obj.isRead
                relay.sender?.sendUpdateMessageStatus(UpdateMessageStatusRequest(body, (event as KeyedEvent).key))
                currentState = idle
                dispatchRes = DispatchResult.dispatched
            }

            5 -> {
                val obj = event.payload
                var body = Mas2AlroLiaReplyReqD()
                body.subject = (obj as ReplyMessageRequest).subject
                body.body = obj.message
                body.threadGuid = obj.threadId
                body.threadType = obj.threadType
                body.attachmentIds = obj.fileIds
                relay.sender?.sendReplyMessage(ApiReplyMessageRequest(body, (event as KeyedEvent).key))
                currentState = idle
                dispatchRes = DispatchResult.dispatched
            }
            6 -> {
                val obj = event.payload as Mas2AlroLiaAttachment
                val key = (event as KeyedEvent).key
                relay.sender?.sendAttachment(AttachmentRequest(obj.id, obj, key))
                currentState = idle
                dispatchRes = DispatchResult.dispatched
            }

            7 -> {
                val file = event.payload as Any
                var body = Mas2AlroLiaUploadFileReqD()
                body.file = file as java.io.File
                val key = (event as KeyedEvent).key
                relay.sender?.sendUploadFile(UploadFileRequest(body, file, key))
                currentState = idle
                dispatchRes = DispatchResult.dispatched
            }
            8 -> {
                relay.sender?.fetchRules((event as KeyedEvent).key)
                currentState = idle
                dispatchRes = DispatchResult.dispatched
            }
            9 -> {
                relay.sender?.onCountChange((event as KeyedEvent).key)
                currentState = idle
                dispatchRes = DispatchResult.dispatched
            }
            10 -> {
                val obj = event.payload
                var body = Mas2AlroLiaCreateThreadReqD()
                body.objectReference = (obj as SendMessageRequest).objectReference
                body.queue = obj.queue
                body.body = obj.message
                body.subject = obj.subject
                body.attachmentIds = obj.fileIds
                val key = (event as KeyedEvent).key
                relay.sender?.sendCreateThread(CreateThreadRequest(body, key))
                currentState = idle
                dispatchRes = DispatchResult.dispatched
            }
            // Each response branch resolves its own error and reaches the listener only if its
            // client is still subscribed. A response for a removed subscriber is consumed and
            // discarded.
            11 -> {
                var obj = event.payload
                var response = obj as CustomerEmailResponse
                var error = buildError(response.error, response.statusCode, response.data)
                var baseAttachmentListener = subscribers.get(response.client)
                if (baseAttachmentListener != null) {
                    var data = response.data?.d
                    baseAttachmentListener.opposite?.onCustomerEmailReceived(ErrorEvent(data, 15, error))
                }
                currentState = idle
                dispatchRes = DispatchResult.dispatched
            }

            12 -> {
                var obj = event.payload
                var response = obj as UnreadCountResponse
                var signalError = response.error
                // Unlike the other responses, this error is built without buildError, so an
                // invalid-session code here never triggers a logout.
                var error = if (signalError != null || response.statusCode !in 200..299) {
                    var statusError = Mas2AlroLiaError()
                    statusError.setStatus(response.error, response.statusCode)
                    statusError
                } else {
                    // The cast of null always yields null, so a successful count passes a null
                    // error.
                    null as? Mas2AlroLiaError
                }
                var baseAttachmentListener = subscribers.get(response.client)
                if (baseAttachmentListener != null) {
                    var data = response.data?.d
                    baseAttachmentListener.opposite?.onUnreadCountReceived(androidx.compose.material.ripple.MasResult(data, 12, error))
                }
                currentState = idle
                dispatchRes = DispatchResult.dispatched
            }

            13 -> {
                var obj = event.payload
                var response = obj as ThreadResponse
                var error = buildError(response.error, response.statusCode, response.data)
                var baseAttachmentListener = subscribers.get(response.client)
                if (baseAttachmentListener != null) {
                    var data = response.data?.d
                    baseAttachmentListener.opposite?.onThreadReceived(androidx.appcompat.widget.BackendResult(data, 22, error))
                }
                currentState = idle
                dispatchRes = DispatchResult.dispatched
            }

            14 -> {
                var obj = event.payload
                var response = obj as ThreadsResponse
                var error = buildError(response.error, response.statusCode, response.data)
                var baseAttachmentListener = subscribers.get(response.client)
                if (baseAttachmentListener != null) {
                    var data = response.data?.d
                    baseAttachmentListener.opposite?.onThreadsReceived(ErrorEvent(data, 16, error))
                }
                currentState = idle
                dispatchRes = DispatchResult.dispatched
            }

            15 -> {
                val obj = event.payload
                val response = obj as UpdateMessageStatusResponse
                val error = buildError(response.error, response.statusCode, response.errorRsp)
                val baseAttachmentListener = subscribers[response.client]

                if (baseAttachmentListener != null) {
                    baseAttachmentListener.opposite?.onStatusUpdateError(error)
                }
                currentState = idle
                dispatchRes = DispatchResult.dispatched
            }

            16 -> {
                val obj = event.payload
                val response = obj as BaseResponse
                val error = buildError(response.error, response.statusCode, response.errorRsp)
                val baseAttachmentListener = subscribers[response.client]

                if (baseAttachmentListener != null) {
                    baseAttachmentListener.opposite?.onReplyError(error)
                }
                currentState = idle
                dispatchRes = DispatchResult.dispatched
            }

            17 -> {
                var obj = event.payload
                val response = obj as DownloadFileResponse
                val error = buildError(response.error, response.statusCode, response.data)
                val baseAttachmentListener = subscribers[response.client]

                if (baseAttachmentListener != null) {
                    val content = response.data?.d
                    val fileEntry = response.attachment
                    baseAttachmentListener.opposite?.onFileDownloaded(androidx.compose.ui.text.platform.BackendTripleResult(content, fileEntry, error))
                }
                currentState = idle
                dispatchRes = DispatchResult.dispatched
            }

            18 -> {
                var receivedObj = event.payload
                var response = receivedObj as AlroLiaUploadFileResponse
                var error = buildError(response.error, response.statusCode, response.data)
                var baseAttach = subscribers.get(response.client)
                if (baseAttach != null) {
                    var uploadFileData = response.data?.d
                    var localFile = response.file
                    baseAttach.opposite?.onFileUploaded(androidx.viewpager2.widget.MasTripleResult(uploadFileData, localFile, error))
                }
                currentState = idle
                dispatchRes = DispatchResult.dispatched
            }

            19 -> {
                var obj = event.payload
                val response = obj as RulesResponse
                val error = buildError(response.error, response.statusCode, response.data)
                val baseAttachmentListener = subscribers[response.client]

                if (baseAttachmentListener != null) {
                    val rules = response.data?.d
                    baseAttachmentListener.opposite?.onRulesReceived(androidx.compose.material.ripple.MasResult(rules, 11, error))
                }
                currentState = idle
                dispatchRes = DispatchResult.dispatched
            }

            20 -> {
                var obj = event.payload
                val response = obj as AlroLiaCategoriesResponse
                val error = buildError(response.error, response.statusCode, response.data)
                val baseAttachmentListener = subscribers[response.client]

                if (baseAttachmentListener != null) {
                    val threadCategories = response.data?.d
                    baseAttachmentListener.opposite?.onCategoriesReceived(androidx.appcompat.widget.BackendResult(threadCategories, 21, error))
                }
                currentState = idle
                dispatchRes = DispatchResult.dispatched
            }

            21 -> {
                var obj = event.payload
                val response = obj as BaseErrorResponse
                val error = buildError(response.error, response.statusCode, response.errorRsp)
                val baseAttachmentListener = subscribers[response.client]

                if (baseAttachmentListener != null) {
                    baseAttachmentListener.opposite?.onSendError(error)
                }
                currentState = idle
                dispatchRes = DispatchResult.dispatched
            }
        }

        return dispatchRes

    }

    /**
     * Turns listener calls into queued events under this forwarder's index. Each type code sent
     * here must match a branch in dispatchOne: showDialog sends 10 for thread creation,
     * showSignature 4 for a status update, showAttachmentState 5 for a reply, and showFile 7 for
     * an upload.
     */
    inner class EventForwarder : BaseAttachmentListener() {

        override fun showProgress() {
            this@AlroLiaManager.postEvent(KeyedEvent(null, index, 8))
        }

        override fun showContent() {
            this@AlroLiaManager.postEvent(KeyedEvent(null, index, 3))
        }

        override fun hideProgress() {
            this@AlroLiaManager.postEvent(KeyedEvent(null, index, 0))
        }

        override fun showEmptyState() {
            this@AlroLiaManager.postEvent(KeyedEvent(null, index, 1))
        }

        override fun showTitle(str: String) {
            this@AlroLiaManager.postEvent(KeyedEvent(str, index, 2))
        }

        override fun showDialog(obj: SendMessageRequest) {
            this@AlroLiaManager.postEvent(KeyedEvent(obj, index, 10))
        }

        override fun showSignature(obj: SignatureRequest) {
            this@AlroLiaManager.postEvent(KeyedEvent(obj, index, 4))
        }

        override fun showAttachment(obj: Mas2AlroLiaAttachment) {
            this@AlroLiaManager.postEvent(KeyedEvent(obj, index, 6))
        }

        override fun showAttachmentState(obj: ReplyMessageRequest) {
            this@AlroLiaManager.postEvent(KeyedEvent(obj, index, 5))
        }

        override fun showFile(obj: File) {
            this@AlroLiaManager.postEvent(KeyedEvent(obj, index, 7))
        }

        /**
         * Removal happens at once, not through the queue. Events this forwarder already queued are
         * still sent, since types 0 to 10 never consult subscribers, but later responses for this
         * index are dropped.
         */
        override fun clearState() {
            subscribers.remove(index)
        }
    }

    /**
     * The event is always queued first, and dispatch runs only if it is ready and not already
     * running; otherwise the event waits for the next dispatchEvents call.
     */
    fun postEvent(event: DispatchEvent) {
        eventQueue.add(event)
        dispatchEvents()
    }

    enum class DispatchResult { dispatched, noDispatch, deferred, suspended }
}
