package se.sollenia.model.mas.adapter

import buntstate.AttestCounts
import buntstate.AttestOverviewData
import buntstate.Bunt
import dispatch.DispatchEvent
import dispatch.DispatchState
import dispatch.DispatchUtils
import dispatch.KeyedEvent
import dispatch.ListenerSubscription
import java.util.LinkedList
import request.AttestFilesReq
import request.SendFilesReq
import app.mas.request.BundleExecutionResponse
import app.mas.request.ExecutePaymentResponse
import app.mas.request.SignResponse
import app.mas.request.Tabort11FilerftgResponse
import response.UpdateAttestTaskResponse
import response.UpdateTaskResponse
import app.mas.request.Utfor11Buntattfilftg01Response
import app.mas.request.Utfor11Buntftg01Response
import app.mas.request.Utfor11Buntskickafilftg01Response
import app.mas.request.Utfor11BuntskickaisofilftgResponse
import mas.presentation.ListResult
import se.sollenia.core.app.main.AbstractBankActivity
import se.sollenia.model.framework.SignalError
import se.sollenia.model.framework.SignalErrorCode
import se.sollenia.model.mas.adapter.bunt.IkfBunt
import se.sollenia.model.mas.adapter.bunt.IkpBunt
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.model.MasErrorChecker
import se.sollenia.model.mas.adapter.task.IkfRegistrar
import se.sollenia.model.mas.adapter.task.IkpTaskEInvoice
import se.sollenia.model.mas.adapter.task.MasFile
import se.sollenia.model.mas.api.Kolla11Bunt01RspD

