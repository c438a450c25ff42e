/*
 * Puts client SEB id requests and MAS2 responses through one event queue and handles them with a
 * small state machine. Client callbacks made by newRequest and the signal listener both call
 * enqueue, which runs dispatchEvents; nothing is handled until start has run. In the loggedIn
 * state a client request sends one MAS2 request through signalListener.sender and moves to a
 * waiting state. That state accepts only the matching response, reports it to the registered
 * callback's errorView and returns to loggedIn. Events that the current state does not accept stay
 * queued in order, and sebId and activationCode taken from responses are needed by later requests.
 */
package se.sollenia.model.mas2.adapter.tools

import android.content.Context
import java.util.LinkedList
import api.requests.OrderStatusRequest
import api.requests.ActivationCodeRequest
import api.requests.ActivationListener
import api.requests.UngidRequest
import api.requests.ServerHttpErrorResponse
import api.requests.YouthSebIdActivatedStatusResponse
import api.requests.YouthSebIdActivationCodeResponse
import api.requests.GetYouthSebIdRequest
import api.requests.YouthSebIdsResponse
import api.requests.MasSignals
import api.requests.OrderYouthIdRequest
import api.requests.OrderYouthIdResponse
import requests.DeleteYouthSebIdReq
import requests.MasOwner
import requests.MasRequestCallback
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas2.api.GetYouthSebIdReqD
import se.sollenia.model.mas2.api.OrderYouthSebIdReqD
import sebiddata.SebIdDialogData
import app.ui.binding.AppDependencies
import dispatch.DispatchEvent
import dispatch.DispatchState
import dispatch.KeyedEvent
import link.ListenerSubscription

class SebIdAdapter(context: Context, val injector: AppDependencies) {
    /**
     * Request ids count up from 0 as newRequest hands them out; loggedIn uses the current value as
     * the login event's key without incrementing it.
     */
    var nextRequestId = 0
    /**
     * Until start sets this, dispatchEvents returns at once, so events only pile up in the queue.
     */
    var started = false
    /**
     * Session taken from the fetch, order and activation-code responses; events 7, 8 and 10 read
     * it with !!, so it must be non-null when they are dispatched or the event is dropped and the
     * exception rethrown.
     */
    var sebId: String? = null
    /**
     * Set only by a successful order response (event 1), and read with !! by events 8 and 9, so an
     * order must complete before either of them.
     */
    var activationCode: String? = null
    lateinit var mas2Part: ActivationListener
    /**
     * Re-entry guard: an enqueue made while a dispatch is running, for example from a view
     * callback or a synchronous signal, only appends, and the running loop picks the event up on
     * its next scan.
     */
    var dispatching = false
    /**
     * Order matters because every scan starts at the head, so the oldest event the current state
     * accepts is handled first.
     */
    val eventQueue: LinkedList<DispatchEvent> = LinkedList()
    /**
     * Turns each MAS2 response into event codes 0 to 4 and queues it; the same object's sender
     * carries every outgoing request.
     */
    val signalListener = object : MasSignals.SignalReceiverAdapter() {
        override fun onYouthIdActivatedStatus(signal: YouthSebIdActivatedStatusResponse) {
            enqueue(ListenerSubscription(signal, 3, this))
        }

        override fun onYouthIdActivationCode(signal: YouthSebIdActivationCodeResponse) {
            enqueue(ListenerSubscription(signal, 2, this))
        }

        // Code 4 is accepted only in the deleteSebId state, where it serves as the delete outcome.
        override fun onServerHttpError(signal: ServerHttpErrorResponse) {
            enqueue(ListenerSubscription(signal, 4, this))
        }

        override fun onYouthIds(signal: YouthSebIdsResponse) {
            enqueue(ListenerSubscription(signal, 0, this))
        }

        override fun onOrderYouthId(signal: OrderYouthIdResponse) {
            enqueue(ListenerSubscription(signal, 1, this))
        }
    }

    val callback: DefaultSebIdCallback = DefaultSebIdCallback()
    /**
     * Live request callbacks keyed by request id; a response finds its callback through
     * response.client, and if that id was released the response is still consumed and the state
     * still returns to loggedIn, with no report.
     */
    val requests = LinkedHashMap<Int, MasRequestCallback>()
    /**
     * The first number of each state is the id that selects its branch in dispatchEvents; the
     * branch depends on the id, not on the object.
     */
    val loggedInState = DispatchState(1, 1, "loggedIn")
    val fetchingYouthSebIdsState = DispatchState(2, 1, "fetchingYouthSebIds")
    val orderActivationCodeState = DispatchState(3, 1, "orderYouthActivationCode")
    val youthSebIdActivationCodeState = DispatchState(4, 1, "youthSebIdActivationCode")
    val activatedStatusState = DispatchState(5, 1, "youthSebIdActivatedStatus")
    val deleteSebIdState = DispatchState(6, 1, "deleteSebId")
    /**
     * Starts logged out (id 0), which only the login event 5 leaves.
     */
    var state: DispatchState = DispatchState(0, 1, "loggedOut")

