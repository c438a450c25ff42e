package se.sollenia.model.mas.adapter

import dispatch.DispatchEvent
import dispatch.DispatchState
import dispatch.EventBus
import kotlinx.coroutines.Job
import repository.BuntRepository
import app.mas.request.BundleExecutionResponse
import app.mas.request.ExecutePaymentResponse
import app.mas.request.ListDomesticPaymentsResponse
import request.ListForeignPaymentsResponse
import app.mas.request.ListTaskResponse
import app.mas.request.Utfor11Buntattfilftg01Response
import app.mas.request.Utfor11Buntftg01Response
import app.mas.request.Utfor11Buntskickafilftg01Response
import app.mas.request.Utfor11BuntskickaisofilftgResponse
import se.sollenia.model.framework.SignalErrorCode
import se.sollenia.model.mas.adapter.bunt.IkfBunt
import se.sollenia.model.mas.adapter.bunt.IkpBunt
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.model.MasErrorChecker
import se.sollenia.model.mas.adapter.model.SebMbidStatus
import se.sollenia.model.mas.adapter.task.IkfRegistrar
import se.sollenia.model.mas.adapter.task.IkfTaskInternalEurTransfer
import se.sollenia.model.mas.adapter.task.IkfTaskPgTransfer
import se.sollenia.model.mas.api.Kolla11Bunt01RspD

/**
 * Turns service responses into dispatch state changes. Every handler sets nextState before it
 * returns, and all the handlers shown return DispatchResult.dispatched.
 */
class BuntAdapter : OnDeferredActionListener {

    lateinit var nextState: DispatchState
    lateinit var clearedState: DispatchState
    lateinit var waitState: DispatchState
    lateinit var abortingMbidSign: DispatchState
    lateinit var doneState: DispatchState
    lateinit var cleanupState: DispatchState
    lateinit var timer: EventBus
    val callbacks = LinkedHashMap<Int, AbstractLoginPresenter>()
    lateinit var authQueue: AbstractOtpPresenter
    lateinit var errorFactory: BuntEventListener
    lateinit var repository: BuntRepository
    /**
     * Number of list requests still unanswered in the current batch. Each list handler decrements
     * it and runs finishRequestBatch only when it reaches zero.
     */
    var pendingCount = 0
    var requestId = 0
    var taskCount = 0
    lateinit var transientIkfBunt: IkfBunt
    lateinit var transientIkpBunt: IkpBunt
    var registrar: IkfRegistrar? = null
    var checkResponse: Kolla11Bunt01RspD? = null

    enum class DispatchResult {
        dispatched, noDispatch, deferred, suspended
    }

    /**
     * The retry or poll currently scheduled on the timer. The cancel methods use null to mean that
     * nothing is scheduled.
     */
    var job: Job? = null

    var retrieving = false
    var fileBased: Boolean = false
    var awaitingSign = false

    var error2: MasError? = null

    fun handleUtfor11Result(event: DispatchEvent): DispatchResult {
        val masBuntResponse = event.payload as ExecutePaymentResponse
        // This is reassigned on every response, so an error from an earlier response never carries
        // over into a later success.
        error2 = if (MasErrorChecker.shouldMapError(masBuntResponse.signalError, masBuntResponse.data?.resultInfo, masBuntResponse.data?.exception, masBuntResponse.text)) errorFactory.mapError (masBuntResponse.signalError, masBuntResponse.data?.resultInfo, masBuntResponse.data?.exception, masBuntResponse.text, masBuntResponse.code, masBuntResponse.detail)
            else null
        // A retry happens only on a network error with retries remaining. Each resend passes one
        // fewer, so a response with retries = 3 is resent with 2, and the chain ends at 0.
        val maxRetry = masBuntResponse.retries > 0 && masBuntResponse.signalError?.errorCode() == SignalErrorCode.networkError
        if (maxRetry) {
            val retriesLeft = masBuntResponse.retries - 1
            job = timer.schedule { resendExecute(retriesLeft) }
            nextState = waitState
            return DispatchResult.dispatched
        } else if (error2 != null && masBuntResponse.data?.service != null && masBuntResponse.data!!.service!!.resultInfo!!.code == 2004L) {
            // Result code 2004: the signing request is still pending, check again later.
            job = timer.schedule { pollSignStatus() }
            authQueue.showMbidStatus(SebMbidStatus.appHasReceivedRequest)
            nextState = waitState
            return DispatchResult.dispatched
        } else if (error2 != null) { // Show error.
            error2!!.logError()
            // A missing callback for requestId is skipped silently, but the OTP error is still
            // shown.
            callbacks[requestId]?.notifyRegistrationError(error2, null)
            authQueue.showOtpError(error2, null, null, null, null)
            nextState = doneState
            return DispatchResult.dispatched
        } else {
            authQueue.forwardSignal(null)
            // When no error was mapped, data is expected to be present, and toBunt() runs without
            // a null check.
            completeTask(masBuntResponse.data!!.toBunt())
            nextState = doneState
            return DispatchResult.dispatched
        }
    }

