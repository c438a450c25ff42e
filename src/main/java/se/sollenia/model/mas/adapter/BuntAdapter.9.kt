package se.sollenia.model.mas.adapter

import bunt.AttestCounts
import bunt.AttestOverviewData
import bunt.Bunt
import dispatch.AbstractDispatchStep
import dispatch.DispatchEvent
import java.util.LinkedHashMap
import api.requests.AddPlotFileResponse2
import mas2request.EventDispatcher2
import api.requests.IsoFileDetailsResponse
import api.requests.MasIsoFileDetailsResponse
import app.mas.request.ExecutePaymentResponse
import app.mas.request.Kolla11BuntskickaisofilftgResponse
import app.mas.request.Kolla11Buntftg01Response
import masrequest.bunt2Response
import result.ErrorEvent
import se.sollenia.model.framework.SignalError
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.model.MasErrorChecker
import se.sollenia.model.mas.adapter.model.SebLoginMethod
import se.sollenia.model.mas.api.Kolla11Bunt01RspD
import se.sollenia.model.mas.api.Kolla11Buntftg01RspD
import se.sollenia.model.mas.api.PCBW024
import se.sollenia.model.mas.api.Skapa11Signera01ReqD
import se.sollenia.model.mas.api.Skapa11Signera01_Service
import se.sollenia.model.mas.api.Utfor11Bunt01RspD
import se.sollenia.model.mas.api.Utfor11Buntftg01ReqD
import session.AppConfig

class BuntAdapter : MasServiceFacade {
    enum class DispatchResult {
        dispatched,
        noDispatch,
        deferred,
        suspended
    }

    var fileBased: Boolean = false

    var lastResponse: Kolla11Bunt01RspD? = null

    var attest: Boolean = false

    var lastError: MasError? = null

    var attestable: Boolean = false

    var cancelRequested = false

    var attempts: Int = 0

    var running: Boolean = false

    lateinit var sessionData: AppConfig

    var lastError3: MasError? = null

    var currentRequest: AttestOverviewData? = null

    var activeTask: Bunt? = null

    var attestError: MasError? = null

    var dispatchCount: Int = 0

    var requestId: Int = 0

    lateinit var requestState: AttestCounts

    lateinit var masPart: MasLifecycleCallbacks

    lateinit var mas2Part: EventDispatcher2

    lateinit var authQueue: BuntOtpAdapter

    /** The attestation APIs we are currently waiting for. */
    val attestApis = LinkedHashMap<Int, AbstractAttestFragmentView>()

    /**
     * Listeners are keyed by client id, which the handlers look up from each response's client
     * field.
     */
    val _buntApi = LinkedHashMap<Int, BuntListener>()

    lateinit var dispatchPolicy: AttestContext

    lateinit var otpAdapter: AbstractOtpFragmentView

    lateinit var dataSource: AttestMasDataSource

    lateinit var dispatcher: BuntSignalHandler

    lateinit var eInvoiceGateway: TrackingAdapter

    lateinit var errorFactory: MasErrorLink

    lateinit var attestWaitState: AbstractDispatchStep

    lateinit var attestedState: AbstractDispatchStep

    lateinit var betalningState: AbstractDispatchStep

    lateinit var cancelledState: AbstractDispatchStep

    lateinit var doneState: AbstractDispatchStep

    lateinit var idleState: AbstractDispatchStep

    lateinit var nextState: AbstractDispatchStep

    fun handleAddPlotFileResponse(event: DispatchEvent): DispatchResult {
        val response = event.payload as AddPlotFileResponse2
        // This is cleared on every response, so a previous file error never reaches this listener.
        lastError3 = null
        val signalError = response.signalError
        if (signalError != null) {
            lastError3 = MasError.fromSignalError(signalError, response.requestKey)
        }
        currentRequest = null
        activeTask = null
        // The counters are zeroed and finished is cleared so the next batch starts from an empty
        // count.
        requestState.let {
            it.clear()
            it.attempted = 0
            it.total = 0
            it.finished = false
        }
        resetViews()
        // The listener is looked up by the response's client id. An unknown client is ignored, but
        // the state still moves to doneState.
        _buntApi[response.client]?.let { listener ->
            listener.view?.onTaskSelected(
                ErrorEvent(
                    lastError3,
                    10,
                    response.data?.files
                )
            )
        }
        nextState = doneState
        return DispatchResult.dispatched
    }