// Members used here but declared in other parts of the class:
// fun failTask(error: MasError?)
// fun setCurrentId(id: Int)
// fun resetViews()
// fun sendFiles()
// fun setEInvoices(invoices: ArrayList<IkpTaskEInvoice>)
// fun signFiles(id: Int)
// fun handleError(error: SignalError?, data: Any?, status: String, statusMessage: String, requestId: String, flag: Boolean)
// fun handleUtforError(error: SignalError?, data: Utfor11Bunt01RspD?, status: String, statusMessage: String, requestId: String, flag: Boolean)
// fun sendEgfaktura(invoice: IkpTaskEInvoice, id: Int)
// fun drainEventQueue()
class BuntAdapter(
    val maxRetries: Int,
    val retryDelayMs: Int,
    val dispatchPolicy: MasSimpleAdapter,
    val emptyAdapter: MasEmptyAdapter,
    val errorFactory: MasErrorFactory,
    val clearedState: DispatchState,
    val attestWaitState: DispatchState,
    val doneState: DispatchState,
    val finishState: DispatchState
) : MasServiceFacade {

    var lastResponse: Kolla11Bunt01RspD? = null
    var attest: Boolean = false
    var registrar: IkfRegistrar? = null
    var files: List<MasFile>? = null
    var fileBased: Boolean = false
    var currentError: MasError? = null
    var currentRequest: AttestOverviewData? = null
    var currentState: Int = 0
    var lastError: MasError? = null
    var activeTask: Bunt? = null
    var attestError: MasError? = null
    var transientIkfBunt: IkfBunt? = null
    var ikpBunt: IkpBunt? = null
    var pendingCount: Int = 0
    var ikfRegistrar: IkfRegistrar? = null
    var cachedError: MasError? = null
    /**
     * Must be assigned before any response handler runs, because the delete and update handlers
     * reset it.
     */
    lateinit var requestState: AttestCounts
    val orderIds = ArrayList<String>()
    val pendingEvents = LinkedList<DispatchEvent>()
    val attestCallbacks = LinkedHashMap<Int, AttestListenerRef>()
    /**
     * Keyed by the callbackId carried in responses. LinkedHashMap keeps registration order.
     */
    val callbacks = LinkedHashMap<Int, TaskListenerRef>()
    /**
     * Every handler sets nextState before returning. Reading it before any handler has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var nextState: DispatchState

    /**
     * Every handler shown returns dispatched.
     */
    enum class DispatchResult {
        dispatched, noDispatch, deferred, suspended
    }

    /**
     * Handles the response of a file deletion and reports the deleted and the
     * not deleted files to the waiting listener.
     */
    fun handleDeleteFilesResponse(event: DispatchEvent): DispatchResult {
        val response = event.payload as Tabort11FilerftgResponse
        currentError = null
        // On an error both lists stay empty, so the listener receives the error together with two
        // empty lists.
        val deleted = ArrayList<String?>()
        val notDeleted = ArrayList<String?>()
        val data = response.data
        if (MasErrorChecker.isError(response.error, data?.service?.resultInfo, data?.errorInfo, response.status)) {
            val errorData = response.data
            currentError = errorFactory.create(
                response.error,
                errorData?.service?.resultInfo,
                errorData?.errorInfo,
                response.status,
                response.statusMessage,
                response.requestId
            )
        } else {
            // The success path requires data.service.vodb to be present. Either list may be null,
            // and a null list leaves its result list empty.
            if (response.data!!.service!!.vodb!!.deleted != null) {
                for (item in response.data!!.service!!.vodb!!.deleted!!) {
                    deleted.add(item.fileId)
                }
            }
            if (response.data!!.service!!.vodb!!.notDeleted != null) {
                for (item in response.data!!.service!!.vodb!!.notDeleted!!) {
                    notDeleted.add(item.fileId)
                }
            }
        }
        // Request, task and counts are cleared before the listener runs. A listener that starts a
        // new request therefore sees fresh state. The state is reset even when no listener is
        // registered.
        currentRequest = null
        activeTask = null
        val counts = requestState
        counts.reset()
        counts.attested = 0
        counts.pending = 0
        counts.completed = false
        resetViews()
        // If no listener is registered for the callbackId, the result is dropped. The handler
        // still moves to doneState.
        val ref = callbacks[response.callbackId]
        if (ref != null) {
            val error = currentError
            val listener = ref.listener
            if (listener != null) {
                listener.onFilesDeleted(ListResult(error, deleted, notDeleted, 1))
            }
        }
        nextState = doneState
        return DispatchResult.dispatched
    }

    override fun removeBuntListener(opposite: AccountEventAdapter) {
        DispatchUtils.dispatch(opposite)
    }

    /**
     * Handles the response of an attest task update. An error without a code,
     * or with the code PCB03A3, is not reported.
     */
    fun handleUpdateAttestTaskResponse(event: DispatchEvent): DispatchResult {
        val response = event.payload as UpdateAttestTaskResponse
        currentError = null
        val data = response.data
        if (MasErrorChecker.isError(response.error, data?.service?.resultInfo, data?.errorInfo, response.status)) {
            val errorData = response.data
            val error = errorFactory.create(
                response.error,
                errorData?.service?.resultInfo,
                errorData?.errorInfo,
                response.status,
                response.statusMessage,
                response.requestId
            )
            currentError = error
            val code = error!!.code?.trim()
            // The code is trimmed first, so a null, blank or "PCB03A3" code (with or without
            // surrounding spaces) clears the error and the listener is told the update succeeded.
            if (code.isNullOrEmpty() || code == "PCB03A3") {
                currentError = null
            }
        }
        // Unlike the delete and task-update handlers, activeTask is kept here. Only the request
        // and the counts are reset.
        currentRequest = null
        val counts = requestState
        counts.attested = 0
        counts.pending = 0
        counts.completed = false
        resetViews()
        // Attest updates are looked up in attestCallbacks. Deletes and task updates use callbacks.
        val ref = attestCallbacks[response.callbackId]
        if (ref != null) {
            val error = currentError
            val listener = ref.listener
            if (listener != null) {
                listener.onAttestTaskUpdated(error)
            }
        }
        nextState = doneState
        return DispatchResult.dispatched
    }

    override fun removeAccountListener(opposite: AbstractTaskPresenter) {
        DispatchUtils.dispatch(opposite)
    }

    /**
     * Handles the response of a task update.
     */
    fun handleUpdateTaskResponse(event: DispatchEvent): DispatchResult {
        val response = event.payload as UpdateTaskResponse
        currentError = null
        val data = response.data
        if (MasErrorChecker.isError(response.error, data?.service?.resultInfo, data?.errorInfo, response.status)) {
            val errorData = response.data
            currentError = errorFactory.create(
                response.error,
                errorData?.service?.resultInfo,
                errorData?.errorInfo,
                response.status,
                response.statusMessage,
                response.requestId
            )
        }
        activeTask = null
        requestState.reset()
        resetViews()
        val ref = callbacks[response.callbackId]
        if (ref != null) {
            val error = currentError
            // If resolve() yields null, nothing is reported, but the state has already been reset.
            val listener = ref.resolve() as TaskListener?
            if (listener != null) {
                listener.onTasksUpdated(error)
            }
        }
        nextState = doneState
        return DispatchResult.dispatched
    }

    override fun setActivityListener(callback: AbstractBankActivity.RolePickCallback) {
        DispatchUtils.dispatch(emptyAdapter)
    }

    /**
     * Sends the selected e-invoices of the active bunt, or reports an error
     * when there is no active bunt.
     */
    fun handleEInvoiceSend(event: DispatchEvent): DispatchResult {
        currentState = retryDelayMs
        val invoice = activeTask
        // With no active bunt nothing is sent. The listener receives an unknown-code error through
        // onLoginError, and the handler still moves to finishState.
        if (invoice == null) {
            val error = SignalError().also {
                it.setCode(SignalErrorCode.unknown)
                it.setMessage("Det gick inte att skicka dina e-fakturor. Försök igen.")
            }
            val adapter = callbacks[(event as KeyedEvent).key]
            if (adapter != null) {
                val masError = MasErrorChecker.fromSignalError(error)
                val listener = adapter.resolve() as TaskListener?
                if (listener != null) {
                    listener.onLoginError(masError)
                }
            }
        } else {
            // The active task must be an IkpBunt here; any other Bunt makes the cast throw.
            val iKPBunt = invoice as IkpBunt
            val ordered = ArrayList<IkpTaskEInvoice>()
            // The result follows the order of orderIds, not the bunt's own list. Ids with no
            // matching invoice are skipped, and an id listed twice adds its invoice twice.
            // Example: orderIds [b, a] and bunt invoices [a, b, c] give [b, a].
            for (id in orderIds) {
                for (eInvoice in iKPBunt.eInvoices) {
                    if (id == eInvoice.getId()) {
                        ordered.add(eInvoice)
                    }
                }
            }
            // The selection is cleared before sending, so the next send starts from an empty list.
            // In the no-bunt branch orderIds is left as it was.
            orderIds.clear()
            setEInvoices(ordered)
            // Only the first invoice in the ordered list is passed on here. At least one id in
            // orderIds must match an invoice of the bunt, otherwise ordered[0] throws
            // IndexOutOfBoundsException.
            sendEgfaktura(ordered[0], (event as KeyedEvent).key)
        }
        nextState = finishState
        return DispatchResult.dispatched
    }

    override fun addProfileListener(opposite: SourceEndpoint) {
        dispatchPolicy.linkOpposite(opposite, true)
    }

    /**
     * Starts the signing process.
     */
    fun startSigning(): DispatchResult {
        signFiles(1)
        nextState = clearedState
        return DispatchResult.dispatched
    }

    /**
     * Handles the sign response by failing the task with an unknown error.
     * @param event the dispatched event carrying the response
     */
    fun handleSkapaSignResponse(event: DispatchEvent): DispatchResult {
        val masResponse = event.payload as SignResponse
        // The sign response payload is not inspected. Every sign response fails the task with an
        // unknown error.
        val error = MasErrorChecker.unknownError()
        failTask(error)
        nextState = doneState
        return DispatchResult.dispatched
    }

    /**
     * Handles a registrar update: sends the files of the given registrar for attestation.
     * @param event the dispatched event carrying the registrar
     */
    fun handleRegistrarUpdate(event: DispatchEvent): DispatchResult {
        val tasks = event.payload as IkfRegistrar
        setCurrentId((event as KeyedEvent).key)
        // sendFiles takes no arguments, so fileBased, attest and the file source must be set
        // before it is called. Here the registrar is the source.
        fileBased = false
        attest = true
        registrar = tasks
        sendFiles()
        nextState = attestWaitState
        return DispatchResult.dispatched
    }

    /**
     * Handles the response of an executed bunt.
     *
     * @param event the dispatched event carrying the response
     */
    fun handleUtforBuntResponse(event: DispatchEvent): DispatchResult {
        val response = event.payload as ExecutePaymentResponse
        val error = response.error
        val data = response.data
        val status = response.status
        val statusMessage = response.statusMessage
        val requestId = response.requestId

        // All fields are passed through unchanged. The handler always ends in doneState, whatever
        // the outcome.
        handleUtforError(error, data, status, statusMessage, requestId, true)

        nextState = doneState
        return DispatchResult.dispatched
    }

    /**
     * Handles attest-files request from the caller.
     */
    fun handleAttestFilesRequest(event: DispatchEvent): DispatchResult {
        val request = event.payload as AttestFilesReq
        setCurrentId((event as KeyedEvent).key)
        // A file list is the source and attest is true. The send-files handler differs only in
        // attest being false.
        fileBased = true
        attest = true
        // Set the files that should be transferred
        files = request.files
        sendFiles()
        nextState = attestWaitState
        return DispatchResult.dispatched
    }

    /**
     * Handles a response from one of the Bunt services.
     * Extracts the error and body fields and passes them to [handleError].
     */
    fun handleBundleResponse(event: DispatchEvent): DispatchResult {
        val response = event.payload

        var data: Any? = null
        var status: String? = null
        var statusMessage: String? = null
        var requestId: String? = null
        var error: SignalError? = null

        // The payload must be one of these five types and carry status, statusMessage and
        // requestId. Any other type leaves them null, and the !! below throws. The attest-file and
        // execution responses supply data, while the others supply responseData.
        when (response) {
            is Utfor11Buntftg01Response -> {
                data = response.responseData
                status = response.status
                statusMessage = response.statusMessage
                requestId = response.requestId
                error = response.error
            }

            is Utfor11Buntskickafilftg01Response -> {
                data = response.responseData
                status = response.status
                statusMessage = response.statusMessage
                requestId = response.requestId
                error = response.error
            }

            is Utfor11Buntattfilftg01Response -> {
                data = response.data
                status = response.status
                statusMessage = response.statusMessage
                requestId = response.requestId
                error = response.error
            }

            is Utfor11BuntskickaisofilftgResponse -> {
                data = response.responseData
                status = response.status
                statusMessage = response.statusMessage
                requestId = response.requestId
                error = response.error
            }

            is BundleExecutionResponse -> {
                data = response.data
                status = response.status
                statusMessage = response.statusMessage
                requestId = response.requestId
                error = response.error
            }
        }

        handleError(error, data, status!!, statusMessage!!, requestId!!, true)

        nextState = doneState
        return DispatchResult.dispatched
    }

    /**
     * Handles send-files request from the caller.
     */
    fun handleSendFilesRequest(event: DispatchEvent): DispatchResult {
        val request = event.payload as SendFilesReq
        setCurrentId((event as KeyedEvent).key)
        fileBased = true
        attest = false
        // Set the files that should be transferred
        files = request.files
        // Start sending process
        sendFiles()
        nextState = attestWaitState
        return DispatchResult.dispatched
    }

    fun enqueueSubscription(key: Int) {
        enqueueEvent(ListenerSubscription(key, 0x4e, null))
    }

    /**
     * LinkedList.add appends at the tail, so queued events keep the order in which they were
     * enqueued.
     */
    fun enqueueEvent(event: DispatchEvent) {
        pendingEvents.add(event)
        drainEventQueue()
    }

}