    /**
     * Adds the listed domestic payments and transfers to the transient bunt.
     * The batch finishes when the last pending list request has answered.
     */
    fun handleListDomesticPayments(event: DispatchEvent): DispatchResult {
        val rsp = event.payload as ListDomesticPaymentsResponse

        // A mapped error is stored instead of returned, so control still reaches the pendingCount
        // decrement and the batch can finish.
        if (MasErrorChecker.shouldMapError(rsp.signalError, rsp.responseData?.service?.resultInfo, rsp.responseData?.exception, rsp.text)) lastError2 = errorFactory.mapError(rsp.signalError, rsp.responseData?.service?.resultInfo, rsp.responseData?.exception, rsp.text, rsp.code, rsp.detail)
        else {
            val paymentsAndOrTransfers = rsp.responseData!!.service!!.vodb!!
            val flags = paymentsAndOrTransfers.flags
            // If flags is absent, nothing from this response is added, not even payments or
            // transfers.
            if (flags != null) {
                // A flag starting with "Y" waives attest, and any other value requires it. Each
                // list is added with its own flag.
                transientIkfBunt.internalNeedsAttest = flags.internalFlag.startsWith("Y").not()
                transientIkfBunt.paymentsNeedsAttest = flags.paymentsFlag.startsWith("Y").not()
                transientIkfBunt.transfersNeedsAttest = flags.transfersFlag.startsWith("Y").not()
                transientIkfBunt.addPayments(paymentsAndOrTransfers.payments, transientIkfBunt.paymentsNeedsAttest)
                transientIkfBunt.addTransfers(paymentsAndOrTransfers.transfers, transientIkfBunt.transfersNeedsAttest)
                transientIkfBunt.addInternal(paymentsAndOrTransfers.internal, transientIkfBunt.internalNeedsAttest)

                paymentsAndOrTransfers.pgList?.forEach { pg ->
                    val ikfTaskPgTransfer = IkfTaskPgTransfer()

                    ikfTaskPgTransfer.masTable = pg
                    ikfTaskPgTransfer.title = "Överföring"
                    ikfTaskPgTransfer.currency = "SEK"
                    ikfTaskPgTransfer.taskTitle = "Pg-överföring"
                    ikfTaskPgTransfer.accountNumber = pg.receiverNumber
                    ikfTaskPgTransfer.amount = pg.amount
                    val pgNumber = pg.pgNumber.trim()
                    var resultNumber = pgNumber
                    // Puts a dash before the check digit: "1234567" becomes "123456-7". A trimmed
                    // number shorter than 3 characters is kept as it is.
                    if (pgNumber.length >= 3) {
                        val firstPart = pgNumber.substring(0, pgNumber.length -1)
                        val checkDigit = pgNumber.substring(pgNumber.length - 1)
                        resultNumber = "$firstPart-$checkDigit"
                    }
                    ikfTaskPgTransfer.description = resultNumber
                    ikfTaskPgTransfer.timestamp = pg.timestamp
                    ikfTaskPgTransfer.userId = pg.userId
                    transientIkfBunt.pgTransfers.add(ikfTaskPgTransfer)
                }
                transientIkfBunt.addEurFromSekPayments(paymentsAndOrTransfers.eurFromSek)
                transientIkfBunt.addEurFromEurPayments(paymentsAndOrTransfers.eurFromEur)
                transientIkfBunt.addEurTransfers(paymentsAndOrTransfers.eurTransfers)

                // Each entry becomes an EUR internal transfer whose description is its receiver
                // number.
                paymentsAndOrTransfers.internalList?.forEach { pg ->
                    val ikfTaskPgTransfer = IkfTaskInternalEurTransfer()

                    ikfTaskPgTransfer.masTable = pg
                    ikfTaskPgTransfer.bankPrefix = "SEB"
                    ikfTaskPgTransfer.currency = "EUR"
                    ikfTaskPgTransfer.taskTitle =  "Egen överföring"
                    ikfTaskPgTransfer.accountNumber = pg.number
                    ikfTaskPgTransfer.receiverNumber = pg.receiver
                    ikfTaskPgTransfer.amount = pg.amountValue
                    ikfTaskPgTransfer.title = pg.title
                    ikfTaskPgTransfer.timestamp = pg.timestampValue
                    ikfTaskPgTransfer.userId = pg.userIdValue
                    ikfTaskPgTransfer.description = "${ikfTaskPgTransfer.receiverNumber!!}"
                    transientIkfBunt.internalEurTransfers.add(ikfTaskPgTransfer)
                }

            }
        }

        // This is decremented on both success and error, so a failed list request still counts
        // toward finishing the batch.
        pendingCount--
        if (0 == pendingCount) { finishRequestBatch(rsp.retries) }
        nextState = clearedState
        return DispatchResult.dispatched
    }

