/*
 * Serializes extra-payment requests and their responses through an event queue and a small state
 * machine. drainQueue hands each queued event to the branch for the current state.id. A request
 * event is sent through callbackHolder and moves the state to a fetching state. The matching
 * response becomes a result for the listener found in callbacks and returns the state to
 * idleState. Events the current state ignores stay queued, so no new request is issued while a
 * response is awaited.
 */
package se.sollenia.model.mas.adapter

import android.content.Context
import app.core.BackendProvider
import dispatch.DispatchEvent
import dispatch.DispatchState
import dispatch.KeyedEvent
import se.sollenia.model.mas.api.ExtraPaymentLinksRsp
import app.mas.request.ExtraPaymentStatusResponse
import java.util.LinkedList
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.model.WebAgreementPollStatus
import payload.SettingsData
import se.sollenia.model.mas.adapter.request.data.ExtraPaymentLinksReqD

class LoanExtraPaymentManager(applicationContext: Context, backendProvider: BackendProvider) {

    val masService: MasLifecycleCallbacks = backendProvider.getCreditAdapter()

    private val eventQueue = LinkedList<DispatchEvent>()
    var eventCount = 0

    /**
     * Listeners keyed by the client value carried in each response; PaymentCallback.clearState
     * removes its own entry under retryCount.
     */
    val callbacks = mutableMapOf<Int, AbstractAuthPresenter>()

    val callbackHolder = LoanPaymentSignalListener(this)

    /**
     * drainQueue returns at once until this is true, so events posted earlier wait in the queue
     * for a later postEvent or drainQueue call.
     */
    var started = false
    private var dispatching = false

    // Each pass walks the queue and stops at the first event the current state handles;
    // draining repeats until no event is handled any more.
    fun drainQueue() {
        // The dispatching flag keeps a postEvent made during a dispatch from draining recursively;
        // that event is only appended, and the next round of the do-while sees it, since every
        // handled event triggers another round.
        if (!started || dispatching ) return
        var dispatchResult = DispatchResult.noDispatch
        // For example, with state.id 0 and a queue of [type 3, type 0], the first round skips the
        // type-3 event, dispatches the type-0 one and moves to fetchingLinksState. The second
        // round finds nothing that state.id 1 handles and ends with noDispatch, so the type-3
        // event stays queued.
        do {
            dispatching = true
            dispatchResult = DispatchResult.noDispatch
            passes@ for (pass in 1..state.passes) {
                val iterator = eventQueue.listIterator()
                while (iterator.hasNext()) {
                    val event = iterator.next()
                    dispatchResult = DispatchResult.noDispatch

                    if (state.id == 0) {
                        dispatchResult = when (event.type) {
                            0 -> {
                                val payload = event.payload as SettingsData
                                val requestData = ExtraPaymentLinksReqD().apply {
                                    contract_number = payload.contractNumber
                                    language_code = payload.languageCode
                                }
                                callbackHolder.requestExtraPaymentLinks((event as KeyedEvent).key, requestData)
                                state = fetchingLinksState
                                DispatchResult.dispatched
                            }
                            1 -> {
                                val payload = event.payload as String
                                callbackHolder.requestExtraPaymentStatus((event as KeyedEvent).key, payload)
                                state = fetchingStatusState
                                DispatchResult.dispatched
                            }
                            else -> DispatchResult.noDispatch
                        }

                    } else if (state.id == 1) {
                        dispatchResult = when (event.type) {
                            2 -> {
                                val payload = event.payload as ExtraPaymentLinksRsp
                                val masError = payload.error?.let { MasError.fromSignal(it) }
                                // If no listener is registered for payload.client, the links
                                // result is dropped, yet the state still returns to idle.
                                val callback = callbacks[payload.client]
                                (callback?.getOpposite() as MasAuthListener?)?.onExtraPaymentLinksLoaded(androidx.compose.material.ripple.MasResult(payload.data?.links, 0, masError))
                                state = idleState
                                DispatchResult.dispatched
                            }
                            else -> DispatchResult.noDispatch
                        }

                    } else if (state.id == 2) {
                        dispatchResult = when (event.type) {
                            3 -> {
                                val payload = event.payload as ExtraPaymentStatusResponse
                                val masError = payload.error?.let { MasError.fromSignal(it) }
                                // Maps the status text: "Succeeded" gives Complete, "Error" gives
                                // Error, and any other value, including missing data or status,
                                // gives Pending.
                                val webAgreementPollStatus = if (payload.data?.status == "Succeeded") {
                                    WebAgreementPollStatus.Complete
                                } else {
                                    if (payload.data?.status == "Error") {
                                        WebAgreementPollStatus.Error
                                    } else {
                                        WebAgreementPollStatus.Pending
                                    }
                                }
                                val callback = callbacks[payload.client]
                                (callback?.getOpposite() as MasAuthListener?)?.onExtraPaymentStatusLoaded(androidx.appcompat.widget.BackendResult(webAgreementPollStatus, masError))
                                state = idleState
                                DispatchResult.dispatched
                            }
                            else -> DispatchResult.noDispatch
                        }

                    }

                    // Only dispatched and noDispatch come from the branches above. A dispatched
                    // event is removed through the list rather than the iterator, and the break
                    // that follows keeps the stale iterator from being used again.
                    when (dispatchResult) {
                        DispatchResult.dispatched -> eventQueue.remove(event)
                        DispatchResult.noDispatch -> continue
                        DispatchResult.deferred -> {}
                        DispatchResult.suspended -> eventQueue.remove(event)
                    }
                    break@passes
                }
            }
            if (dispatchResult == DispatchResult.suspended) return
            dispatching = false
        } while (dispatchResult != DispatchResult.noDispatch)
    }

    internal fun postEvent(event: DispatchEvent) {
        eventQueue.add(event)
        drainQueue()
    }

    enum class DispatchResult {
        dispatched,
        noDispatch,
        deferred,
        suspended,
    }

    private val idleState = DispatchState(0, 1, "idle")
    private val fetchingLinksState = DispatchState(1, 1, "fetchingLinks")
    private val fetchingStatusState = DispatchState(2, 1, "fetchingStatus")

    /**
     * Only drainQueue reassigns this, moving from idleState to a fetching state on a request and
     * back on the matching response.
     */
    private var state = idleState

    /**
     * Routes settings updates as type-0 events and setting-key changes as type-1 events into the
     * queue instead of acting on them directly.
     */
    inner class PaymentCallback : AbstractAuthPresenter() {

        override fun onSettingsUpdated(settings: SettingsData?) {
            postEvent(KeyedEvent(settings, retryCount, 0))
        }

        override fun onSettingChanged(key: String?) {
            postEvent(KeyedEvent(key, retryCount, 1))
        }

        override fun clearState() {
            callbacks.remove(retryCount)
        }
    }
}