    init {
        // Fetched once here, so start can use it before any signal arrives.
        mas2Part = injector.mas2Part()
    }

    /**
     * Attaches the listener before activating, then sets started so the closing dispatchEvents can
     * handle events queued so far, such as the login event.
     */
    fun start() {
        mas2Part.attach(signalListener)
        mas2Part.activate()
        started = true
        dispatchEvents()
    }

    /** The login (event 5) lets the queued requests go; the adapter made with MasAdapter starts here. */
    fun loggedIn() {
        // On the first login this enqueue runs while started is still false, so it only queues
        // event 5 and the dispatch inside start handles it.
        enqueue(KeyedEvent(null, nextRequestId, 5))
        if (!started) start()
    }

    /**
     * Builds a callback whose methods queue client events 6 to 10, each keyed by the callback's
     * requestId, and registers it; the first two calls get ids 0 and 1.
     */
    fun newRequest(owner: MasOwner?) {
        object : MasRequestCallback() {
            override fun orderActivationCode() {
                enqueue(KeyedEvent(null, requestId, 7))
            }

            override fun requestActivatedStatus() {
                enqueue(KeyedEvent(null, requestId, 9))
            }

            /**
             * The payload is cast to DeleteYouthSebIdReq when dispatched, so a null pid makes that
             * cast throw.
             */
            override fun deleteSebId(pid: DeleteYouthSebIdReq?) {
                enqueue(KeyedEvent(pid, requestId, 10))
            }

            /**
             * A null pid likewise makes the String cast throw when the event is dispatched.
             */
            override fun fetchYouthSebIds(pid: String?) {
                enqueue(KeyedEvent(pid, requestId, 6))
            }

            override fun requestActivationCode() {
                enqueue(KeyedEvent(null, requestId, 8))
            }

            /**
             * After removal, responses carrying this id find no callback and produce no report.
             */
            override fun release() {
                requests.remove(requestId)
            }
        }.apply {
            // The id is assigned and the entry registered before linkOpposite runs, so the
            // callback already has a valid id at that point.
            this.requestId = nextRequestId++
            requests[requestId] = this
            linkOpposite(owner, true)
        }
    }