    fun handlePaymentResult(event: DispatchEvent): DispatchResult {
        val response = event.payload
        val masBuntResponse = response
        val rsp: Any? = when (masBuntResponse) {
            is Utfor11Buntftg01Response -> masBuntResponse.responseData
            is Utfor11Buntskickafilftg01Response -> masBuntResponse.responseData
            is Utfor11Buntattfilftg01Response -> masBuntResponse.data
            is Utfor11BuntskickaisofilftgResponse -> masBuntResponse.responseData
            is BundleExecutionResponse -> masBuntResponse.responseData
            else -> null
        }
        val resultInfo = getResultInfo(rsp)
        val e = getUtforException(rsp)
        // Each response type exposes the same fields, so each field is picked out by type. An
        // unrecognised payload yields null for every field.
        val text = when (response) {
            is Utfor11Buntftg01Response -> response.text
            is Utfor11Buntskickafilftg01Response -> response.text
            is Utfor11Buntattfilftg01Response -> response.text
            is Utfor11BuntskickaisofilftgResponse -> response.text
            is BundleExecutionResponse -> response.text

            else -> null
        }
        val code = when (response) {
            is Utfor11Buntftg01Response -> response.code
            is Utfor11Buntskickafilftg01Response -> response.code
            is Utfor11Buntattfilftg01Response -> response.code
            is Utfor11BuntskickaisofilftgResponse -> response.code
            is BundleExecutionResponse -> response.code
            else -> null
        }

        val detail = when (response) {
            is Utfor11Buntftg01Response -> response.detail
            is Utfor11Buntskickafilftg01Response -> response.detail
            is Utfor11Buntattfilftg01Response -> response.detail
            is Utfor11BuntskickaisofilftgResponse -> response.detail
            is BundleExecutionResponse -> response.detail
            else -> null
        }

        val signalError = when (response) {
            is Utfor11Buntftg01Response -> response.signalError
            is Utfor11Buntskickafilftg01Response -> response.signalError
            is Utfor11Buntattfilftg01Response -> response.signalError
            is Utfor11BuntskickaisofilftgResponse -> response.signalError
            is BundleExecutionResponse -> response.signalError
            else -> null
        }

        error2 = if (MasErrorChecker.shouldMapError(signalError, resultInfo, e, text)) errorFactory.mapError(signalError, resultInfo, e, text, code, detail)
            else null

        val maybeSvc: Any? = when (response) {
            is Utfor11Buntftg01Response -> response.responseData
            is Utfor11Buntskickafilftg01Response -> response.responseData
            is Utfor11Buntattfilftg01Response -> response.data
            is Utfor11BuntskickaisofilftgResponse -> response.responseData
            is BundleExecutionResponse -> response.responseData
            else -> null
        }

        val retries = when (response) {
            is Utfor11Buntftg01Response -> response.retries
            is Utfor11Buntskickafilftg01Response -> response.retries
            is Utfor11Buntattfilftg01Response -> response.retries
            is Utfor11BuntskickaisofilftgResponse -> response.retries
            is BundleExecutionResponse -> response.retries
            else -> null
        }
        // The retry check is made before the duplicate check. A network error with retries left
        // therefore always resends, even if isDuplicate would hold.
        val maxRetry = retries!! > 0 && signalError?.errorCode() == SignalErrorCode.networkError
        // An error on a duplicate response is not shown. Instead, the sign status is polled while
        // the app reports that the request has been received.
        val needsActivation = error2 != null && isDuplicate(maybeSvc)
        if (maxRetry) {
            val retr = when (response) {
                is Utfor11Buntftg01Response -> response.retries
                is Utfor11Buntskickafilftg01Response -> response.retries
                is Utfor11Buntattfilftg01Response -> response.retries
                is Utfor11BuntskickaisofilftgResponse -> response.retries
                is BundleExecutionResponse -> response.retries
                else -> null
            }
            // Uses the same retries value as maxRetry, so 2 retries resend the payment with 1
            // left.
            val retriesLeft = retr!!.toInt() - 1
            job = timer.schedule { resendPayment(retriesLeft) }
            nextState = waitState
            return DispatchResult.dispatched
        } else if (needsActivation) {
            job = timer.schedule { pollPaymentSignStatus() }
            authQueue.showMbidStatus(SebMbidStatus.appHasReceivedRequest)
            nextState = waitState
            return DispatchResult.dispatched
        } else if (error2 != null) {
            // Show error.
            val e = error2!!
            failTask(e)
            authQueue.showOtpError(error2, null, null, null, null)
            nextState = doneState
            return DispatchResult.dispatched
        } else {
            authQueue.forwardSignal(null)
            // With no mapped error, the response data must be present to build the bunt.
            completeTask(toIkfBunt(maybeSvc!!))
            nextState = doneState
            return DispatchResult.dispatched
        }

    }

