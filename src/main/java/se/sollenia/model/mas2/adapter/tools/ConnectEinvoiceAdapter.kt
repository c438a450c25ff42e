/*
 * Runs the e-invoice provider calls one at a time through a queued state machine. Each
 * ConnectRequest turns a view callback into a KeyedEvent carrying its request id, and mas2Listener
 * turns each backend response into an event of its own type; both go through enqueue into one
 * queue. dispatchEvents lets the current state take the first event it accepts: from loggedIn a
 * request event sends one call and moves to a waiting state, and that state takes only its
 * response, shows it on the view found in requests by the response's client id, and returns to
 * loggedIn. Nothing is handled before start, and requests wait in the queue until the login event
 * has been handled.
 */
package se.sollenia.model.mas2.adapter.tools

import android.content.Context
import app.ui.binding.AppDependencies
import dispatch.DispatchEvent
import dispatch.DispatchState
import dispatch.KeyedEvent
import link.ListenerSubscription
import app.model.mas.ItemsWithError
import request.Opposite
import request.RequestBase
import results.EinvoiceTicketData
import se.sollenia.model.mas.adapter.UpcomingTransactionRelay
import api.requests.ClientHttpErrorResponse
import api.requests.DeleteEInvoiceRecipientRequest
import api.requests.EInvoiceConnectedProvidersResponse
import api.requests.EInvoiceProvidersRequest
import api.requests.EInvoiceProvidersResponse
import api.requests.EinvoiceServiceAgreementResponse
import api.requests.EinvoiceTicketRequest
import api.requests.EinvoiceTicketResponse
import api.requests.MasSignals
import java.util.LinkedList

