package se.sollenia.model.mas.adapter

import il.DispatchEvent
import il.DispatchState
import il.RequestEvent
import kl.AttestCounts
import kl.AttestOverviewData
import kl.Bunt
import ml.AppConfig
import nl.MasRequest
import mas.presentation.ListResult
import mas.presentation.StringResult
import app.mas.request.BundleExecutionResponse
import app.mas.request.ListForeignAttestPaymentsRsp
import app.mas.request.Utfor11Bunt01Rsp
import app.mas.request.Utfor11Buntattfilftg01Response
import app.mas.request.Utfor11Buntftg01Rsp
import app.mas.request.Utfor11Buntskickafilftg01Response
import app.mas.request.Utfor11BuntskickaisofilftgResponse
import se.sollenia.model.framework.SignalError
import se.sollenia.model.mas.adapter.bunt.IkfBunt
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.model.MasErrorChecker
import se.sollenia.model.mas.adapter.model.SebCustomerType
import se.sollenia.model.mas.adapter.task.IkfRegistrar
import se.sollenia.model.mas.adapter.task.MasFile
import se.sollenia.model.mas.adapter.task.SebBuntTask
import se.sollenia.model.mas.adapter.task.TaskCategory
import se.sollenia.model.mas.api.Kolla11Bunt01RspD
import api.requests.ActivationListener

class BuntAdapter : MasServiceFacade {
    var currentRequest: AttestOverviewData? = null

    var attestListener: AttestOverviewData? = null

    val coroutineScope: MasSession

    var lastError: MasError? = null

    var lastError3: MasError? = null

    var requestId = 0

    var requestState: AttestCounts

    lateinit var ikfRegistrar: IkfRegistrar

    var currentState = 0

    val maxDelay: Int

    val dispatcher2: ActivationListener

    var activeTask: Bunt? = null

    var attempts: Int = 0

    var attest: Boolean = true

    var dispatchCount: Int = 0

    val batchLimit: Int

    val continueState: DispatchState

    var registrar: IkfRegistrar? = null

    var running: Boolean = false

    lateinit var nextState: DispatchState

    var lastResponse: Kolla11Bunt01RspD? = null

    val callbacks: LinkedHashMap<Int, AbstractLoginPresenter>

    val waitState: DispatchState

    lateinit var transientIkfBunt: IkfBunt

    val errorFactory: BuntEventListener

    var cancelRequested: Boolean = false

    val doneState: DispatchState

    lateinit var sessionData: AppConfig

    val authQueue: BuntEventAdapter

    lateinit var otpAdapter: BuntOtpAdapter

    val attestWaitState: DispatchState

    val attestApis: LinkedHashMap<Int, AbstractMasPresenter>

    var attestError: MasError? = null

    var files: List<MasFile>? = null

    var attestable: Boolean = false
    enum class DispatchResult {
        dispatched, noDispatch, deferred, suspended
    }

    /**
     * Event whose callback produces the DispatchResult when it is dispatched. The payload is
     * always Unit.
     */
    class CallbackEvent<T>(payload: Unit, code: Int, callback: () -> DispatchResult) :
            DispatchEvent(code, payload) {
        val callback: () -> DispatchResult = callback
    }

    // Counts down the outstanding foreign-attest requests; the last response reports to the client
    fun handleForeignAttestResponse(
            event: DispatchEvent
    ): DispatchResult {
        val response = event.payload as ListForeignAttestPaymentsRsp
        // Decremented before the result is checked, so a failed response still counts toward
        // completion. With attempts at 3, the third response drops it to 0 and ends the round.
        attempts--
        if (MasErrorChecker.isFailure(
                        response.signalError,
                        response.responseData?.service?.resultInfo,
                        response.responseData?.exception,
                        response.resultCode)) {
            // This function never clears attestError, so a failure from any response in the round
            // is still reported at the end, even after later successes.
            attestError =
                    errorFactory.createError(
                            response.signalError,
                            response.responseData?.service?.resultInfo,
                            response.responseData?.exception,
                            response.resultCode,
                            response.resultMessage,
                            response.resultDetail)
        } else {
            val bunt = transientIkfBunt
            val currentRegistrar = ikfRegistrar
            // On success the response data, service and vodb are required; a missing one throws
            // here.
            val data = response.responseData!!
            val service = data.service!!
            val vodb = service.vodb!!

            // Foreign and SEPA payments are merged into the bunt only when the registration's
            // foreignFlag is "Y". Otherwise the response is counted but its payments are not
            // added.
            if (currentRegistrar.getRegistration().foreignFlag == "Y") {
                bunt.addForeignPayments(vodb.foreignPayments)
                bunt.addSepaPayments(vodb.sepaPayments)
            }
        }

        // Zero or below ends the round. Every task becomes attestable, and the presenter keyed by
        // the response's client is told, even when attestError is null.
        if (attempts <= 0) {
            for (task: SebBuntTask in transientIkfBunt.getTasks()) {
                task.setCategory(TaskCategory.attestable)
            }

            attestApis.get(response.client)?.showRegistrationError(attestError,
                                                                   ikfRegistrar,
                                                                   transientIkfBunt)
            nextState = doneState
        } else {
            // More responses are outstanding, so the dispatcher stays in continueState.
            nextState = continueState
        }
        return DispatchResult.dispatched
    }