    fun handleBuntResult(event: DispatchEvent): DispatchResult {
        var signalError: SignalError? = null
        var payload: Any? = null
        var requestKey: String? = null
        var requestType: String? = null
        var requestDetail: String? = null
        var requestId: Int? = null

        val eventPayload = event.payload
        if (eventPayload is bunt2Response) {
            signalError = eventPayload.signalError
            payload = eventPayload.response
            requestKey = eventPayload.requestKey
            requestType = eventPayload.requestType
            requestDetail = eventPayload.requestDetail
            requestId = eventPayload.client
        }
        if (eventPayload is Kolla11BuntskickaisofilftgResponse) {
            signalError = eventPayload.signalError
            payload = eventPayload.data
            requestKey = eventPayload.requestKey
            requestType = eventPayload.requestType
            requestDetail = eventPayload.requestDetail
            requestId = eventPayload.client
        }
        // If the payload is neither type, every value stays null and the error check runs on nulls
        // alone.
        val isError: Boolean = MasErrorChecker.isError(signalError, getKollaResultInfo(payload), getKollaException(payload), requestKey)
        if (isError) {
            val error = errorFactory.mapError(signalError, getKollaResultInfo(payload), getKollaException(payload), requestKey, requestType, requestDetail)
            otpAdapter.showOtpError(error, null, null, null, null)
            requestId?.let { _buntApi[it] }?.notifyLoginError(error, null)
            nextState = doneState
            return DispatchResult.dispatched
        }

        // Under the mbid login method, login starts without a nonce or challenge, so the PCBW data
        // is never read.
        val loginMethod = SebLoginMethod.mbid
        if (sessionData.loginMethod == loginMethod) {
            // This uses the adapter's requestId field, not the local requestId read from the
            // payload; the local one is used only on the error path above.
            _buntApi[this.requestId]?.startLogin(sessionData.userId, sessionData.loginMethod, null, null)
            nextState = doneState
            return DispatchResult.dispatched
        }

        val pcbw: PCBW024? = getKollaPcbw(payload)
        val nonce = pcbw?.nonce
        val challenge = pcbw?.challenge

        if (lastError != null) {
            otpAdapter.showOtpError(lastError!!, null, nonce, challenge, null)
        } else {
            _buntApi[this.requestId]?.startLogin(sessionData.userId, sessionData.loginMethod, nonce, challenge)
        }

        nextState = doneState
        return DispatchResult.dispatched
    }

    fun finishDispatch(): DispatchResult {
        nextState = doneState
        return DispatchResult.dispatched
    }

    // MasServiceFacade interface

    override fun getHomeState(): ParentLinkedNode? {
        return dataSource
    }

    override fun getSettings(): OwnerLinkEndpoint {
        return dispatchPolicy
    }

    override fun getCards(): Collection<BuntListener> {
        // This returns the map's live values view in insertion order, so later registrations
        // appear here without another call.
        return _buntApi.values
    }

    /**
     * Listeners are subscribed before the parts are activated, and running is set before the
     * queued events are drained.
     */
    override fun onStart() {
        masPart.onSubscribe(dispatcher)
        mas2Part.addListener(eInvoiceGateway)
        masPart.onActivate()
        mas2Part.activate()
        running = true
        drainEventQueue()
    }

    override fun onResume() {
        errorFactory.resume()
    }

    /**
     * This undoes onStart in reverse: running is cleared first, then the parts are deactivated
     * before the listeners are removed.
     */
    override fun deactivate() {
        running = false
        masPart.deactivate()
        mas2Part.deactivate()
        masPart.onUnsubscribe(dispatcher)
        mas2Part.removeListener(eInvoiceGateway)
    }

    fun handleSignResult2(event: DispatchEvent): DispatchResult {
        // This is cleared first so that only the status "N" branch below leaves a cancel pending.
        cancelRequested = false
        val response = event.payload as Kolla11Buntftg01Response
        val payload: Kolla11Buntftg01RspD? = response.response
        val isError: Boolean = MasErrorChecker.isError(response.signalError, payload?.service?.resultInfo, payload?.exception, response.requestKey)

        if (isError) {
            val error = errorFactory.mapError(response.signalError, payload?.service?.resultInfo, payload?.exception, response.requestKey, response.requestType, response.requestDetail)
            otpAdapter.showOtpError(error, null, null, null, null)
            // The attest flag decides which registry receives the result: attestApis while
            // attesting, _buntApi otherwise.
            if (attest) {
                attestApis[response.client]?.showError(error, null)
            } else {
                _buntApi[response.client]?.notifyRegistrationError(error, null)
            }
            nextState = doneState
            return DispatchResult.dispatched
        }

        // A non-error response must carry service, vodb and pcbw, because each is dereferenced
        // with !! and a missing one throws.
        val data = payload!!.service
        val pcbw = data!!.vodb!!.pcbw!!
        val status = pcbw.status

        // Only this branch ends in cancelledState; every other path in the adapter ends in
        // doneState. cancelRequested stays true until the next handleSignResult2 call clears it.
        if (status.startsWith("N") && !attest) {
            // Status "N" outside attestation: send a Utfor11Buntftg01 request instead of logging in
            cancelRequested = true
            val buntRequest = Utfor11Buntftg01ReqD()
            buntRequest.setService(null)
            (_buntApi[requestId]?.attachedView() as BuntView?)?.onLoadComplete()
            dispatcher.sendBuntftg(buntRequest, 0, requestId)
            nextState = cancelledState
            return DispatchResult.dispatched
        }

        // Under mbid, login starts with no nonce or challenge, before pcbw's nonce and challenge
        // are read.
        val loginMethod = SebLoginMethod.mbid
        if (sessionData.loginMethod == loginMethod) {
            if (attest) {
                attestApis[requestId]?.startLogin(sessionData.userId, sessionData.loginMethod, null, null)
            } else {
                _buntApi[requestId]?.startLogin(sessionData.userId, sessionData.loginMethod, null, null)
            }
            nextState = doneState
            return DispatchResult.dispatched
        }

        val nonce = pcbw.nonce
        val challenge = pcbw.challenge

        // An earlier lastError takes precedence over starting the login. The OTP error still
        // receives this response's nonce and challenge.
        if (lastError != null) {
            otpAdapter.showOtpError(lastError!!, null, nonce, challenge, null)
        } else {
            if (attest) {
                attestApis[requestId]?.startLogin(sessionData.userId, sessionData.loginMethod, nonce, challenge)
            } else {
                _buntApi[requestId]?.startLogin(sessionData.userId, sessionData.loginMethod, nonce, challenge)
            }
        }

        nextState = doneState
        return DispatchResult.dispatched
    }