@Suppress("unused")
class ConnectEinvoiceAdapter(
    context: Context,
    private val injector: AppDependencies,
) {
    /**
     * The backend part; start attaches mas2Listener to it and then activates it.
     */
    val mas2Part = injector.mas2Part()
    val defaults = ConnectEinvoiceDefaults()

    /**
     * Live requests by id. Responses carry that id back as client and are routed through this map;
     * a response whose request was removed finds nothing and shows nowhere, yet still ends its
     * waiting state.
     */
    val requests = mutableMapOf<Int, RequestBase>()
    /**
     * Handed out and then incremented by newRequest, so ids start at 0 and never repeat within one
     * adapter; loggedIn reads it without incrementing.
     */
    private var nextRequestId = 0

    /**
     * started must be true before dispatchEvents runs, since it returns at once otherwise; events
     * queued before this call are handled here.
     */
    fun start() {
        mas2Part.attach(mas2Listener)
        mas2Part.activate()
        started = true
        dispatchEvents()
    }

    /**
     * Until start sets it, enqueue only adds to the queue.
     */
    var started = false

    /** The login (type 5) lets the queued requests go; the adapter made with MasAdapter starts here. */
    fun loggedIn() {
        // The login event is queued before start runs, so the first dispatch already sees it; once
        // started, enqueue dispatches it at once. Request events queued before login stay in the
        // queue until this event has been handled.
        enqueue(KeyedEvent(null, nextRequestId, 5))
        if (!started) start()
    }

    fun newRequest(opposite: Opposite?): RequestBase {
        val context = ConnectRequest()
        context.requestId = nextRequestId++
        requests[context.requestId] = context
        // A request without a view (a delete asked for by MasAdapter) answers no one.
        opposite?.let { context.bind(it, true) }
        return context
    }

    /**
     * Turns each view callback into a queued event keyed by this request's id: type 6 for the
     * connected list, 7 for deleting a connected provider, 8 for a search term, 9 for the service
     * agreement and 10 for a ticket. None of them calls the backend directly.
     */
    inner class ConnectRequest : RequestBase() {
        override fun onProviderConnected(provider: EinvoiceConnectedProvider) {
            enqueue(KeyedEvent(provider, requestId, 7))
        }

        override fun onProviderSelected(provider: EinvoiceProvider) {
            enqueue(KeyedEvent(provider, requestId, 10))
        }

        override fun onAgreementRequested() {
            enqueue(KeyedEvent(null, requestId, 9))
        }

        override fun onSearchRequested(query: String) {
            enqueue(KeyedEvent(query, requestId, 8))
        }

        override fun onProvidersRequested() {
            enqueue(KeyedEvent(null, requestId, 6))
        }

        override fun onRemoved() {
            // Only forgets the request; its events still in the queue are sent anyway, and their
            // answers are dropped by the map lookup.
            requests.remove(requestId)
        }
    }

    class ConnectEinvoiceDefaults : UpcomingTransactionRelay()

    /**
     * Guards against re-entry: a view callback that queues an event while a round runs only adds
     * it, and the running loop picks it up in a later round.
     */
    private var dispatching = false

    private val eventQueue = LinkedList<DispatchEvent>()

    private fun dispatchEvents() {
        if (!started) return

        if (dispatching) return

        // Rounds repeat while the last one handled an event, since a state change can make an
        // event skipped earlier acceptable. Example: in loggedIn with queue [6 from A, 8 from B],
        // round one sends A's list call and moves to fetchingProviders, round two finds no type 0
        // and stops; when the type 0 response is queued behind 8, one round handles it and returns
        // to loggedIn, and the next sends B's search.
        do {
            dispatching = true

            // The current state scans the queue up to passes times; the first event it handles ends the round.
            var dispatchResult = DispatchResult.noDispatch
            // Each pass walks the queue from its head; a pass that handles nothing lowers the
            // count, and the scan ends when it reaches zero.
            var passes = state.passes
            scan@ while (passes >= 1) {
                val events = eventQueue.listIterator()
                while (events.hasNext()) {
                    val event = events.next()
                    // Each branch accepts only the event types its state waits for; anything else
                    // returns noDispatch and stays queued for a later state.
                    val result = when (state.id) {
                        0 -> {
                            if (event.type == 5) {
                                state = loggedInState
                                DispatchResult.dispatched
                            } else {
                                DispatchResult.noDispatch
                            }
                        }
                        1 -> {
                            if (event.type == 6) {
                                val keyed = event as KeyedEvent
                                // keyed.key goes out as the client id that comes back in the
                                // response. When sender is null no call goes out, yet the state
                                // still moves on.
                                mas2Listener.sender?.fetchYouthIds(keyed.key)
                                state = fetchingProvidersState
                                DispatchResult.dispatched
                            } else if (event.type == 7) {
                                val provider = event.payload as EinvoiceConnectedProvider
                                val keyed = event as KeyedEvent
                                mas2Listener.sender?.sendDeleteEInvoiceRecipient(DeleteEInvoiceRecipientRequest(provider.id, keyed.key))
                                state = deletingProviderState
                                DispatchResult.dispatched
                            } else if (event.type == 8) {
                                val searchTerm = event.payload as String
                                val keyed = event as KeyedEvent
                                mas2Listener.sender?.sendEInvoiceProviders(EInvoiceProvidersRequest(searchTerm, keyed.key))
                                state = searchingProvidersState
                                DispatchResult.dispatched
                            } else if (event.type == 9) {
                                val keyed = event as KeyedEvent
                                mas2Listener.sender?.fetchEinvoiceServiceAgreement(keyed.key)
                                state = fetchingAgreementState
                                DispatchResult.dispatched
                            } else if (event.type == 10) {
                                val provider = event.payload as EinvoiceProvider
                                val keyed = event as KeyedEvent
                                // The provider goes out with the request and comes back as
                                // response.provider, which the ticket branch hands to the view on
                                // both outcomes.
                                mas2Listener.sender?.sendEinvoiceTicket(EinvoiceTicketRequest(provider.identity, provider, keyed.key))
                                state = fetchingTicketState
                                DispatchResult.dispatched
                            } else {
                                DispatchResult.noDispatch
                            }
                        }
                        2 -> {
                            if (event.type == 0) {
                                val response = event.payload as EInvoiceConnectedProvidersResponse
                                val error = response.error
                                if (error == null) {
                                    val request = requests[response.client]
                                    if (request != null) {
                                        // With no error, data is required here, while the
                                        // agreement and ticket branches pass a null data value on.
                                        val recipients = response.data!!.recipients
                                        request.view?.showItems(ItemsWithError(0, recipients, null))
                                    }
                                } else {
                                    // On error the backend error and status code go through the
                                    // model factory, and the view gets the mapped error with no
                                    // items.
                                    val mappedError = injector.getModelFactory().map(error, response.statusCode)
                                    requests[response.client]?.view?.showItems(ItemsWithError(0, null, mappedError))
                                }
                                // Every response branch returns to loggedIn whatever the outcome,
                                // which lets the next queued request go.
                                state = loggedInState
                                DispatchResult.dispatched
                            } else {
                                DispatchResult.noDispatch
                            }
                        }
                        3 -> {
                            if (event.type == 1) {
                                // Deleting a provider ends on a type 1 event, which mas2Listener
                                // queues from onClientHttpError; the view is only told to show
                                // loading, and no list is sent.
                                val response = event.payload as ClientHttpErrorResponse
                                requests[response.client]?.view?.showLoading()
                                state = loggedInState
                                DispatchResult.dispatched
                            } else {
                                DispatchResult.noDispatch
                            }
                        }
                        4 -> {
                            if (event.type == 2) {
                                val response = event.payload as EInvoiceProvidersResponse
                                val error = response.error
                                if (error == null) {
                                    val request = requests[response.client]
                                    if (request != null) {
                                        val providers = response.data!!.providers
                                        request.view?.showItemsWithError(ItemsWithError(1, providers, null))
                                    }
                                } else {
                                    val mappedError = injector.getModelFactory().map(error, response.statusCode)
                                    requests[response.client]?.view?.showItemsWithError(ItemsWithError(1, null, mappedError))
                                }
                                state = loggedInState
                                DispatchResult.dispatched
                            } else {
                                DispatchResult.noDispatch
                            }
                        }
                        5 -> {
                            if (event.type == 3) {
                                val response = event.payload as EinvoiceServiceAgreementResponse
                                val error = response.error
                                if (error == null) {
                                    val request = requests[response.client]
                                    if (request != null) {
                                        val agreement = response.data?.serviceAgreement
                                        request.view?.showServiceAgreement(androidx.appcompat.widget.BackendResult(agreement, 23, null))
                                    }
                                } else {
                                    val mappedError = injector.getModelFactory().map(error, response.statusCode)
                                    requests[response.client]?.view?.showServiceAgreement(androidx.appcompat.widget.BackendResult(null, 23, mappedError))
                                }
                                state = loggedInState
                                DispatchResult.dispatched
                            } else {
                                DispatchResult.noDispatch
                            }
                        }
                        6 -> {
                            if (event.type == 4) {
                                val response = event.payload as EinvoiceTicketResponse
                                val error = response.error
                                // Read before the error check, so both outcomes hand the same
                                // provider to the view.
                                val provider = response.provider
                                val requestId = response.client
                                if (error == null) {
                                    val request = requests[requestId]
                                    if (request != null) {
                                        val ticketId = response.data?.ticket?.ticketId
                                        request.view?.showConnectTicket(EinvoiceTicketData(ticketId, provider, null, 5))
                                    }
                                } else {
                                    val mappedError = injector.getModelFactory().map(error, response.statusCode)
                                    requests[requestId]?.view?.showConnectTicket(EinvoiceTicketData(null, provider, mappedError, 5))
                                }
                                state = loggedInState
                                DispatchResult.dispatched
                            } else {
                                DispatchResult.noDispatch
                            }
                        }
                        else -> { DispatchResult.noDispatch }
                    }
                    // dispatched and suspended remove the event, deferred leaves it queued but
                    // still ends the scan, and noDispatch moves to the next event. No branch above
                    // returns deferred or suspended.
                    when (result) {
                        DispatchResult.dispatched -> eventQueue.remove(event)
                        DispatchResult.noDispatch -> continue
                        DispatchResult.deferred -> { }
                        DispatchResult.suspended -> eventQueue.remove(event)
                    }
                    dispatchResult = result
                    // Only one event is handled per round; the outer loop starts a fresh scan in
                    // the new state.
                    break@scan
                }
                passes--
            }

            when ( dispatchResult ) {
                DispatchResult.dispatched -> { }
                DispatchResult.noDispatch -> { }
                DispatchResult.deferred -> { }
                DispatchResult.suspended -> return
            }

            // Cleared before the loop test and set again at the top of the next round.
            dispatching = false

        } while (dispatchResult != DispatchResult.noDispatch)
    }

    /**
     * Response types 0 to 4 do not overlap the login (5) and request (6 to 10) types, so one queue
     * serves all. Each response is only queued here and waits until the state that accepts it is
     * current.
     */
    val mas2Listener = object : MasSignals.SignalReceiverAdapter() {
        override fun onEInvoiceConnectedProviders(response: EInvoiceConnectedProvidersResponse) {
            enqueue(ListenerSubscription(response, 0, this))
        }

        override fun onClientHttpError(response: ClientHttpErrorResponse) {
            enqueue(ListenerSubscription(response, 1, this))
        }

        override fun onEinvoiceTicket(response: EinvoiceTicketResponse) {
            enqueue(ListenerSubscription(response, 4, this))
        }

        override fun onEInvoiceProviders(response: EInvoiceProvidersResponse) {
            enqueue(ListenerSubscription(response, 2, this))
        }

        override fun onEinvoiceServiceAgreement(response: EinvoiceServiceAgreementResponse) {
            enqueue(ListenerSubscription(response, 3, this))
        }
    }

    /**
     * Events are appended, so within one pass older events are tried first.
     */
    private fun enqueue(event: DispatchEvent) {
        eventQueue.add(event)
        dispatchEvents()
    }

    /**
     * Each of these is set by the loggedIn branch right after one call goes out, and every
     * response branch sets loggedInState again.
     */
    private val loggedInState = DispatchState(1, 1, "loggedIn")
    private val fetchingProvidersState = DispatchState(2, 1, "fetchingProviders")
    private val deletingProviderState = DispatchState(3, 1, "deletingProvider")
    private val searchingProvidersState = DispatchState(4, 1, "searchingProviders")
    private val fetchingAgreementState = DispatchState(5, 1, "fetchingAgreement")
    private val fetchingTicketState = DispatchState(6, 1, "fetchingTicket")

    private var state = DispatchState(0, 1, "loggedOut")

    /**
     * Outcome of trying one event; the loop removes, skips or keeps the event according to it.
     */
    enum class DispatchResult {
        dispatched,
        noDispatch,
        deferred,
        suspended
    }
}