    /**
     * Runs otpAdapter.getPhoneNumber() through the event queue under code 17 rather than calling
     * it directly.
     */
    suspend fun getOtpPhoneNumber(): StringResult =
            onSuspendingEvent(Unit, 17,
                              {
                                  otpAdapter.getPhoneNumber()
                              })

    fun handleUtfor11BuntResponse(event: DispatchEvent): DispatchResult {
        val response = event.payload as Utfor11Bunt01Rsp
        if (MasErrorChecker.isFailure(response.signalError,
                                      response.data?.resultInfo(),
                                      response.data?.exception,
                                      response.resultCode)) {
            val error =
                    errorFactory.createError(response.signalError,
                                             response.data?.resultInfo(),
                                             response.data?.exception,
                                             response.resultCode,
                                             response.resultMessage,
                                             response.resultDetail)
            // Errors go to the presenter registered under the current requestId. The view also
            // gets onNetworkError, but only when cancelRequested is set.
            callbacks.get(requestId)?.notifyRegistrationError(error, null)
            if (cancelRequested) {
                callbacks.get(requestId)?.view?.onNetworkError(error)
            }
        } else {
            completeTask(response.data!!.toBunt())
        }
        // Success and failure both end in doneState.
        nextState = doneState
        return DispatchResult.dispatched
    }

    fun finishFileRequest(
            index: Int,
            error: SignalError?,
            file: MasFile
    ) {
        // Cleared first so a file without an error never reports the previous file's error.
        lastError3 = null

        val resultsList = mutableListOf<MasFile>()
        val errorsList = mutableListOf<MasFile>()

        // Exactly one snapshot lands in either the results or the errors list, which is why the
        // ListResult count is 1.
        if (error != null) {
            lastError3 = MasErrorChecker.fromSignal(error)
            errorsList.add(file.snapshot())
        } else {
            resultsList.add(file.snapshot())
        }

        // Request state is cleared before the views reset and the callback fires, so the callback
        // sees no current request or active task.
        currentRequest = null
        activeTask = null
        requestState.reset()
        requestState.sentCount = 0
        requestState.failedCount = 0
        requestState.inProgress = false

        resetViews()

        // The presenter is looked up by the index passed in, not by requestId. Nothing is
        // delivered if none is registered there.
        callbacks.get(index)?.view?.onAccountDetailsLoaded(ListResult(
                lastError3, resultsList, errorsList, 1))
    }

    /**
     * Same flow as handleUtfor11BuntResponse, but the error fields come from responseData.service.
     */
    fun handleUtfor11BuntftgResponse(event: DispatchEvent): DispatchResult {
        val response = event.payload as Utfor11Buntftg01Rsp

        if (MasErrorChecker.isFailure(response.signalError,
                                      response.responseData?.service?.resultInfo,
                                      response.responseData?.exception,
                                      response.resultCode)) {
            val error =
                    errorFactory.createError(response.signalError,
                                             response.responseData?.service?.resultInfo,
                                             response.responseData?.exception,
                                             response.resultCode,
                                             response.resultMessage,
                                             response.resultDetail)
            callbacks.get(requestId)?.notifyRegistrationError(error, null)
            if (cancelRequested) {
                callbacks.get(requestId)?.view?.onNetworkError(error)
            }
        } else {
            completeTask(response.responseData!!.toBunt())
        }
        nextState = doneState
        return DispatchResult.dispatched
    }

    fun sendRequest(request: MasRequest) {
        // The request is queued as an event with code 75, not sent from here.
        postEvent(RequestEvent(request, 75, null))
    }

    fun handleBuntExecuteResponse(event: DispatchEvent): DispatchResult {
        val response = event.payload as Utfor11Bunt01Rsp
        val failed =
                MasErrorChecker.isFailure(response.signalError,
                                          response.data?.resultInfo(),
                                          response.data?.exception,
                                          response.resultCode)

        // With attest set, a failure is final: the OTP view shows it, the task fails and the flow
        // ends. Without attest, the error is kept in lastError, the files are sent and the flow
        // waits in attestWaitState.
        if (failed && attest) {
            val error =
                    errorFactory.createError(response.signalError,
                                             response.data?.resultInfo(),
                                             response.data?.exception,
                                             response.resultCode,
                                             response.resultMessage,
                                             response.resultDetail)
            authQueue.showOtpError(error, null, null, null, null)
            failTask(error)
            nextState = doneState
        } else {
            if (failed) {
                lastError =
                        errorFactory.createError(response.signalError,
                                                 response.data?.resultInfo(),
                                                 response.data?.exception,
                                                 response.resultCode,
                                                 response.resultMessage,
                                                 response.resultDetail)
                sendFiles()
                nextState = attestWaitState
            } else {
                // The signal is forwarded, with a null argument, before the task is completed.
                authQueue.forwardSignal(null)
                completeTask(response.data!!.toBunt())
                nextState = doneState
            }
        }
        return DispatchResult.dispatched
    }