    fun handleListForeignPayments(event: DispatchEvent): DispatchResult {
        val rsp = event.payload as ListForeignPaymentsResponse

        if (MasErrorChecker.shouldMapError(rsp.signalError, rsp.responseData?.service?.resultInfo, rsp.responseData?.exception, rsp.text)) lastError2 = errorFactory.mapError(rsp.signalError, rsp.responseData?.service?.resultInfo, rsp.responseData?.exception, rsp.text, rsp.code, rsp.detail)
        else {
            val paymentsAndOrTransfers = rsp.responseData!!.service!!.vodb!!
            val flags = paymentsAndOrTransfers.flags
            if (flags != null) {
                // Here only the exact value "Y" waives attest. The domestic flags, by contrast,
                // match on a "Y" prefix.
                transientIkfBunt.foreignNeedsAttest = flags.flag != "Y"
                transientIkfBunt.addForeignPayments(paymentsAndOrTransfers.payments)
                transientIkfBunt.addSepaPayments(paymentsAndOrTransfers.transfers)
            }
        }

        pendingCount--
        if (0 == pendingCount) { finishRequestBatch(rsp.retries) }
        nextState = clearedState
        return DispatchResult.dispatched
    }

    /**
     * With no scheduled job, there is nothing to cancel locally, and the machine moves to
     * abortingMbidSign. Otherwise the pending retry or poll is cancelled and the task fails with
     * the default error.
     */
    fun cancelPendingRequest(): DispatchResult {
        if (null == job) {
            nextState = abortingMbidSign
            return DispatchResult.dispatched

        }
        authQueue.view?.onTransferCleared()
        timer.cancel(job)
        // Cleared so that a repeated cancel takes the no-job branch instead of cancelling again.
        job = null
        failTask(MasErrorChecker.defaultError())
        nextState = doneState
        return DispatchResult.dispatched
    }

    var lastError2: MasError? = null

    fun handleListUppdrag01(event: DispatchEvent): DispatchResult {
        val bunt01Response = event.payload as ListTaskResponse
        if (MasErrorChecker.shouldMapError(bunt01Response.signalError, bunt01Response.data?.service?.resultInfo, bunt01Response.data?.exception, bunt01Response.text)) lastError2 = errorFactory.mapError(bunt01Response.signalError, bunt01Response.data?.service?.resultInfo, bunt01Response.data?.exception, bunt01Response.text, bunt01Response.code, bunt01Response.detail)
            else {
                val paymentsAndOrTransfers = bunt01Response.data!!.service!!.vodb!!
                // Items for the IkpBunt are always added with the attest argument false.
                transientIkpBunt.addPayments(paymentsAndOrTransfers.payments, false)
                transientIkpBunt.addTransfers(paymentsAndOrTransfers.transfers, false)
                transientIkpBunt.addInternal(paymentsAndOrTransfers.internal, false)


            }
        pendingCount--
        if (0 == pendingCount) { finishRequestBatch(bunt01Response.retries) }
        nextState = clearedState
        return DispatchResult.dispatched
    }

    /**
     * Like cancelPendingRequest, but it does not fail the task. With no scheduled job it moves to
     * cleanupState.
     */
    fun cancelTimeout(): DispatchResult {
        if (null == job) {
            nextState = cleanupState
            return DispatchResult.dispatched
        }
        authQueue.view?.onTransferCleared()
        timer.cancel(job)
        job = null
        nextState = doneState
        return DispatchResult.dispatched
    }

}