    fun handleGetPlotFileDetailsResponse(event: DispatchEvent): DispatchResult {
        val response = event.payload as MasIsoFileDetailsResponse
        // This is reset per response so that ErrorEvent carries only this response's signal error,
        // or null.
        lastError3 = null
        val signalError = response.signalError
        if (signalError != null) {
            lastError3 = MasError.fromSignalError(signalError, response.requestKey)
        }
        _buntApi[response.client]?.let { listener: BuntListener ->
            (listener.attachedView() as BuntView?)?.onTaskChanged(
                ErrorEvent(
                    lastError3,
                    12,
                    response.data
                )
            )
        }
        nextState = doneState
        return DispatchResult.dispatched
    }

    fun handleIsoFileDetailsResponse(event: DispatchEvent): DispatchResult {
        val response = event.payload as IsoFileDetailsResponse
        lastError3 = null
        val signalError = response.signalError
        if (signalError != null) {
            lastError3 = MasError.fromSignalError(signalError, response.requestKey)
        }
        _buntApi[response.client]?.let { listener: BuntListener ->
            (listener.attachedView() as BuntView?)?.onTaskChanged(
                ErrorEvent(
                    lastError3,
                    12,
                    response.data
                )
            )
        }
        nextState = doneState
        return DispatchResult.dispatched
    }

    fun handleUtforError(signalError: SignalError?, rsp: Utfor11Bunt01RspD?, requestKey: String?, requestType: String?, requestDetail: String?, duplicate: Boolean) {
        val isError: Boolean = MasErrorChecker.isError(signalError, rsp?.resultInfo(), rsp?.exception, requestKey)
        if (isError) {
            var error = errorFactory.mapError(signalError, rsp?.resultInfo(), rsp?.exception, requestKey, requestType, requestDetail)
            error = if (duplicate) MasErrorChecker.defaultError() else error
            // With duplicate false, an error is shown and the task failed only when isDuplicate
            // rejects the response. With duplicate true, the default error is always reported,
            // whatever mapError returned.
            if (duplicate || !isDuplicate(rsp)) {
                otpAdapter.showOtpError(error, null, null, null, null)
                failTask(error)
            }
        } else {
            // On success, the OTP adapter gets a null signal before the task is completed with the
            // response's bunt.
            otpAdapter.forwardSignal(null)
            completeTask(rsp!!.ikfBunt())
        }
    }

    fun sendSignRequest() {
        val inner = Skapa11Signera01ReqD()
        inner.service = Skapa11Signera01_Service()
        dispatcher.listener?.sendSign(inner)
    }

    fun handleUtforResponse(event: DispatchEvent): DispatchResult {
        val response = event.payload as ExecutePaymentResponse
        handleUtforError(response.signalError, response.response, response.requestKey, response.requestType, response.requestDetail, false)
        nextState = doneState
        return DispatchResult.dispatched
    }

    fun handleError(signalError: SignalError?, payload: Any?, requestKey: String?, requestType: String?, requestDetail: String?, duplicate: Boolean) {
        val resultInfo = getResultInfo(payload)
        val exception = getUtforException(payload)
        val isError: Boolean = MasErrorChecker.isError(signalError, resultInfo, exception, requestKey)
        if (isError) {
            var error = errorFactory.mapError(signalError, resultInfo, exception, requestKey, requestType, requestDetail)
            error = if (duplicate) MasErrorChecker.defaultError() else error
            // Same rule as handleUtforError: a caller-flagged duplicate always reports the default
            // error, otherwise responses that isDuplicate accepts are silently dropped.
            if (duplicate || !isDuplicate(payload)) {
                otpAdapter.showOtpError(error, null, null, null, null)
                failTask(error)
            }
        } else {
            otpAdapter.forwardSignal(null)
            // Success requires a non-null payload, because toIkfBunt is passed payload!!.
            completeTask(toIkfBunt(payload!!))
        }
    }

    /**
     * This fails the task with the default error without consulting any response.
     */
    fun failWithDefaultError(): DispatchResult {
        val error = MasErrorChecker.defaultError()
        failTask(error)
        nextState = doneState
        return DispatchResult.dispatched
    }

}