    // Runs queued events against the current state until none of them can be handled.
    // Event codes 0-4 are MAS2 responses, 5 is the login, 6-10 are client requests.
    fun dispatchEvents() {
        // Returns before start and during a running dispatch; in both cases the event stays
        // queued.
        if(!started || dispatching)
            return
        var dispatchResult = DispatchResult.noDispatch
        do {
            // Set again on every outer round because it is cleared at the end of the previous one.
            dispatching = true
            dispatchResult = DispatchResult.noDispatch
            // Example: in loggedIn with queue [fetch 6, order 7], 6 is dispatched and the state
            // becomes 2; on the rescan 7 is not accepted and waits until response 0 returns the
            // state to loggedIn.
            depthLoop@ for (depth in 1..state.passes) {
                // Each scan restarts at the head after a dispatch, because the state change may
                // make earlier events acceptable.
                val it = eventQueue.listIterator(0)
                while (it.hasNext()) {
                    // Index taken before next() so removeAt removes exactly the event just read.
                    val eventIndex = it.nextIndex()
                    val event = it.next()
                    val eventCode = event.type
                    val eventPayload = event.payload
                    val stateCode = state.id
                    dispatchResult = try {
                        when (stateCode) {
                            0 -> { // loggedOut
                                when (eventCode) {
                                    // Requests queued before login wait here, because every other
                                    // event yields noDispatch.
                                    5 -> {
                                        state = loggedInState
                                        DispatchResult.dispatched
                                    }
                                    else -> DispatchResult.noDispatch
                                }
                            }
                            1 -> { // loggedIn
                                when (eventCode) {
                                    10 -> { // delete SEB id
                                        val deleteRequest = eventPayload as DeleteYouthSebIdReq
                                        val session = sebId!!
                                        // The callback's request id goes out with the request and
                                        // comes back as response.client, so the callback with id 3
                                        // is found as requests[3].
                                        val requestId = (event as KeyedEvent).key
                                        signalListener.sender?.sendUngid(
                                            UngidRequest(requestId, deleteRequest.id, session, deleteRequest.requestId)
                                        )
                                        // The state then accepts only event 4, the delete outcome.
                                        state = deleteSebIdState
                                        DispatchResult.dispatched
                                    }
                                    6 -> { // fetch youth SEB ids
                                        // The fetch passes sebId without !!, so it may go out
                                        // before any session exists.
                                        val pid = eventPayload as String
                                        val youthSebIdReq = GetYouthSebIdReqD()
                                        youthSebIdReq.cid = pid
                                        val requestId = (event as KeyedEvent).key
                                        // Example: pid goes into cid, and the current sebId,
                                        // possibly null, goes along as the session.
                                        signalListener.sender?.sendGetYouthId(GetYouthSebIdRequest(sebId, youthSebIdReq, requestId))
                                        state = fetchingYouthSebIdsState
                                        DispatchResult.dispatched
                                    }
                                    7 -> { // order activation code
                                        val session = sebId!!
                                        val orderReq = OrderYouthSebIdReqD()
                                        val requestId = (event as KeyedEvent).key
                                        signalListener.sender?.sendOrderYouthId(OrderYouthIdRequest(session, orderReq, requestId))
                                        state = orderActivationCodeState
                                        DispatchResult.dispatched
                                    }
                                    // Needs both the session and the code from a completed order.
                                    8 -> { // activation code
                                        val session = sebId!!
                                        val code = activationCode!!
                                        val requestId = (event as KeyedEvent).key
                                        signalListener.sender?.sendActivationCode(ActivationCodeRequest(session, requestId, code))
                                        state = youthSebIdActivationCodeState
                                        DispatchResult.dispatched
                                    }
                                    // Needs only the activation code, not the session.
                                    9 -> { // activated status
                                        val code = activationCode!!
                                        val requestId = (event as KeyedEvent).key
                                        signalListener.sender?.sendOrderStatus(OrderStatusRequest(code, requestId))
                                        state = activatedStatusState
                                        DispatchResult.dispatched
                                    }
                                    else -> DispatchResult.noDispatch
                                }
                            }
                            // Only response 0 is accepted here; new client requests stay queued
                            // until it arrives.
                            2 -> { // fetchingYouthSebIds
                                when (eventCode) {
                                    0 -> {
                                        val response = eventPayload as YouthSebIdsResponse
                                        val masError = response.error
                                        val clientId = response.client
                                        if (masError == null) {
                                            // Replaced by the response's session, which becomes
                                            // null when the response has no data.
                                            sebId = response.data?.session
                                            val request = requests[clientId]
                                            if (request != null) {
                                                // Data is read only while the request is still
                                                // registered.
                                                val data = response.data
                                                // Fixed type 6 with no error marks a successful
                                                // fetch result.
                                                request.errorView?.showDialog(SebIdDialogData(data?.personInfo, data?.ids, null, 6))
                                            }
                                        } else {
                                            // Failure is mapped with the HTTP status code, and
                                            // clearing sebId means events 7, 8 and 10 need a new
                                            // successful fetch first.
                                            val error = injector.getModelFactory().map(masError, response.statusCode)
                                            sebId = null
                                            requests[clientId]?.errorView?.showDialog(SebIdDialogData(null, null, error, 6))
                                        }
                                        // Returning to loggedIn on success and on error alike lets
                                        // the next round release queued requests.
                                        state = loggedInState
                                        DispatchResult.dispatched
                                    }
                                    else -> DispatchResult.noDispatch
                                }
                            }
                            3 -> { // orderYouthActivationCode
                                when (eventCode) {
                                    1 -> {
                                        val response = eventPayload as OrderYouthIdResponse
                                        val masError = response.error
                                        val clientId = response.client
                                        if (masError == null) {
                                            sebId = response.data?.session
                                            // On error neither sebId nor activationCode changes.
                                            activationCode = response.data?.activationCode
                                            // A null error reports a successful order.
                                            requests[clientId]?.errorView?.showMasError(null)
                                        } else {
                                            val error = injector.getModelFactory().map(masError, response.statusCode)
                                            requests[clientId]?.errorView?.showMasError(error)
                                        }
                                        state = loggedInState
                                        DispatchResult.dispatched
                                    }
                                    else -> DispatchResult.noDispatch
                                }
                            }
                            4 -> { // youthSebIdActivationCode
                                when (eventCode) {
                                    2 -> {
                                        val response = eventPayload as YouthSebIdActivationCodeResponse
                                        val masError = response.error
                                        val clientId = response.client
                                        if (masError == null) {
                                            sebId = response.data?.session
                                            // Reports the order reference and order id with no
                                            // error.
                                            requests[clientId]?.errorView?.showActivationCodeOrder(
                                                androidx.viewpager2.widget.MasTripleResult(
                                                    response.data?.orderInfo?.orderReference,
                                                    response.data?.orderInfo?.orderId,
                                                    null,
                                                    5
                                                )
                                            )
                                        } else {
                                            val error = injector.getModelFactory().map(masError, response.statusCode)
                                            requests[clientId]?.errorView?.showActivationCodeOrder(androidx.viewpager2.widget.MasTripleResult(null, null, error, 5))
                                        }
                                        state = loggedInState
                                        DispatchResult.dispatched
                                    }
                                    else -> DispatchResult.noDispatch
                                }
                            }
                            5 -> { // youthSebIdActivatedStatus
                                when (eventCode) {
                                    3 -> {
                                        val response = eventPayload as YouthSebIdActivatedStatusResponse
                                        val masError = response.error
                                        val clientId = response.client
                                        if (masError == null) {
                                            val request = requests[clientId]
                                            if (request != null) {
                                                // A successful status response must carry data, or
                                                // the !! throws and the event is dropped.
                                                val data = response.data!!
                                                request.errorView?.showActivatedStatus(androidx.compose.material.ripple.MasResult(data.status, 13, null))
                                            }
                                        } else {
                                            val error = injector.getModelFactory().map(masError, response.statusCode)
                                            requests[clientId]?.errorView?.showActivatedStatus(androidx.compose.material.ripple.MasResult(null, 13, error))
                                        }
                                        state = loggedInState
                                        DispatchResult.dispatched
                                    }
                                    else -> DispatchResult.noDispatch
                                }
                            }
                            6 -> { // deleteSebId
                                when (eventCode) {
                                    // The delete result arrives as a server HTTP error response; a
                                    // null error is passed on as showError(null).
                                    4 -> {
                                        val response = eventPayload as ServerHttpErrorResponse
                                        val masError = response.error
                                        val clientId = response.client
                                        if (masError != null) {
                                            // Built from the signal error and its details, not
                                            // through the model factory used by the other
                                            // branches.
                                            val error = MasError.fromSignalError(masError, response.errorDetails)
                                            requests[clientId]?.errorView?.showError(error)
                                        } else {
                                            requests[clientId]?.errorView?.showError(null)
                                        }
                                        state = loggedInState
                                        DispatchResult.dispatched
                                    }
                                    else -> DispatchResult.noDispatch
                                }
                            }
                            else -> DispatchResult.noDispatch
                        }
                    } catch (e: Exception) {
                        // The event that threw is dropped so later events are still handled.
                        eventQueue.removeAt(eventIndex)
                        // Cleared so that later enqueue calls can dispatch again; the state keeps
                        // its old value because every branch changes it only as its last step.
                        dispatching = false
                        // The exception reaches whoever called enqueue: the signal listener or a
                        // request callback.
                        throw e
                    }
                    when (dispatchResult) {
                        DispatchResult.deferred ->
                            break@depthLoop
                        DispatchResult.dispatched -> {
                            // The handled event is removed and the scan restarts from the head in
                            // the current state.
                            eventQueue.removeAt(eventIndex)
                            break@depthLoop
                        }
                        DispatchResult.suspended -> {
                            eventQueue.removeAt(eventIndex)
                            return
                        }
                        // The event stays where it is and the scan moves to the next one.
                        DispatchResult.noDispatch -> {
                        }
                    }
                }
            }
            // Cleared before the loop test so the guard is down once the queue settles.
            dispatching = false
        } while (dispatchResult != DispatchResult.noDispatch)
    }

    /**
     * Before start or during a running dispatch the event is only appended; otherwise it is
     * handled, along with any others it releases, before enqueue returns.
     */
    fun enqueue(event: DispatchEvent) {
        eventQueue.add(event)
        dispatchEvents()
    }

    /**
     * Result of offering one event to the current state; dispatched consumes it and restarts the
     * scan, and noDispatch leaves it queued.
     */
    enum class DispatchResult {
        dispatched, noDispatch, deferred, suspended
    }
}
