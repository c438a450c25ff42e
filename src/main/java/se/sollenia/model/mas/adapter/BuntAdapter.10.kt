package se.sollenia.model.mas.adapter

import attest.AttestCounts
import attest.AttestOverviewData
import core.AmountParser
import core.DispatchEvent
import core.DispatchState
import registry.MasRegistry
import app.mas.request.BundleExecutionResponse
import requests.Hamta01Betalning02Rsp
import requests.Hamta01Eurobetalning01Rsp
import requests.Hamta01Europabetikf01Rsp
import requests.Hamta01Euroverfor01Rsp
import app.mas.request.SkickaEgfaktura01Request
import app.mas.request.Utfor11Buntattfilftg01Response
import app.mas.request.Utfor11Buntftg01Response
import app.mas.request.Utfor11Buntskickafilftg01Response
import app.mas.request.Utfor11BuntskickaisofilftgResponse
import se.sollenia.model.framework.SignalError
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.model.MasErrorChecker
import se.sollenia.model.mas.adapter.model.SebRecipient
import se.sollenia.model.mas.adapter.model.SebRecipientType
import se.sollenia.model.mas.adapter.task.IkfTaskInternalEurTransfer
import se.sollenia.model.mas.adapter.task.IkpTaskEInvoice
import se.sollenia.model.mas.adapter.task.SebEInvoiceState
import se.sollenia.model.mas.adapter.task.SebTask
import se.sollenia.model.mas.api.Hamta01Betalning02RspD
import se.sollenia.model.mas.api.PCBW203
import se.sollenia.model.mas.api.SkickaEgfaktura01ReqD
import se.sollenia.model.mas.api.SkickaEgfaktura01_Service
import se.sollenia.model.mas.api.SkickaEgfaktura01_VODB