    fun isFtgCustomer(): Boolean = sessionData.customerType == SebCustomerType.ftg

    // Reads the error fields and data from whichever Utfor response type arrived
    fun handleAnyBuntResponse(event: DispatchEvent): DispatchResult {
        // All three stay null when the payload matches none of the five response types. The
        // success path would then throw at responseData!!.
        var signalError: SignalError? = null
        var data: Any? = null
        var code: String? = null
        // The attest-file response and BundleExecutionResponse keep their body in data, the others
        // in responseData.
        if (event.payload is Utfor11Buntftg01Rsp) {
            val response = event.payload as Utfor11Buntftg01Rsp
            signalError = response.signalError
            data = response.responseData
            code = response.resultCode
        }

        if (event.payload is Utfor11Buntskickafilftg01Response) {
            val response = event.payload as Utfor11Buntskickafilftg01Response
            signalError = response.signalError
            data = response.responseData
            code = response.resultCode
        }

        if (event.payload is Utfor11Buntattfilftg01Response) {
            val response = event.payload as Utfor11Buntattfilftg01Response
            signalError = response.signalError
            data = response.data
            code = response.resultCode
        }

        if (event.payload is Utfor11BuntskickaisofilftgResponse) {
            val response = event.payload as Utfor11BuntskickaisofilftgResponse
            signalError = response.signalError
            data = response.responseData
            code = response.resultCode
        }

        if (event.payload is BundleExecutionResponse) {
            val response = event.payload as BundleExecutionResponse
            signalError = response.signalError
            data = response.data
            code = response.resultCode
        }

        if (MasErrorChecker.isFailure(signalError,
                                      getResultInfo(data),
                                      getUtforException(data),
                                      code)) {
            var message: String? = null
            var detail: String? = null

            // The failure branch reads the payload again to also pick up resultMessage and
            // resultDetail for the error.
            if (event.payload is Utfor11Buntftg01Rsp) {
                val response = event.payload as Utfor11Buntftg01Rsp
                signalError = response.signalError
                data = response.responseData
                code = response.resultCode
                message = response.resultMessage
                detail = response.resultDetail
            }

            if (event.payload is Utfor11Buntskickafilftg01Response) {
                val response = event.payload as Utfor11Buntskickafilftg01Response
                signalError = response.signalError
                data = response.responseData
                code = response.resultCode
                message = response.resultMessage
                detail = response.resultDetail
            }

            if (event.payload is Utfor11Buntattfilftg01Response) {
                val response = event.payload as Utfor11Buntattfilftg01Response
                signalError = response.signalError
                data = response.data
                code = response.resultCode
                message = response.resultMessage
                detail = response.resultDetail
            }

            if (event.payload is Utfor11BuntskickaisofilftgResponse) {
                val response = event.payload as Utfor11BuntskickaisofilftgResponse
                signalError = response.signalError
                data = response.responseData
                code = response.resultCode
                message = response.resultMessage
                detail = response.resultDetail
            }

            if (event.payload is BundleExecutionResponse) {
                val response = event.payload as BundleExecutionResponse
                signalError = response.signalError
                data = response.data
                code = response.resultCode
                message = response.resultMessage
                detail = response.resultDetail
            }

            lastError =
                    errorFactory.createError(signalError,
                                             getResultInfo(data),
                                             getUtforException(data),
                                             code,
                                             message,
                                             detail)

            // A failure does not end the flow. Files are sent and the state moves to
            // attestWaitState, as in handleBuntExecuteResponse when attest is false.
            sendFiles()
            nextState = attestWaitState
        } else {
            var responseData: Any? = null

            if (event.payload is Utfor11Buntftg01Rsp) {
                val response = event.payload as Utfor11Buntftg01Rsp
                responseData = response.responseData
            }

            if (event.payload is Utfor11Buntskickafilftg01Response) {
                val response = event.payload as Utfor11Buntskickafilftg01Response
                responseData = response.responseData
            }

            if (event.payload is Utfor11Buntattfilftg01Response) {
                val response = event.payload as Utfor11Buntattfilftg01Response
                responseData = response.data
            }

            if (event.payload is Utfor11BuntskickaisofilftgResponse) {
                val response = event.payload as Utfor11BuntskickaisofilftgResponse
                responseData = response.responseData
            }

            if (event.payload is BundleExecutionResponse) {
                val response = event.payload as BundleExecutionResponse
                responseData = response.data
            }

            authQueue.forwardSignal(null)
            // The body type is only known at runtime here, so it is converted with toIkfBunt
            // rather than a typed toBunt().
            completeTask(toIkfBunt(responseData!!))
            nextState = doneState
        }
        return DispatchResult.dispatched
    }
}
