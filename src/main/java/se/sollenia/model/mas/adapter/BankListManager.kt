/*
 * Queues dispatch events and handles them one at a time: it fetches a bank list from the backend,
 * turns the entries into recipient patterns and passes both lists to a session adapter. Events on
 * eventQueue are handled only while started is true and dispatchEvents runs. Type 0 events either
 * send a request through requestSender or replay the cached lists. Type 1 events carry the
 * response, fill bankListCache and accountsCache, and forward them. Once a successful response has
 * been cached, later type 0 events replay it instead of sending a new request.
 */
package se.sollenia.model.mas.adapter

import android.content.Context

import java.util.ArrayList
import java.util.LinkedList

import dispatch.DispatchEvent
import dispatch.DispatchState

import app.core.BackendProvider

import masapi.Lista01Banker01Rsp

import recipient.RecipientPattern

import se.sollenia.model.framework.SignalError
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.model.MasErrorChecker
import se.sollenia.model.mas.api.Lista01Banker01ReqD
import se.sollenia.model.mas.api.Lista01Banker01RspD
import se.sollenia.model.mas.api.Lista01Banker01_Service
import se.sollenia.model.mas.api.PCBW097
import se.sollenia.model.mas.api.ResultInfo

class BankListManager(context: Context, backend: BackendProvider) {

    /**
     * Outcome of handling one queued event; it decides whether the event is removed or kept, or
     * whether dispatchEvents returns with the dispatching flag still set.
     */
    enum class DispatchResult {
        dispatched,
        noDispatch,
        deferred,
        suspended,
    }

    /**
     * Built with this manager; type 0 events send their request through its linked target, and the
     * safe call sends nothing while linked is null.
     */
    val requestSender = BankListListener(this)

    val resultHandler = MasSessionAdapter()

    val runningState = DispatchState(0, 1, "running")

    var state = runningState
    /**
     * Reentrancy guard: while it is set, a nested call to dispatchEvents returns at once instead
     * of walking the queue again.
     */
    var dispatching = false
    var started: Boolean = false

    val eventQueue = LinkedList<DispatchEvent>()

    val masApi: MasLifecycleCallbacks = backend.getCreditAdapter()

    val mapper = MasPlainAdapter()

    var accountsCache: List<PCBW097> = ArrayList()

    /**
     * Null means no successful response yet, which makes a type 0 event send a request instead of
     * replaying the cached lists.
     */
    var bankListCache: ArrayList<RecipientPattern>? = null


    /**
     * Handles the first event that can be handled, then restarts, until a whole pass handles
     * nothing. Example with the state id at 0: for queue [type 5, type 0], type 5 gives noDispatch
     * and is skipped, type 0 is handled and removed, and the loop restarts. The queue is now [type
     * 5], which gives noDispatch, so the loop ends with that event still queued. An empty queue
     * ends it on the first pass.
     */
    fun dispatchEvents() {
        if (!started) {
            return
        }

        if (dispatching) {
            return
        }

        var result = DispatchResult.noDispatch

        do {
            dispatching = true

            // Stays noDispatch unless an event in the queue gets handled
            result = DispatchResult.noDispatch

            // Up to state.passes rounds over the queue; the labelled break leaves all of them as
            // soon as one event yields a result other than noDispatch.
            rounds@ for (i in 1..state.passes) {
                for (pList in eventQueue.listIterator()) {

                    // Events are handled only in the state whose id is 0; in any other state every
                    // event stays queued.
                    if (state.id == 0) {

                        when (pList.type) {
                            0 -> {
                                @Suppress("UNCHECKED_CAST")
                                val cacheBank = bankListCache
                                if (cacheBank == null) {
                                    val req = Lista01Banker01ReqD()
                                    req.service = Lista01Banker01_Service()
                                    requestSender.linked?.onSignal(req)
                                }
                                else {
                                    resultHandler.showLists(null, cacheBank, accountsCache)
                                }

                                state = runningState // Reset
                                result = DispatchResult.dispatched
                            }

                            1 -> {
                                val sig = MasError.CREATOR

                                // A type 1 payload that is not a Lista01Banker01Rsp throws
                                // ClassCastException here.
                                val masResponse = pList.payload as Lista01Banker01Rsp
                                val error: SignalError? = masResponse.error
                                val rsp: Lista01Banker01RspD? = masResponse.response
                                val info: ResultInfo? = rsp?.service?.resultInfo

                                if (MasErrorChecker.hasError(error, info, rsp?.exception, masResponse.status)) {
                                    // Forward error
                                    val mapped = mapper.errorMapper!!.mapError(
                                        error,
                                        info,
                                        rsp?.exception,
                                        masResponse.status,
                                        masResponse.statusMessage,
                                        masResponse.requestId
                                    )
                                    // On error the existing caches are forwarded unchanged, so
                                    // bankListCache can still be null here.
                                    resultHandler.showLists(mapped, bankListCache, accountsCache)
                                }
                                else {
                                    // Reached only when hasError found no problem, and the
                                    // non-null assertions depend on service and vodb being present
                                    // in that case.
                                    val banker = rsp!!.service!!.vodb!!
                                    // Extract bank patterns to cache
                                    val pl: ArrayList<RecipientPattern> = arrayListOf()

                                    for (it in banker.pcbw097) {
                                        val bankListItem = RecipientPattern()
                                        bankListItem.templatePosition = it.templatePosition
                                        bankListItem.number = it.number
                                        bankListItem.clearingNo = it.clearingNo
                                        bankListItem.name = it.name
                                        bankListItem.pendingTransactionAutogiroId = it.pendingTransactionAutogiroId

                                        // Cleaning works on the copied patterns only; the pcbw097
                                        // entries go to accountsCache as received.
                                        bankListItem.extractAndCleanAutogiroId()
                                        bankListItem.cleanBankgiro()
                                        bankListItem.formatBankgiro()
                                        pl.add(bankListItem)
                                    }
                                    bankListCache = pl

                                    accountsCache = rsp.service!!.vodb!!.pcbw097

                                    // Forward both lists
                                    resultHandler.showLists(null, bankListCache, accountsCache)
                                }

                                state = runningState // Reset
                                result = DispatchResult.dispatched
                            }
                            else -> {
                                // No-Op
                                result = DispatchResult.noDispatch
                            }
                        }
                    }
                    else {
                        // No-Op
                        result = DispatchResult.noDispatch
                    }

                    // dispatched and suspended drop the event and deferred keeps it; all three end
                    // the rounds, while noDispatch moves on to the next event.
                    when (result) {
                        DispatchResult.dispatched -> {
                            // Should remove from queue
                            eventQueue.remove(pList)
                        }
                        DispatchResult.noDispatch -> {
                            // Continue iterating through event queue
                            continue
                        }
                        DispatchResult.deferred -> {
                            // Do nothing with the current queued item
                        }
                        DispatchResult.suspended -> {
                            // Remove from queue
                            eventQueue.remove(pList)
                        }
                    }

                    break@rounds
                }
            }
            // A suspended result leaves dispatching true, so later calls stop at the guard until
            // something clears the flag.
            if (result == DispatchResult.suspended) {
                return // Return without resetting the dispatching flag
            }
            dispatching = false
        } while (result != DispatchResult.noDispatch)
    }

}