class BuntAdapter(
    val dispatcher: BuntSignalListener,
    val registrations: MasRegistry,
    val dataSource: BuntTaskStarter,
    val dispatcher2: BuntFileListener,
    val errorFactory: BuntEventListener,
    val waitState: DispatchState,
    val doneState: DispatchState,
    val pendingRegistrars: DispatchState,
    val pendingFilesRegistrars: DispatchState,
    val errorState: DispatchState,
    val batchLimit: Int,
    val payAction: Int,
) : MasServiceFacade {
    var attestable = false
    // Key handed to the next registered task listener
    var nextCallbackId = 0
    /**
     * Holds the error from the most recent Hamta response, or null if that response succeeded.
     */
    var lastError: MasError? = null
    var overviewData: AttestOverviewData? = null
    var selectedAction = 0
    var pendingError: MasError? = null
    var attestCounts: AttestCounts? = null
    val orderIds = ArrayList<Int>()
    lateinit var otpAdapter: BuntOtpAdapter
    val _attestApi = LinkedHashMap<Int, RequestListener>()
    /**
     * Listeners are keyed by the id given at registration, and the map keeps them in registration
     * order.
     */
    val callbacks = LinkedHashMap<Int, TaskResultListener>()
    lateinit var nextState: DispatchState

    enum class DispatchResult {
        dispatched, noDispatch, deferred, suspended
    }

    class CallbackEvent<T>(
        payload: Unit,
        type: Int,
        val callback: () -> DispatchResult,
    ) : DispatchEvent<Unit>(type, payload)

    fun handleBetalningResponse(event: DispatchEvent<*>): DispatchResult {
        val response = event.payload as Hamta01Betalning02Rsp
        var task: SebTask? = null
        /**
         * Cleared first so that an error from an earlier response is never reported with this one.
         */
        lastError = null
        if (MasErrorChecker.hasError(
                response.error,
                response.data?.service?.resultInfo,
                response.data?.errors,
                response.serviceName
            )
        ) {
            lastError = errorFactory.createError(
                response.error,
                response.data?.service?.resultInfo,
                response.data?.errors,
                response.serviceName,
                response.serviceVersion,
                response.messageId
            )
        } else {
            // A response that passes the error check must carry service, record, reference and
            // both bunt references. Any missing one throws here.
            val service = response.data!!.service!!
            val record = service.vodb!!.record!!
            task = Hamta01Betalning02RspD.createTask(record, service.serviceInfo!!.reference!!)
            val buntTask = response.buntTask
            task.buntReference = buntTask.buntReference!!
            task.orderReference = buntTask.orderReference!!
        }
        /**
         * Either lastError is set and task is null, or the reverse. If no listener is registered
         * under listenerId, the result is dropped.
         */
        callbacks[response.listenerId]?.notifyTaskError(lastError, task)
        /**
         * The dispatcher moves to doneState whether or not the response carried an error.
         */
        nextState = doneState
        return DispatchResult.dispatched
    }

    fun handleBuntResponse(event: DispatchEvent<*>): DispatchResult {
        val response = event.payload
        var data: Any?
        var error: SignalError?
        var serviceName: String?
        var serviceVersion: String?
        var messageId: String?
        if (response is Utfor11Buntftg01Response) {
            data = response.data
            serviceName = response.serviceName
            serviceVersion = response.serviceVersion
            messageId = response.messageId
            error = response.error
        } else {
            data = null
            error = null
            serviceName = null
            serviceVersion = null
            messageId = null
        }
        if (response is Utfor11Buntskickafilftg01Response) {
            data = response.data
            serviceName = response.serviceName
            serviceVersion = response.serviceVersion
            messageId = response.messageId
            error = response.error
        }
        if (response is BundleExecutionResponse) {
            data = response.data
            serviceName = response.serviceName
            serviceVersion = response.serviceVersion
            messageId = response.messageId
            error = response.error
        }
        if (response is Utfor11BuntskickaisofilftgResponse) {
            data = response.data
            serviceName = response.serviceName
            serviceVersion = response.serviceVersion
            messageId = response.messageId
            error = response.error
        }
        if (response is Utfor11Buntattfilftg01Response) {
            data = response.data
            serviceName = response.serviceName
            serviceVersion = response.serviceVersion
            messageId = response.messageId
            error = response.error
        }
        // If the payload is none of the five response types, serviceName stays null and this
        // assertion throws. A payload that matches a later type check overrides values taken from
        // an earlier one.
        handleError(error, data, serviceName!!, serviceVersion!!, messageId!!, false)
        nextState = doneState
        return DispatchResult.dispatched
    }

    override fun addCardListener(opposite: MasErrorCallback) {
        dataSource.connectOpposite(opposite, true)
    }

    fun handleEurobetalningResponse(event: DispatchEvent<*>): DispatchResult {
        val response = event.payload as Hamta01Eurobetalning01Rsp
        var task: SebTask? = null
        lastError = null
        if (MasErrorChecker.hasError(
                response.error,
                response.data?.service?.resultInfo,
                response.data?.errors,
                response.serviceName
            )
        ) {
            lastError = errorFactory.createError(
                response.error,
                response.data?.service?.resultInfo,
                response.data?.errors,
                response.serviceName,
                response.serviceVersion,
                response.messageId
            )
        } else {
            val data = response.data!!
            task = SebTask()
            task.recipient = SebRecipient()
            task.sender = SebRecipient()
            val service = data.service!!
            val record = service.vodb!!.record!!
            task.record = record
            task.sender!!.accountNumber = record.fromAccount
            task.recipient!!.accountNumber = record.toAccount
            task.currency = record.currency
            // The amount arrives as text here. handleEuroverforResponse passes record.amount to
            // applyAmount instead.
            task.amount = AmountParser.getInstance().parse(record.amountText)
            // The message lines are joined with no separator, and a missing first line counts as
            // empty. For example, "ABC", null, "DEF" gives "ABCDEF".
            task.message = record.messageLine1 ?: ""
            val messageLine2 = record.messageLine2
            if (messageLine2 != null) {
                task.message = "${task.message}$messageLine2"
            }
            val messageLine3 = record.messageLine3
            if (messageLine3 != null) {
                task.message = "${task.message}$messageLine3"
            }
            val messageLine4 = record.messageLine4
            if (messageLine4 != null) {
                task.message = "${task.message}$messageLine4"
            }
            task.paymentDate = record.paymentDate
            task.serviceReference = service.serviceInfo!!.reference!!
            val buntTask = response.buntTask
            task.buntReference = buntTask.buntReference!!
            task.orderReference = buntTask.orderReference!!
        }
        callbacks[response.listenerId]?.notifyTaskError(lastError, task)
        nextState = doneState
        return DispatchResult.dispatched
    }

    fun sendEgfaktura(invoice: IkpTaskEInvoice, requestId: Int) {
        val request = SkickaEgfaktura01ReqD()
        val delete = SebEInvoiceState.delete
        // Only an exact match with payAction pays the invoice. Every other selectedAction value,
        // including the initial 0, deletes it.
        val state = if (selectedAction == payAction) {
            SebEInvoiceState.pay
        } else {
            delete
        }
        // This removes the first matching id value, not an index, and does nothing if the id is
        // absent.
        orderIds.remove(invoice.taskId)
        request.request = SkickaEgfaktura01_Service()
        val vodb = SkickaEgfaktura01_VODB()
        // The status code is written into the invoice's own source record, so the change stays on
        // the invoice after the request is sent.
        val pcbw = invoice.sourceRecord as PCBW203
        // Status code sent to the service for the chosen invoice state
        if (state == SebEInvoiceState.waiting) {
            pcbw.statusCode = "1"
        } else if (state == SebEInvoiceState.pay) {
            pcbw.statusCode = "2"
        } else if (state == delete) {
            pcbw.statusCode = "4"
        } else {
            pcbw.statusCode = "0"
        }
        val pcbw1 = invoice.sourceRecord as PCBW203
        val list = ArrayList<PCBW203>()
        vodb.records = list
        list.add(pcbw1)
        request.request.vodb = vodb
        // With no listener attached, nothing is sent and the caller is not told.
        dispatcher2.listener?.send(SkickaEgfaktura01Request(request, requestId))
    }

    override fun registerErrorAdapter(opposite: MasErrorHandler) {
        errorFactory.connectOpposite(opposite, true)
    }

    fun handleEuropabetIkfResponse(event: DispatchEvent<*>): DispatchResult {
        val response = event.payload as Hamta01Europabetikf01Rsp
        var task: SebTask? = null
        lastError = null
        if (MasErrorChecker.hasError(
                response.error,
                response.data?.service?.resultInfo,
                response.data?.errors,
                response.serviceName
            )
        ) {
            lastError = errorFactory.createError(
                response.error,
                response.data?.service?.resultInfo,
                response.data?.errors,
                response.serviceName,
                response.serviceVersion,
                response.messageId
            )
        } else {
            val data = response.data!!
            task = SebTask()
            task.recipient = SebRecipient()
            task.sender = SebRecipient()
            val service = data.service!!
            val record = service.vodb!!.record!!
            task.record = record
            task.sender!!.accountNumber = record.fromAccount
            task.currency = record.currency
            task.paymentDate = record.paymentDate
            task.recipient!!.accountNumber = record.toAccount
            task.amount = AmountParser.getInstance().parse(record.amountText)
            task.message = record.message
            task.serviceReference = service.serviceInfo!!.reference!!
            val buntTask = response.buntTask
            task.buntReference = buntTask.buntReference!!
            task.orderReference = buntTask.orderReference!!
        }
        callbacks[response.listenerId]?.notifyTaskError(lastError, task)
        nextState = doneState
        return DispatchResult.dispatched
    }

    suspend fun verifyOtp(otp: String) = execute(Unit, 19) {
        val wrapper = otpAdapter.verifyOtp(otp)
        // attestable is set only when a is null. Nothing in this class sets it back to false.
        if (wrapper.a == null) {
            attestable = true
        }
        wrapper
    }

    override fun addAccountListener(opposite: AttestableTaskCallback) {
        // Ids start at 0 and only ever increase, so each listener gets its own key in callbacks.
        val listener: TaskResultListener = TaskListener()
        val id = nextCallbackId
        nextCallbackId = id + 1
        listener.id = id
        // The listener is stored before it is connected, so a response with this id can reach it
        // once the connection exists.
        callbacks[id] = listener
        listener.connectOpposite(opposite, true)
    }

    fun handleEuroverforResponse(event: DispatchEvent<*>): DispatchResult {
        val response = event.payload as Hamta01Euroverfor01Rsp
        var task: SebTask? = null
        lastError = null
        if (MasErrorChecker.hasError(
                response.error,
                response.data?.service?.resultInfo,
                response.data?.errors,
                response.serviceName
            )
        ) {
            lastError = errorFactory.createError(
                response.error,
                response.data?.service?.resultInfo,
                response.data?.errors,
                response.serviceName,
                response.serviceVersion,
                response.messageId
            )
        } else {
            val data = response.data!!
            task = SebTask()
            task.recipient = SebRecipient()
            task.sender = SebRecipient()
            val service = data.service!!
            val record = service.vodb!!.record!!
            task.record = record
            task.sender!!.accountNumber = record.fromAccount
            task.recipient!!.accountNumber = record.toAccount
            task.recipient!!.name = record.recipientName
            task.currency = record.currency
            task.applyAmount(record.amount)
            task.paymentDate = record.paymentDate
            task.serviceReference = service.serviceInfo!!.reference!!
            val buntTask = response.buntTask
            task.buntReference = buntTask.buntReference!!
            task.orderReference = buntTask.orderReference!!
            // The own-account type comes from the bunt task's class, not from anything in the
            // record.
            if (buntTask is IkfTaskInternalEurTransfer) {
                task.recipient!!.updateType(SebRecipientType.ownAccount)
            }
        }
        callbacks[response.listenerId]?.notifyTaskError(lastError, task)
        nextState = doneState
        return DispatchResult.dispatched
    }

    /**
     * This is a live view of the map's values, so later changes to _attestApi show through it.
     */
    override val attestApi: Collection<RequestListener>
        get() = _attestApi.values
}
