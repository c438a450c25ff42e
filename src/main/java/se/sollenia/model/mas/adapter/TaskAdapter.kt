/*
 * Turns calls from registered task listeners and responses from the MAS service into events on one
 * queue, and runs them through a state machine one event at a time. Each listener gets an
 * ApiEventForwarder with an integer id. Its calls become keyed events, the matching request is
 * built and sent through apiCallbacks, and the response comes back through apiCallbacks as a
 * numbered event whose client id selects the listener in taskApis. Session start and end arrive as
 * events from sessionCallbacks. Loading payment materials passes through waiting states that hold
 * back every other event until the expected material response arrives. Nothing is dispatched
 * before onStart, and after deactivate events are only queued.
 */
package se.sollenia.model.mas.adapter

import android.content.Context
import app.ui.binding.AppDependencies
import dispatch.DispatchEvent
import dispatch.DispatchState
import dispatch.KeyedEvent
import link.Link
import link.ListenerSubscription
import app.accountformat.BankFormats
import materials.BgPgMaterials
import materials.IkpMaterials
import materials.MaterialsCollection
import materials.Session
import results.DataResult
import mas.presentation.Pcbw182Result
import mas.presentation.Pcbw189Result
import se.sollenia.model.framework.SignalError
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.model.MasErrorChecker
import se.sollenia.model.mas.adapter.model.SebBgPgInfo
import se.sollenia.model.mas.adapter.model.SebCustomerType
import se.sollenia.model.mas.adapter.model.SebRecipient
import se.sollenia.model.mas.adapter.model.SebRecipientType
import se.sollenia.model.mas.adapter.task.SebTask
import se.sollenia.model.mas.api.AndraEgfaktura01ReqD
import se.sollenia.model.mas.api.AndraEgfaktura01_Service
import se.sollenia.model.mas.api.AndraEgfaktura01_VODB
import se.sollenia.model.mas.api.CheckBgReqData
import se.sollenia.model.mas.api.CheckBgRspData
import se.sollenia.model.mas.api.CheckPgReqData
import se.sollenia.model.mas.api.CheckPgRspData
import se.sollenia.model.mas.api.ConditionType
import se.sollenia.model.mas.api.CreatePaymentReqData
import se.sollenia.model.mas.api.CreateTransferReqData
import se.sollenia.model.mas.api.GetPaymentMaterialReqData
import se.sollenia.model.mas.api.GetPreferredAccountReqData
import se.sollenia.model.mas.api.GetPreferredAccountRspData
import se.sollenia.model.mas.api.GetTransferMaterialReqData
import se.sollenia.model.mas.api.Hamta01BG_nummer01_SelectType
import se.sollenia.model.mas.api.Hamta01BG_nummer01_Service
import se.sollenia.model.mas.api.Hamta01Betalunderlag01_SelectType
import se.sollenia.model.mas.api.Hamta01Betalunderlag01_Service
import se.sollenia.model.mas.api.Hamta01Forv_konto01_SelectType
import se.sollenia.model.mas.api.Hamta01Forv_konto01_Service
import se.sollenia.model.mas.api.Hamta01VerPG01_SelectType
import se.sollenia.model.mas.api.Hamta01VerPG01_Service
import se.sollenia.model.mas.api.Kolla_NyMottagare01ReqD
import se.sollenia.model.mas.api.Kolla_NyMottagare01_Service
import se.sollenia.model.mas.api.Kolla_NyMottagare01_VODB
import se.sollenia.model.mas.api.Kolla_NyMottagare02ReqD
import se.sollenia.model.mas.api.Kolla_NyMottagare02_Service
import se.sollenia.model.mas.api.Kolla_NyMottagare02_VODB
import se.sollenia.model.mas.api.Kolla_ny01Betalning02_Service
import se.sollenia.model.mas.api.Kolla_ny01Betalning02_VODB
import se.sollenia.model.mas.api.Kolla_ny01Overfor02_Service
import se.sollenia.model.mas.api.Kolla_ny01Overfor02_VODB
import se.sollenia.model.mas.api.Kollany01Betal_privat01ReqD
import se.sollenia.model.mas.api.Kollany01Betal_privat01_Service
import se.sollenia.model.mas.api.Kollany01Betal_privat01_VODB
import se.sollenia.model.mas.api.PCBW1211
import se.sollenia.model.mas.api.PCBW1221
import se.sollenia.model.mas.api.PCBW182
import se.sollenia.model.mas.api.PCBW183
import se.sollenia.model.mas.api.PCBW189
import se.sollenia.model.mas.api.PCBW203
import se.sollenia.model.mas.api.PCBW5211
import se.sollenia.model.mas.api.Skapa01Betalun_privat01ReqD
import se.sollenia.model.mas.api.Skapa01Betalun_privat01_SelectType
import se.sollenia.model.mas.api.Skapa01Betalun_privat01_Service
import se.sollenia.model.mas.api.Skapa01Mottagare01ReqD
import se.sollenia.model.mas.api.Skapa01Mottagare01_Service
import se.sollenia.model.mas.api.Skapa01Mottagare01_VODB
import se.sollenia.model.mas.api.Skapa01Overfun_privat01ReqD
import se.sollenia.model.mas.api.Skapa01Overfun_privat01_SelectType
import se.sollenia.model.mas.api.Skapa01Overfun_privat01_Service
import se.sollenia.model.mas.api.Skapa02Mottagare02ReqD
import se.sollenia.model.mas.api.Skapa02Mottagare02_Service
import se.sollenia.model.mas.api.Skapa02Mottagare02_VODB
import se.sollenia.model.mas.api.Uppdatera01Betalning02ReqD
import se.sollenia.model.mas.api.Uppdatera01Betalning02_SelectType
import se.sollenia.model.mas.api.Uppdatera01Betalning02_Service
import se.sollenia.model.mas.api.Uppdatera01Betalning02_VODB
import se.sollenia.model.mas.api.Uppdatera01Overfor02ReqD
import se.sollenia.model.mas.api.Uppdatera01Overfor02_SelectType
import se.sollenia.model.mas.api.Uppdatera01Overfor02_Service
import se.sollenia.model.mas.api.Uppdatera01Overfor02_VODB
import app.mas.request.AndraEgfaktura01Request
import app.mas.request.AndraEgfaktura01Response
import app.mas.request.BankGiroCheckRequest
import app.mas.request.CheckBgResponse
import app.mas.request.CheckPgRequest
import app.mas.request.CheckPgResponse
import app.mas.request.CreatePaymentRequest
import app.mas.request.CreatePaymentResponse
import app.mas.request.Kolla01OverforResponse
import app.mas.request.GetPaymentMaterialRequest
import app.mas.request.GetPaymentMaterialResponse
import app.mas.request.GetPreferredAccountRequest
import app.mas.request.GetCorporatePreferredAccountRequest
import app.mas.request.GetPreferredAccountResponse
import app.mas.request.GetCorporatePreferredAccountResponse
import app.mas.request.GetTransferMaterialRequest
import app.mas.request.GetTransferMaterialResponse
import app.mas.request.Kolla01OverforRequest
import app.mas.request.KollaNyMottagare01Request
import app.mas.request.KollaNyMottagare01Response
import app.mas.request.KollaNyMottagare02Request
import app.mas.request.RecipientCheckResponse
import app.mas.request.PayPrivateResponse
import app.mas.request.MasService
import app.mas.request.PayPrivateRequest
import app.mas.request.Skapa01BetalunPrivat01Request
import app.mas.request.Skapa01BetalunPrivat01Response
import app.mas.request.Skapa01Mottagare01Request
import app.mas.request.Skapa01Mottagare01Response
import app.mas.request.CreateTransferRequest
import app.mas.request.CreateTransferResponse
import app.mas.request.Skapa02Mottagare02Request
import app.mas.request.Skapa02Mottagare02Response
import app.mas.request.Uppdatera01Betalning02Request
import app.mas.request.Uppdatera01Betalning02Response
import app.mas.request.Uppdatera01Overfor02Request
import app.mas.request.Uppdatera01Overfor02Response
import java.util.LinkedList
import java.util.Locale

/**
 * Event-driven state machine for payment tasks, recipients and payment materials. Requests are sent
 * through the MAS service; its responses are queued back as events and routed to the task listeners.
 */
class TaskAdapter(
    context: Context,
    injector: AppDependencies
) : MasSessionController {
    /**
     * Node handed out by getSessionState. notifyChild runs on it after every payment, transfer and
     * task-update response, with or without an error, and onResume unlinks it.
     */
    private val taskCallbacks = Launcher()

    /**
     * Handed out by getProfile and linked by setRecipientHandler. Its opposite receives an empty
     * DataResult when a load started by event 11 finishes, or at once when event 11 finds
     * materials already cached.
     */
    private val materialsCallbacks = Canceller()

    /**
     * Lifecycle part from the injector. onStart subscribes apiCallbacks to it and activates it;
     * deactivate deactivates it and unsubscribes apiCallbacks.
     */
    private val masPart: MasLifecycleCallbacks = injector.getCreditAdapter()
    /**
     * Dispatch gate. While it is false, enqueueEvent only appends. onStart sets it and drains what
     * built up; deactivate clears it.
     */
    private var active = false
    /**
     * Read for the customer number, customer type, psn and rights. It is set only when event 30 is
     * dispatched, and as a lateinit it throws if read before then.
     */
    private lateinit var sessionData: Session
    /**
     * Error of the task response being handled. Each response handler resets it to null, sets it
     * from resolveError when MasErrorChecker reports an error, and passes it to the listener
     * callback.
     */
    private var lastError: MasError? = null
    /**
     * Cached materials. A successful transfer-material response sets it to ikfMaterials or
     * ikpMaterials. While it is non-null, events 2 and 11 reuse it instead of reloading, and
     * forceReload clears it. The 182 check and the Skapa02 create responses add new recipients to
     * it.
     */
    private var pendingMaterials: MaterialsCollection? = null
    /**
     * Collection for ftg customers. Event 33 replaces it with a new one, which is filled from the
     * payment-material and transfer-material responses.
     */
    private lateinit var ikfMaterials: BgPgMaterials
    /**
     * Collection for all other customers. Event 33 replaces it with a new one, which is filled
     * from the Skapa01BetalunPrivat01 response (event 17) and the CreateTransfer response (event
     * 19).
     */
    private lateinit var ikpMaterials: IkpMaterials
    /**
     * Error of the most recent material load. Event 33 clears it, and it is handed to the listener
     * together with the materials, including when cached materials are reused.
     */
    private var lastTransferError: MasError? = null
    /**
     * PCBW189 records waiting for finishIkpMaterials, which copies them into ikpMaterials and
     * nulls this field.
     */
    private var pendingRecipients: List<PCBW189>? = null
    /**
     * PCBW183 records waiting for finishBgPgMaterials, which turns each one into up to three
     * recipients and nulls this field.
     */
    private var pendingBgPgRecords: List<PCBW183>? = null
    /**
     * True when the current load was asked for through event 2, false when it came as event 11.
     * notifyListener uses it to choose between the listener and materialsCallbacks.
     */
    private var materialsLoaded = false
    /**
     * Session end point. A received message becomes event 30 with the session as payload, and a
     * cancellation becomes event 31, so session changes wait their turn in the queue like any
     * response. It also provides resolveError for every failed response and is linked to the
     * handler passed to setErrorHandler.
     */
    private val sessionCallbacks =
        object : MasErrorFactory() {
            override fun onCancel() {
                enqueueEvent(ListenerSubscription(null, 31, this))
            }

            override fun onMessageReceived(session: Session?) {
                enqueueEvent(ListenerSubscription(session, 30, this))
            }
        }
    /**
     * Pending events in arrival order. dispatchQueue scans from the head and takes the first event
     * the current state accepts; skipped events keep their places.
     */
    private val eventQueue = LinkedList<DispatchEvent>()
    /**
     * Re-entrancy guard. It is true while dispatchQueue runs, so events queued by a handler (such
     * as 32 or 33 from handleLoggedInFlag, or a response that arrives during a send) are only
     * appended and are picked up by the loop that is already running.
     */
    private var dispatching = false
    /**
     * Receives each MAS response type and queues it under its own event number from 12 to 29.
     * Every request is sent to this object's linked end; because of the ?. call, nothing is sent
     * while no end is linked.
     */
    private val apiCallbacks =
        object : MasService.SignalAdapter() {
            // Each overload only queues. The response is handled once the current state accepts
            // its number; for example, event 18 stays queued until group 3 is reached.
            override fun onSignal(signal: Skapa01Mottagare01Response) {
                enqueueEvent(ListenerSubscription(signal, 23, this))
            }

            override fun onSignal(signal: CreatePaymentResponse) {
                enqueueEvent(ListenerSubscription(signal, 13, this))
            }

            override fun onSignal(signal: GetTransferMaterialResponse) {
                enqueueEvent(ListenerSubscription(signal, 18, this))
            }

            override fun onSignal(signal: Skapa02Mottagare02Response) {
                enqueueEvent(ListenerSubscription(signal, 21, this))
            }

            override fun onSignal(signal: GetPreferredAccountResponse) {
                enqueueEvent(ListenerSubscription(signal, 26, this))
            }

            override fun onSignal(signal: PayPrivateResponse) {
                enqueueEvent(ListenerSubscription(signal, 14, this))
            }

            override fun onSignal(signal: RecipientCheckResponse) {
                enqueueEvent(ListenerSubscription(signal, 20, this))
            }

            override fun onSignal(signal: GetPaymentMaterialResponse) {
                enqueueEvent(ListenerSubscription(signal, 16, this))
            }

            override fun onSignal(signal: Uppdatera01Overfor02Response) {
                enqueueEvent(ListenerSubscription(signal, 29, this))
            }

            override fun onSignal(signal: GetCorporatePreferredAccountResponse) {
                enqueueEvent(ListenerSubscription(signal, 27, this))
            }

            override fun onSignal(signal: CreateTransferResponse) {
                enqueueEvent(ListenerSubscription(signal, 19, this))
            }

            override fun onSignal(signal: Uppdatera01Betalning02Response) {
                enqueueEvent(ListenerSubscription(signal, 28, this))
            }

            override fun onSignal(signal: CheckBgResponse) {
                enqueueEvent(ListenerSubscription(signal, 24, this))
            }

            override fun onSignal(signal: Kolla01OverforResponse) {
                enqueueEvent(ListenerSubscription(signal, 15, this))
            }

            override fun onSignal(signal: CheckPgResponse) {
                enqueueEvent(ListenerSubscription(signal, 25, this))
            }

            override fun onSignal(signal: AndraEgfaktura01Response) {
                enqueueEvent(ListenerSubscription(signal, 12, this))
            }

            override fun onSignal(signal: KollaNyMottagare01Response) {
                enqueueEvent(ListenerSubscription(signal, 22, this))
            }

            override fun onSignal(signal: Skapa01BetalunPrivat01Response) {
                enqueueEvent(ListenerSubscription(signal, 17, this))
            }
        }
    /**
     * States of the dispatch loop. dispatchQueue branches on currentState.id and repeats its scan
     * currentState.passes times.
     */
    private val loggedInState = DispatchState(0, 1, "loggedIn")
    /**
     * Entered by handleLoggedInFlag and handleMaterialsCleared right after they queue event 32 or
     * 33.
     */
    private val evaluatingCachedState = DispatchState(2, 1, "evaluatingCachedMaterial")
    /**
     * Entered after event 33 sends the ftg payment-material request.
     */
    private val pendingPaymentState = DispatchState(4, 1, "pendingPaymentMaterial")
    /**
     * Entered after a GetTransferMaterialRequest is sent, either from event 33 or from the
     * payment-material response.
     */
    private val pendingTransferState = DispatchState(3, 1, "pendingTransferMaterial")
    /**
     * Entered after event 33 sends both private material requests under one id.
     */
    private val pendingIkpPaymentState = DispatchState(5, 1, "pendingIkpPaymentMaterial")
    /**
     * Entered when the Skapa01BetalunPrivat01 response fails while its companion CreateTransfer
     * response is still due.
     */
    private val abortingIkpTransferState = DispatchState(7, 1, "abortingIkpTransferMaterial")
    /**
     * Entered after a successful Skapa01BetalunPrivat01 response.
     */
    private val pendingIkpTransferState = DispatchState(6, 1, "pendingIkpTransferMaterial")
    /**
     * Entered on event 31.
     */
    private val loggedOutState = DispatchState(1, 1, "loggedOut")
    /**
     * Starts at loggedOutState. Every branch that dispatches an event sets the next state before
     * it returns.
     */
    private var currentState = loggedOutState

    /**
     * Next id for addListener. It is only incremented, so the id of a cleared listener is not
     * handed out again.
     */
    private var nextRequestId = 0

    /**
     * Registered forwarders by id. Response handlers look up their listener here by the response's
     * client id; a missing entry means the result is not delivered to anyone.
     */
    private val taskApis = mutableMapOf<Int, TaskRecipientListener>()

    /**
     * Event 7. Wraps the single PCBW189 payload in a Kolla_NyMottagare02 request tagged with the
     * listener's key and returns to loggedInState straight away; the reply is handled later as a
     * separate event.
     */
    private fun checkRecipientUpdate(event: DispatchEvent): DispatchResult {
        val pcbw189 = event.payload as PCBW189
        val nemoReq = Kolla_NyMottagare02ReqD()
        nemoReq.request = Kolla_NyMottagare02_Service()
        val vodb = Kolla_NyMottagare02_VODB()
        val pcbw189List = mutableListOf<PCBW189>()
        vodb.records = pcbw189List
        pcbw189List.add(pcbw189)
        nemoReq.request.vodb = vodb

        val requestId = (event as KeyedEvent).key
        apiCallbacks.linked?.onSignal(KollaNyMottagare02Request(nemoReq, requestId))
        currentState = loggedInState
        return DispatchResult.dispatched
    }

    /**
     * Event 10. Same shape as checkRecipientUpdate: the PCBW182 payload is sent as the only record
     * of a Skapa01Mottagare01 request.
     */
    private fun createRecipient(event: DispatchEvent): DispatchResult {
        val pcbw182 = event.payload as PCBW182
        val skapa01Req = Skapa01Mottagare01ReqD()
        skapa01Req.request = Skapa01Mottagare01_Service()
        val vodb = Skapa01Mottagare01_VODB()
        val list = mutableListOf<PCBW182>()
        vodb.records = list
        list.add(pcbw182)
        skapa01Req.request.vodb = vodb

        val requestId = (event as KeyedEvent).key
        apiCallbacks.linked?.onSignal(Skapa01Mottagare01Request(skapa01Req, requestId))
        currentState = loggedInState
        return DispatchResult.dispatched
    }

    /**
     * Event 9. Sends the PCBW189 payload as the only record of a Skapa02Mottagare02 request.
     */
    private fun updateRecipient(event: DispatchEvent): DispatchResult {
        val pcbw189 = event.payload as PCBW189
        val skapa02Req = Skapa02Mottagare02ReqD()
        skapa02Req.request = Skapa02Mottagare02_Service()
        val vodb = Skapa02Mottagare02_VODB()
        val list = mutableListOf<PCBW189>()
        vodb.records = list
        list.add(pcbw189)
        skapa02Req.request.vodb = vodb

        val requestId = (event as KeyedEvent).key
        apiCallbacks.linked?.onSignal(Skapa02Mottagare02Request(skapa02Req, requestId))
        currentState = loggedInState
        return DispatchResult.dispatched
    }

    /**
     * Event 6. Picks the request from the class of task.masTable. For PCBW1211 and PCBW1221 the
     * row is selected by owner, timestamp and verification timestamp, and fillFromTask copies the
     * task into masTable, which is then sent as the record. PCBW203 is edited field by field. Any
     * other masTable class sends nothing, yet the event still counts as dispatched and no listener
     * callback follows.
     */
    private fun updateTask(eventData: DispatchEvent): DispatchResult {
        val task = eventData.payload as SebTask

        // Strip newlines from task description
        task.message = task.message?.replace("\n", " ")

        val material = task.masTable
        if (material is PCBW1211) {
            // Payment task - update Uppdatera01Betalning
            val uppdReq = Uppdatera01Betalning02ReqD()
            uppdReq.request = Uppdatera01Betalning02_Service()
            uppdReq.request.selects = ArrayList()

            val userIdSelect = Uppdatera01Betalning02_SelectType()
            userIdSelect.variableName = "USER_ID"
            userIdSelect.condition = ConditionType.EQ
            // ownerUserId, timestamp and verifTimestamp are required here: each !! throws on null
            // while the event is being dispatched.
            userIdSelect.variableValue = task.ownerUserId!!
            uppdReq.request.selects!!.add(userIdSelect)

            val timeStampSelect = Uppdatera01Betalning02_SelectType()
            timeStampSelect.variableName = "TIME_STAMP"
            timeStampSelect.condition = ConditionType.EQ
            timeStampSelect.variableValue = task.timestamp!!
            uppdReq.request.selects!!.add(timeStampSelect)

            val verifTimeStampSelect = Uppdatera01Betalning02_SelectType()
            verifTimeStampSelect.variableName = "VERIF_TIME_STAMP"
            verifTimeStampSelect.condition = ConditionType.EQ
            verifTimeStampSelect.variableValue = task.verifTimestamp!!
            uppdReq.request.selects!!.add(verifTimeStampSelect)

            // fillFromTask writes into the same PCBW1211 object that then becomes vodb.record, so
            // the record sent carries the task's current values.
            CreatePaymentReqData.fillFromTask(task, task.masTable as PCBW1211)
            val vodb = Uppdatera01Betalning02_VODB()
            vodb.record = task.masTable as PCBW1211
            uppdReq.request.vodb = vodb

            val reqId = (eventData as KeyedEvent).key
            apiCallbacks.linked?.onSignal(Uppdatera01Betalning02Request(uppdReq, reqId))
        } else if (material is PCBW1221) {
            // Transfer task - update Uppdatera01Overfor
            val uppdReq = Uppdatera01Overfor02ReqD()
            uppdReq.request = Uppdatera01Overfor02_Service()
            uppdReq.request.selects = ArrayList()

            val userIdSelect = Uppdatera01Overfor02_SelectType()
            userIdSelect.variableName = "USER_ID"
            userIdSelect.condition = ConditionType.EQ
            userIdSelect.variableValue = task.ownerUserId!!
            uppdReq.request.selects!!.add(userIdSelect)

            val timeStampSelect = Uppdatera01Overfor02_SelectType()
            timeStampSelect.variableName = "TIME_STAMP"
            timeStampSelect.condition = ConditionType.EQ
            timeStampSelect.variableValue = task.timestamp!!
            uppdReq.request.selects!!.add(timeStampSelect)

            val verifTimeStampSelect = Uppdatera01Overfor02_SelectType()
            verifTimeStampSelect.variableName = "VERIF_TIME_STAMP"
            verifTimeStampSelect.condition = ConditionType.EQ
            verifTimeStampSelect.variableValue = task.verifTimestamp!!
            uppdReq.request.selects!!.add(verifTimeStampSelect)

            // Same as the payment branch, with fillFromTask writing into the PCBW1221 record that
            // is sent.
            CreateTransferReqData.fillFromTask(task, task.masTable as PCBW1221)
            val vodb = Uppdatera01Overfor02_VODB()
            vodb.record = task.masTable as PCBW1221
            uppdReq.request.vodb = vodb

            val reqId = (eventData as KeyedEvent).key
            apiCallbacks.linked?.onSignal(Uppdatera01Overfor02Request(uppdReq, reqId))
        } else if (material is PCBW203) {
            // E-faktura update
            val egfakturaReq = AndraEgfaktura01ReqD()
            egfakturaReq.request = AndraEgfaktura01_Service()

            val pcbw203 = task.masTable as PCBW203
            val fromAccount = task.sender
            // Dashes and dots are removed and letters uppercased with the default locale; for
            // example, "5000-12.345" becomes "500012345". A sender without a number clears the
            // field.
            if (fromAccount?.accountNumber != null) {
                pcbw203.fromAccountNumber =
                    fromAccount.accountNumber!!.replace(Regex("[\\-\\.]"), "").uppercase(Locale.getDefault())
            } else {
                pcbw203.fromAccountNumber = null
            }
            // The amount is required on this path; a null amount throws.
            pcbw203.amount = task.amount!!

            if (task.date != null) {
                // Formatted through accountFormats().formatDate. A task without a date clears the
                // due date instead of keeping the old one.
                pcbw203.dueDate = AppDependencies.accountFormats().formatDate(task.date!!)
            } else {
                pcbw203.dueDate = null
            }
            pcbw203.statusCode = "0"

            val vodb = AndraEgfaktura01_VODB()
            vodb.invoices.add(task.masTable as PCBW203)
            egfakturaReq.request.vodb = vodb

            val reqId = (eventData as KeyedEvent).key
            apiCallbacks.linked?.onSignal(AndraEgfaktura01Request(egfakturaReq, reqId))
        }

        currentState = loggedInState
        return DispatchResult.dispatched
    }

    /**
     * Appends the event. If active and not already inside a dispatch, it then calls dispatchQueue
     * repeatedly until that returns noDispatch, so one call can handle many queued events, not
     * only the new one. A suspended result ends the loop with dispatching still true.
     */
    private fun enqueueEvent(eventData: DispatchEvent) {
        eventQueue.add(eventData)
        if (active && !dispatching) {
            do {
                dispatching = true
                val result = dispatchQueue()
                if (result == DispatchResult.suspended) {
                    break
                }
                dispatching = false
            } while (result != DispatchResult.noDispatch)
        }
    }

    /**
     * Event 19 while waiting for the private transfer material. On error it records
     * lastTransferError and still delivers ikpMaterials, with the recipients from the payment
     * response, but does not cache them. On success it adds own accounts from the records, keeps
     * the longer recipient list, and caches ikpMaterials in pendingMaterials before delivering.
     */
    private fun handleOverfunMaterialsRsp(event: DispatchEvent): DispatchResult {
        val overfunRsp = event.payload as CreateTransferResponse
        val hasError = MasErrorChecker.hasError(
            overfunRsp.error,
            overfunRsp.data?.response?.resultInfo,
            overfunRsp.data?.exception,
            overfunRsp.status
        )
        if (hasError) {
            lastTransferError = sessionCallbacks.resolveError(
                overfunRsp.error,
                overfunRsp.data?.response?.resultInfo,
                overfunRsp.data?.exception,
                overfunRsp.status,
                overfunRsp.statusMessage,
                overfunRsp.requestId
            )
            finishIkpMaterials(overfunRsp.clientId)
            currentState = loggedInState
            return DispatchResult.dispatched
        }
        val materials: MaterialsCollection = ikpMaterials
        val vodb = overfunRsp.data?.response?.vodb
        if (vodb?.records != null) {
            val recipientList = vodb.records
            if (recipientList != null) {
                for (service in recipientList) {
                    // Records are read only up to the first null entry; anything after it is
                    // ignored.
                    if (service == null) {
                        break
                    }
                    val recipient = SebRecipient()
                    val fuzzyName = service.alias
                    // The alias is used as the display name when it is non-empty; otherwise the
                    // account name is used.
                    if (fuzzyName != null && fuzzyName.isNotEmpty()) {
                        recipient.fuzzyName = service.alias
                    } else {
                        recipient.fuzzyName = service.accountName
                    }
                    recipient.accountNumber = service.accountNumber
                    recipient.applicationRef = service.applicationRef
                    recipient.providerName = "SEB"
                    recipient.providerAddress = service.providerAddress
                    recipient.assignType(SebRecipientType.ownAccount)
                    recipient.specialAccount = service.accountType == 54L
                    // The two flags are independent: a record with both set becomes a transfer
                    // source and a destination, and a record with neither is not added at all.
                    if (service.transferFromFlag == "1") {
                        recipient.vatNumber = true
                        materials.addTransferSource(recipient)
                    }
                    if (service.transferToFlag == "1") {
                        materials.addDestination(recipient)
                    }
                }
            }
        }
        val recipients = overfunRsp.data?.response?.vodb?.recipients
        if (recipients != null) {
            val pending = pendingRecipients
            // Keeps whichever recipient list is longer. With 5 recipients from the payment
            // response and 3 here, the 5 stay; with 3 before and 5 here, this list replaces them.
            if (pending == null || pending.size < recipients.size) {
                pendingRecipients = recipients
            }
        }
        pendingMaterials = ikpMaterials
        finishIkpMaterials(overfunRsp.clientId)
        currentState = loggedInState
        return DispatchResult.dispatched
    }

    /**
     * Rebuilds ikfMaterials.recipients from pendingBgPgRecords, then notifies. Each record can
     * yield a bg, a pg and an account recipient; bg and pg need a non-empty number and
     * giroEnabled, the account needs a non-empty number and accountsEnabled. For example, a record
     * with a bg and an account number under giroEnabled only yields one bg recipient. With no
     * pending records, the existing recipients are left untouched.
     */
    private fun finishBgPgMaterials(requestId: Int) {
        val recipients = pendingBgPgRecords
        if (recipients != null) {
            val ikfData = ikfMaterials
            ikfData.recipients.clear()
            for (bgpg in recipients) {
                val bgNumber = bgpg.bgNumber
                if (bgNumber != null && bgNumber != "" && ikfData.giroEnabled) {
                    BgPgMaterials.addMaterialRecord(ikfData.recipients, bgpg, SebRecipientType.bg, bgpg.bgNumber)
                }
                val pgNumber = bgpg.pgNumber
                if (pgNumber != null && pgNumber != "" && ikfData.giroEnabled) {
                    BgPgMaterials.addMaterialRecord(ikfData.recipients, bgpg, SebRecipientType.pg, pgNumber)
                }
                val accountNumber = bgpg.accountNumber
                if (accountNumber != null && accountNumber != "" && ikfData.accountsEnabled) {
                    BgPgMaterials.addMaterialRecord(ikfData.recipients, bgpg, SebRecipientType.account, accountNumber)
                }
            }
        }
        pendingBgPgRecords = null
        notifyListener(ikfMaterials, requestId)
    }

    /**
     * Same step for ikpMaterials: when there are pending PCBW189 records, its recipients are
     * replaced by them through addRecipient. The pending list is then cleared and the listener
     * notified.
     */
    private fun finishIkpMaterials(requestId: Int) {
        val recipients = pendingRecipients
        if (recipients != null) {
            val data = ikpMaterials
            data.recipients.clear()
            for (pcbw in recipients) {
                data.addRecipient(pcbw)
            }
        }
        pendingRecipients = null
        notifyListener(ikpMaterials, requestId)
    }

    /**
     * For a load started by event 2, sends the materials with lastTransferError to the listener
     * whose id was carried through the material requests; if that listener has been cleared,
     * nothing is sent. For a load started by event 11, only signals materialsCallbacks' opposite
     * with an empty DataResult.
     */
    private fun notifyListener(data: MaterialsCollection, requestId: Int) {
        if (materialsLoaded) {
            val api = taskApis[requestId]
            if (api != null) {
                val transferError = lastTransferError
                api.listener?.onMaterialsLoaded(androidx.compose.material.ripple.MasResult(data, 9, transferError))
            }
        } else {
            materialsCallbacks.getOpposite()?.onDataUpdated(DataResult())
        }
    }

    /**
     * Subscribes apiCallbacks and activates masPart, then opens the gate and drains the queue with
     * the same loop as enqueueEvent. Events received while inactive, such as a session start, are
     * handled at this point.
     */
    override fun onStart() {
        masPart.onSubscribe(apiCallbacks)

        masPart.onActivate()
        active = true
        if (!dispatching) {
            do {
                dispatching = true
                val result = dispatchQueue()
                if (result == DispatchResult.suspended) {
                    break
                }
                dispatching = false
            } while (result != DispatchResult.noDispatch)
        }
    }

    override fun getSessionState(): ChildContainerNode {
        return taskCallbacks
    }

    /**
     * Only unlinks the router. taskApis loses the matching entry only through that forwarder's
     * clearState.
     */
    override fun removeListener(opposite: RecipientRouter) {
        Link.DispatchUtils.unlink(opposite)
    }

    /**
     * Unlinks sessionCallbacks from whatever setErrorHandler linked it to.
     */
    override fun onPause() {
        Link.DispatchUtils.unlink(sessionCallbacks)
    }

    /**
     * Closes the gate first, so events that arrive from here on are only queued and wait for the
     * next onStart. Then masPart is deactivated and apiCallbacks unsubscribed; part and masPart
     * are the same object.
     */
    override fun deactivate() {
        active = false
        val part: MasLifecycleCallbacks = masPart
        masPart.deactivate()

        part.onUnsubscribe(apiCallbacks)
    }

    override fun onResume() {
        Link.DispatchUtils.unlink(taskCallbacks)
    }

    override fun setErrorHandler(handler: MasErrorForwarderExtra) {
        sessionCallbacks.linkOpposite(handler, true)
    }

    /**
     * Returns the map's live values view, so later addListener and clearState calls show up in it.
     */
    override fun getAccounts(): Collection<TaskRecipientListener> {
        return taskApis.values
    }

    /**
     * Gives each router its own forwarder with a fresh id; for example, the first router gets 0
     * and the second 1. That id becomes the key of every event and request the router starts,
     * which is how responses find their way back to it.
     */
    override fun addListener(taskListener: RecipientRouter) {
        val apiHandler = ApiEventForwarder()
        val id = nextRequestId
        nextRequestId = id + 1
        apiHandler.count = id
        taskApis[id] = apiHandler
        apiHandler.linkOpposite(taskListener, true)
    }

    override fun setRecipientHandler(handler: LinkedRelayNode) {
        materialsCallbacks.linkOpposite(handler, true)
    }

    /**
     * Dispatches the first queued event the current state accepts. Event kinds: 0-11 requests from
     * the task listeners, 12-29 MAS responses, 30/31 session start and end, 32/33 outcome of
     * evaluating the cached materials.
     */
    private fun dispatchQueue(): DispatchResult {
        // The scan runs currentState.passes times. A pass returns as soon as one event gives a
        // result other than noDispatch, so at most one event is handled per call.
        for (level in currentState.passes downTo 1) {
            // A fresh iterator is created for each pass and is dropped as soon as an event is
            // taken, so handlers can append to eventQueue without it being used again.
            val iter = eventQueue.listIterator()
            while (iter.hasNext()) {
                val event = iter.next()
                val stateGroup = currentState.id
                val eventType = event.type
                val eventPayload = event.payload
                val result: DispatchResult
                // Group 0 serves listener requests and their responses. Each request branch sends
                // its request and returns to loggedInState at once, so several requests can be
                // outstanding; their responses are matched to listeners by client id, not by
                // state.
                if (stateGroup == 0) {
                    // Moves to loggedOutState. sessionData keeps the old session until a later
                    // event 30 replaces it.
                    if (eventType == 31) {
                        currentState = loggedOutState
                        result = DispatchResult.dispatched
                    } else if (eventType == 0) {
                        val taskData = eventPayload as SebTask
                        taskData.message = taskData.message?.replace("\n", " ")
                        if (isFtgCustomer()) {
                            val payReq = CreatePaymentReqData()
                            val customerNo = sessionData.sebCustomerNo
                            val service = Kolla_ny01Betalning02_Service()
                            val vodb = Kolla_ny01Betalning02_VODB()
                            val pcbw1211 = PCBW1211()
                            pcbw1211.statusCode = ""
                            pcbw1211.verificationId = ""
                            pcbw1211.errorText = ""
                            // A receiver is required (receiver!!). Only pg and bg receivers set
                            // recipientType; any other type leaves it unset.
                            if (taskData.receiver!!.type == SebRecipientType.pg) {
                                pcbw1211.recipientType = "PG"
                            } else if (taskData.receiver!!.type == SebRecipientType.bg) {
                                pcbw1211.recipientType = "BG"
                            }
                            pcbw1211.sebCustomerNo = customerNo
                            CreatePaymentReqData.fillFromTask(taskData, pcbw1211)
                            vodb.record = pcbw1211
                            service.vodb = vodb
                            payReq.request = service
                            apiCallbacks.linked?.onSignal(
                                CreatePaymentRequest(payReq, (event as KeyedEvent).key)
                            )
                        } else {
                            val checkoutReq = Kollany01Betal_privat01ReqD()
                            val customerNo = sessionData.sebCustomerNo
                            checkoutReq.request = Kollany01Betal_privat01_Service()
                            val vodb = Kollany01Betal_privat01_VODB()
                            val pcbw5211 = PCBW5211()
                            pcbw5211.statusCode = ""
                            pcbw5211.verificationId = ""
                            pcbw5211.errorText = ""
                            if (taskData.receiver!!.type == SebRecipientType.pg) {
                                pcbw5211.recipientType = "PG"
                            } else if (taskData.receiver!!.type == SebRecipientType.bg) {
                                pcbw5211.recipientType = "BG"
                            }
                            pcbw5211.sebCustomerNo = customerNo
                            // The optional fields (note, message, recipient account, reference,
                            // sender account, amount, date) are set only when present; absent ones
                            // keep the PCBW5211 defaults.
                            val taskMsg = taskData.senderNote
                            if (taskMsg != null) {
                                pcbw5211.ownNote = taskMsg
                            }
                            val msg = taskData.message
                            if (msg != null) {
                                // The message is sent in up to four lines of 25 characters
                                pcbw5211.messageLine1 = ""
                                pcbw5211.messageLine2 = ""
                                pcbw5211.messageLine3 = ""
                                pcbw5211.messageLine4 = ""
                                // Lines are filled in 25-character slices. A 60-character message
                                // gives 0-25, 25-50 and 50-60, and the fourth line stays "". A
                                // message longer than 100 characters is cut after 100.
                                if (msg.length <= 25) {
                                    pcbw5211.messageLine1 = taskData.message!!
                                } else if (msg.length <= 50) {
                                    pcbw5211.messageLine1 = msg.substring(0, 25)
                                    pcbw5211.messageLine2 = taskData.message!!.substring(25)
                                } else if (msg.length <= 75) {
                                    pcbw5211.messageLine1 = msg.substring(0, 25)
                                    pcbw5211.messageLine2 = msg.substring(25, 50)
                                    pcbw5211.messageLine3 = taskData.message!!.substring(50)
                                } else {
                                    pcbw5211.messageLine1 = msg.substring(0, 25)
                                    pcbw5211.messageLine2 = msg.substring(25, 50)
                                    pcbw5211.messageLine3 = msg.substring(50, 75)
                                    pcbw5211.messageLine4 = taskData.message!!.substring(75, minOf(msg.length, 100))
                                }
                            }
                            val recipient = taskData.receiver
                            // Account numbers lose dashes and dots and are uppercased, as in
                            // updateTask; for example, "1234-5.678" becomes "12345678".
                            if (recipient?.accountNumber != null) {
                                pcbw5211.recipientAccount = recipient.accountNumber!!
                                    .replace(Regex("[\\-\\.]"), "").uppercase(Locale.getDefault())
                            }
                            val reference = taskData.ocrNumber
                            if (reference != null) {
                                pcbw5211.reference = reference
                            }
                            val fromAccount = taskData.sender
                            if (fromAccount?.accountNumber != null) {
                                pcbw5211.fromAccount = fromAccount.accountNumber!!
                                    .replace(Regex("[\\-\\.]"), "").uppercase(Locale.getDefault())
                            }
                            val amount = taskData.amount
                            if (amount != null) {
                                pcbw5211.amount = amount
                            }
                            if (taskData.date != null) {
                                pcbw5211.paymentDate = AppDependencies.accountFormats().formatDate(taskData.date!!)
                            }
                            vodb.record = pcbw5211
                            checkoutReq.request.vodb = vodb
                            apiCallbacks.linked?.onSignal(
                                PayPrivateRequest(checkoutReq, (event as KeyedEvent).key)
                            )
                        }
                        currentState = loggedInState
                        result = DispatchResult.dispatched
                    } else if (eventType == 1) {
                        // Event 1 creates a transfer check through Kolla_ny01Overfor02.
                        // standingOrder is fixed to "N", and the status, verification, error and
                        // message fields start empty before fillFromTask runs.
                        val transferTaskData = eventPayload as SebTask
                        transferTaskData.message = transferTaskData.message?.replace("\n", " ")
                        val transferReq = CreateTransferReqData()
                        val customerNo = sessionData.sebCustomerNo
                        val service = Kolla_ny01Overfor02_Service()
                        val vodb = Kolla_ny01Overfor02_VODB()
                        val pcbw1221 = PCBW1221()
                        pcbw1221.statusCode = ""
                        pcbw1221.standingOrder = "N"
                        pcbw1221.verificationId = ""
                        pcbw1221.errorText = ""
                        pcbw1221.message = ""
                        val recipient = transferTaskData.receiver
                        // recipientBank is the provider name for an external account and "SEB" for
                        // an own account. Any other type, or no receiver, leaves it unset.
                        if (recipient != null) {
                            val type = recipient.type
                            if (type == SebRecipientType.account) {
                                pcbw1221.recipientBank = recipient.providerName
                            } else if (type == SebRecipientType.ownAccount) {
                                pcbw1221.recipientBank = "SEB"
                            }
                        }
                        pcbw1221.sebCustomerNo = customerNo
                        CreateTransferReqData.fillFromTask(transferTaskData, pcbw1221)
                        vodb.record = pcbw1221
                        service.vodb = vodb
                        transferReq.request = service
                        apiCallbacks.linked?.onSignal(
                            Kolla01OverforRequest(transferReq, (event as KeyedEvent).key)
                        )
                        currentState = loggedInState
                        result = DispatchResult.dispatched
                    } else if (eventType == 3) {
                        // Event 3 looks up a bankgiro: the recipient's number is normalised by
                        // normalizeNumber and sent as the only select, BG_NR.
                        val recipientData = eventPayload as SebRecipient
                        val bgCheckReq = CheckBgReqData()
                        val accountNr = AppDependencies.accountFormats().normalizeNumber(recipientData.accountNumber)
                        bgCheckReq.request = Hamta01BG_nummer01_Service()
                        bgCheckReq.request.selects = ArrayList()
                        val opt1 = Hamta01BG_nummer01_SelectType()
                        opt1.variableName = "BG_NR"
                        opt1.condition = ConditionType.EQ
                        opt1.variableValue = accountNr
                        bgCheckReq.request.selects!!.add(opt1)
                        apiCallbacks.linked?.onSignal(
                            BankGiroCheckRequest(bgCheckReq, (event as KeyedEvent).key)
                        )
                        currentState = loggedInState
                        result = DispatchResult.dispatched
                    } else if (eventType == 4) {
                        // Event 4 looks up a plusgiro with two selects: the normalised number as
                        // PG_NR and a fixed TERM_CLNR value.
                        val recipientData = eventPayload as SebRecipient
                        val pgCheckReq = CheckPgReqData()
                        val accountNr = AppDependencies.accountFormats().normalizeNumber(recipientData.accountNumber)
                        pgCheckReq.request = Hamta01VerPG01_Service()
                        val opts = ArrayList<Hamta01VerPG01_SelectType>()
                        pgCheckReq.request.selects = opts
                        val opt1 = Hamta01VerPG01_SelectType()
                        opt1.variableName = "PG_NR"
                        opt1.condition = ConditionType.EQ
                        opt1.variableValue = accountNr
                        opts.add(opt1)
                        val opt2 = Hamta01VerPG01_SelectType()
                        opt2.variableName = "TERM_CLNR"
                        opt2.condition = ConditionType.EQ
                        opt2.variableValue = "5695"
                        opts.add(opt2)
                        apiCallbacks.linked?.onSignal(
                            CheckPgRequest(pgCheckReq, (event as KeyedEvent).key)
                        )
                        currentState = loggedInState
                        result = DispatchResult.dispatched
                    } else if (eventType == 5) {
                        // Event 5 loads a preferred account. Ftg customers are matched on customer
                        // number, the user's psn and account kind, and use the corporate request;
                        // other customers are matched on customer number and account kind only.
                        // The kind is "ÖföSEK" for account and ownAccount recipients and "BetSEK"
                        // for every other type.
                        val recipientData = eventPayload as SebRecipient
                        val isFtg = isFtgCustomer()
                        if (isFtg) {
                            val prefAcctReq = GetPreferredAccountReqData()
                            val customerNo = sessionData.sebCustomerNo
                            val coreCustomerId = sessionData.psn
                            prefAcctReq.request = Hamta01Forv_konto01_Service()
                            prefAcctReq.request.selects = ArrayList()
                            val opt1 = Hamta01Forv_konto01_SelectType()
                            opt1.variableName = "SEB_KUND_NR"
                            opt1.condition = ConditionType.EQ
                            opt1.variableValue = customerNo
                            prefAcctReq.request.selects?.add(opt1)
                            val opt2 = Hamta01Forv_konto01_SelectType()
                            opt2.variableName = "USR_PNR"
                            opt2.condition = ConditionType.EQ
                            opt2.variableValue = coreCustomerId
                            prefAcctReq.request.selects?.add(opt2)
                            val opt3 = Hamta01Forv_konto01_SelectType()
                            opt3.variableName = "KONTO_TYP"
                            opt3.condition = ConditionType.EQ
                            opt3.variableValue =
                                if (recipientData.type == SebRecipientType.account ||
                                    recipientData.type == SebRecipientType.ownAccount)
                                    "ÖföSEK" else "BetSEK"
                            prefAcctReq.request.selects?.add(opt3)
                            apiCallbacks.linked?.onSignal(
                                GetCorporatePreferredAccountRequest(prefAcctReq, (event as KeyedEvent).key)
                            )
                        } else {
                            val prefAcctReq = GetPreferredAccountReqData()
                            val customerNo = sessionData.sebCustomerNo
                            prefAcctReq.request = Hamta01Forv_konto01_Service()
                            prefAcctReq.request.selects = ArrayList()
                            val opt1 = Hamta01Forv_konto01_SelectType()
                            opt1.variableName = "SEB_KUND_NR"
                            opt1.condition = ConditionType.EQ
                            opt1.variableValue = customerNo
                            prefAcctReq.request.selects?.add(opt1)
                            val opt2 = Hamta01Forv_konto01_SelectType()
                            opt2.variableName = "KONTO_TYP"
                            opt2.condition = ConditionType.EQ
                            opt2.variableValue =
                                if (recipientData.type == SebRecipientType.account ||
                                    recipientData.type == SebRecipientType.ownAccount)
                                    "ÖföSEK" else "BetSEK"
                            prefAcctReq.request.selects?.add(opt2)
                            apiCallbacks.linked?.onSignal(
                                GetPreferredAccountRequest(prefAcctReq, (event as KeyedEvent).key)
                            )
                        }
                        currentState = loggedInState
                        result = DispatchResult.dispatched
                    } else if (eventType == 6) {
                        result = updateTask(event)
                    } else if (eventType == 12) {
                        val egfakturaRsp = eventPayload as AndraEgfaktura01Response
                        lastError = null
                        if (MasErrorChecker.hasError(
                                egfakturaRsp.error,
                                egfakturaRsp.response?.response?.resultInfo,
                                egfakturaRsp.response?.exception,
                                egfakturaRsp.status
                            )
                        ) {
                            lastError = sessionCallbacks.resolveError(
                                egfakturaRsp.error,
                                egfakturaRsp.response?.response?.resultInfo,
                                egfakturaRsp.response?.exception,
                                egfakturaRsp.status,
                                egfakturaRsp.statusMessage,
                                egfakturaRsp.requestId
                            )
                        }
                        // The listener is found by the response's client id. A listener cleared in
                        // the meantime gets nothing, but taskCallbacks is still notified.
                        val api = taskApis[egfakturaRsp.client]
                        if (api != null) {
                            val error = lastError
                            api.listener?.onTaskUpdateSaved(error)
                        }
                        taskCallbacks.notifyChild()
                        currentState = loggedInState
                        result = DispatchResult.dispatched
                    } else if (eventType == 13) {
                        val paymentRsp = eventPayload as CreatePaymentResponse
                        lastError = null
                        if (MasErrorChecker.hasError(
                                paymentRsp.error,
                                paymentRsp.data?.response?.resultInfo,
                                paymentRsp.data?.exception,
                                paymentRsp.status
                            )
                        ) {
                            lastError = sessionCallbacks.resolveError(
                                paymentRsp.error,
                                paymentRsp.data?.response?.resultInfo,
                                paymentRsp.data?.exception,
                                paymentRsp.status,
                                paymentRsp.statusMessage,
                                paymentRsp.requestId
                            )
                        }
                        val api = taskApis[paymentRsp.client]
                        if (api != null) {
                            val error = lastError
                            api.listener?.onPaymentCreated(error)
                        }
                        taskCallbacks.notifyChild()
                        currentState = loggedInState
                        result = DispatchResult.dispatched
                    } else if (eventType == 14) {
                        result = handlePayPrivatRsp(event)
                    } else if (eventType == 15) {
                        result = handleCreateTransferRsp(event)
                    } else if (eventType == 28) {
                        result = handleUppdatera01BetalningRsp(event)
                    } else if (eventType == 29) {
                        result = handleUppdatera01OverforRsp(event)
                    } else if (eventType == 24) {
                        result = handleCheckBgRsp(event)
                    } else if (eventType == 25) {
                        result = handleCheckPgRsp(event)
                    } else if (eventType == 26 || eventType == 27) {
                        result = handleGetPreferredAccountRsp(event)
                    } else if (eventType == 11) {
                        result = handleMaterialsCleared(event)
                    } else if (eventType == 2) {
                        result = handleLoggedInFlag(event)
                    } else if (eventType == 7) {
                        result = checkRecipientUpdate(event)
                    } else if (eventType == 20) {
                        result = handleKollaNyMottagare02Rsp(event)
                    } else if (eventType == 8) {
                        result = createNewRecipient(event)
                    } else if (eventType == 22) {
                        result = handleKollaNyMottagare01Rsp(event)
                    } else if (eventType == 9) {
                        result = updateRecipient(event)
                    } else if (eventType == 21) {
                        result = handleSkapa02MottagareRsp(event)
                    } else if (eventType == 10) {
                        result = createRecipient(event)
                    } else if (eventType == 23) {
                        result = handleSkapa01MottagareRsp(event)
                    } else {
                        result = DispatchResult.noDispatch
                    }
                } else if (stateGroup == 1) {
                    if (eventType == 30) {
                        // The payload must be a Session; a null passed through onMessageReceived
                        // throws at this cast.
                        sessionData = eventPayload as Session
                        currentState = loggedInState
                        result = DispatchResult.dispatched
                    } else {
                        result = DispatchResult.noDispatch
                    }
                } else if (stateGroup == 2) {
                    if (eventType == 32) {
                        currentState = loggedInState
                        result = DispatchResult.dispatched
                    } else if (eventType == 33) {
                        // A reload starts with no transfer error; one is set only if a material
                        // response on this load fails.
                        lastTransferError = null
                        val isFtg = isFtgCustomer()
                        // Four paths. Ftg with payment rights fetches payment material first. Ftg
                        // with only transfer rights fetches transfer material. Ftg with neither
                        // finishes at once with an empty collection. Any other customer sends both
                        // private material requests together under the same id.
                        if (isFtg && sessionData.isAllowed(sessionData.paymentRights)) {
                            // The payload is the request id: the listener key from event 2, or the
                            // Int carried by event 11.
                            val requestId = eventPayload as Int
                            val bgpgReq = GetPaymentMaterialReqData()
                            val customerNo = sessionData.sebCustomerNo
                            val service = Hamta01Betalunderlag01_Service()
                            val opts = ArrayList<Hamta01Betalunderlag01_SelectType>()
                            service.selects = opts
                            val opt1 = Hamta01Betalunderlag01_SelectType()
                            opt1.variableName = "SEB_KUND_NR"
                            opt1.condition = ConditionType.EQ
                            opt1.variableValue = customerNo
                            opts.add(opt1)
                            bgpgReq.request = service
                            apiCallbacks.linked?.onSignal(
                                GetPaymentMaterialRequest(bgpgReq, requestId)
                            )
                            // A response that arrives during this dispatch is only queued, so the
                            // new collection is in place before that response is handled.
                            ikfMaterials = BgPgMaterials()
                            currentState = pendingPaymentState
                            result = DispatchResult.dispatched
                        } else if (isFtg && sessionData.isTransferAllowed()) {
                            val requestId = eventPayload as Int
                            ikfMaterials = BgPgMaterials()
                            val transferReq = GetTransferMaterialReqData()
                            transferReq.buildCustomerNumberRequest(sessionData.sebCustomerNo.orEmpty())
                            apiCallbacks.linked?.onSignal(
                                GetTransferMaterialRequest(transferReq, requestId)
                            )
                            currentState = pendingTransferState
                            result = DispatchResult.dispatched
                        } else if (isFtg) {
                            val requestId = eventPayload as Int
                            ikfMaterials = BgPgMaterials()
                            // finishBgPgMaterials nulls pendingBgPgRecords after every load, so
                            // here no recipients are added and the empty collection is delivered.
                            finishBgPgMaterials(requestId)
                            currentState = loggedInState
                            result = DispatchResult.dispatched
                        } else {
                            // Both private requests carry the same id. Group 5 takes only event 17
                            // and the state it moves to takes only event 19, so the two replies
                            // are handled in that order whichever of them arrives first.
                            val requestId = eventPayload as Int
                            val paymentReq = Skapa01Betalun_privat01ReqD()
                            val customerNo = sessionData.sebCustomerNo
                            paymentReq.request = Skapa01Betalun_privat01_Service()
                            paymentReq.request.selects = ArrayList()
                            val opt1 = Skapa01Betalun_privat01_SelectType()
                            opt1.variableName = "SEB_KUND_NR"
                            opt1.condition = ConditionType.EQ
                            opt1.variableValue = customerNo
                            paymentReq.request.selects!!.add(opt1)
                            apiCallbacks.linked?.onSignal(
                                Skapa01BetalunPrivat01Request(paymentReq, requestId)
                            )

                            val transferReq = Skapa01Overfun_privat01ReqD()
                            val customerNo2 = sessionData.sebCustomerNo
                            transferReq.request = Skapa01Overfun_privat01_Service()
                            transferReq.request.selects = ArrayList()
                            val opt2 = Skapa01Overfun_privat01_SelectType()
                            opt2.variableName = "SEB_KUND_NR"
                            opt2.condition = ConditionType.EQ
                            opt2.variableValue = customerNo2
                            transferReq.request.selects!!.add(opt2)
                            apiCallbacks.linked?.onSignal(
                                CreateTransferRequest(transferReq, requestId)
                            )
                            ikpMaterials = IkpMaterials()
                            currentState = pendingIkpPaymentState
                            result = DispatchResult.dispatched
                        }
                    } else {
                        result = DispatchResult.noDispatch
                    }
                } else if (stateGroup == 3) {
                    // Group 3 waits for the ftg transfer material (event 18) and holds back every
                    // other event until then.
                    if (eventType == 18) {
                        // With as?, a payload of another type is treated as having no error.
                        val gtmRsp = eventPayload as? GetTransferMaterialResponse
                        var hasError = false
                        if (gtmRsp != null) {
                            hasError = MasErrorChecker.hasError(
                                gtmRsp.error,
                                gtmRsp.data?.response?.resultInfo,
                                gtmRsp.data?.exception,
                                gtmRsp.status
                            )
                        }
                        // On error, any bg/pg records stored from the payment-material response
                        // are still built and delivered with lastTransferError, but the collection
                        // is not cached.
                        if (hasError) {
                            val errorData = eventPayload as GetTransferMaterialResponse
                            lastTransferError = sessionCallbacks.resolveError(
                                errorData.error,
                                errorData.data?.response?.resultInfo,
                                errorData.data?.exception,
                                errorData.status,
                                errorData.statusMessage,
                                errorData.requestId
                            )
                            // clientId of the material response is the id that event 33 sent with
                            // the request, so notifyListener reaches the same listener.
                            finishBgPgMaterials(errorData.clientId)
                            currentState = loggedInState
                            result = DispatchResult.dispatched
                        } else {
                            val rspData = eventPayload as GetTransferMaterialResponse
                            val data: MaterialsCollection = ikfMaterials
                            val vodb = rspData.data?.response?.vodb
                            if (vodb != null) {
                                val recipientList = vodb.records
                                if (recipientList != null) {
                                    for (recipientData in recipientList) {
                                        val recipient = SebRecipient()
                                        recipient.accountNumber = recipientData.accountNumber
                                        recipient.applicationRef = recipientData.applicationRef
                                        recipient.providerName = "SEB"
                                        var fuzzyName = recipientData.alias
                                        // Unlike the private path, alias is read here as a
                                        // non-null string; an empty alias falls back to the
                                        // account name.
                                        if (fuzzyName.isEmpty()) {
                                            fuzzyName = recipientData.accountName
                                        }
                                        recipient.fuzzyName = fuzzyName
                                        recipient.providerAddress = recipientData.providerAddress
                                        recipient.assignType(SebRecipientType.ownAccount)
                                        recipient.specialAccount = recipientData.accountType == 54L
                                        if (recipientData.transferFromFlag == "1") {
                                            recipient.vatNumber = true
                                            data.addTransferSource(recipient)
                                        }
                                        if (recipientData.transferToFlag == "1") {
                                            data.addDestination(recipient)
                                        }
                                    }
                                }
                            }
                            val bgPgRecords = rspData.data?.response?.vodb?.bgPgRecords
                            if (bgPgRecords != null) {
                                val prev = pendingBgPgRecords
                                // Keeps the longer bg/pg list: records stored from the
                                // payment-material response stay unless this response has more
                                // entries.
                                if (prev == null || prev.size < bgPgRecords.size) {
                                    pendingBgPgRecords = bgPgRecords
                                }
                            }
                            // Only a successful transfer response caches the collection; the next
                            // event 2 without forceReload then reuses it.
                            pendingMaterials = ikfMaterials
                            finishBgPgMaterials(rspData.clientId)
                            currentState = loggedInState
                            result = DispatchResult.dispatched
                        }
                    } else {
                        result = DispatchResult.noDispatch
                    }
                } else if (stateGroup == 4) {
                    // Group 4 waits for the ftg payment material (event 16) and holds back every
                    // other event until then.
                    if (eventType == 16) {
                        val bgpgRspData = eventPayload as GetPaymentMaterialResponse
                        if (MasErrorChecker.hasErrorIgnoring(
                                bgpgRspData.error,
                                bgpgRspData.data?.service?.resultInfo,
                                bgpgRspData.data?.error,
                                bgpgRspData.status,
                                2001
                            )
                        ) {
                            // On error, the collection is delivered with the error as it stands;
                            // after a fresh event 33 it holds no recipients yet.
                            lastTransferError = sessionCallbacks.resolveError(
                                bgpgRspData.error,
                                bgpgRspData.data?.service?.resultInfo,
                                bgpgRspData.data?.error,
                                bgpgRspData.status,
                                bgpgRspData.statusMessage,
                                bgpgRspData.requestId
                            )
                            finishBgPgMaterials(bgpgRspData.clientId)
                            currentState = loggedInState
                            result = DispatchResult.dispatched
                        } else if (isFtgCustomer() && sessionData.isTransferAllowed()) {
                            val materials = bgpgRspData.data?.service?.vodb
                            if (materials != null) {
                                ikfMaterials.addPaymentMaterial(materials)
                                pendingBgPgRecords = materials.bgPgRecords
                            }

                            val transferReq = GetTransferMaterialReqData()
                            transferReq.buildCustomerNumberRequest(sessionData.sebCustomerNo.orEmpty())
                            apiCallbacks.linked?.onSignal(
                                GetTransferMaterialRequest(transferReq, bgpgRspData.clientId)
                            )
                            currentState = pendingTransferState
                            result = DispatchResult.dispatched
                        } else {
                            // Without transfer rights, the response must contain data.service.vodb
                            // (each !! throws otherwise), and the load finishes here.
                            val data = ikfMaterials
                            data.addPaymentMaterial(bgpgRspData.data!!.service!!.vodb!!)
                            pendingBgPgRecords = bgpgRspData.data!!.service!!.vodb!!.bgPgRecords
                            finishBgPgMaterials(bgpgRspData.clientId)
                            currentState = loggedInState
                            result = DispatchResult.dispatched
                        }
                    } else {
                        result = DispatchResult.noDispatch
                    }
                } else if (stateGroup == 5) {
                    // Group 5 waits for the private payment material (event 17) and holds back
                    // every other event until then.
                    if (eventType == 17) {
                        val paymentMaterialRsp = eventPayload as Skapa01BetalunPrivat01Response
                        if (MasErrorChecker.hasError(
                                paymentMaterialRsp.error,
                                paymentMaterialRsp.data?.response?.resultInfo,
                                paymentMaterialRsp.data?.exception,
                                paymentMaterialRsp.status
                            )
                        ) {
                            lastTransferError = sessionCallbacks.resolveError(
                                paymentMaterialRsp.error,
                                paymentMaterialRsp.data?.response?.resultInfo,
                                paymentMaterialRsp.data?.exception,
                                paymentMaterialRsp.status,
                                paymentMaterialRsp.statusMessage,
                                paymentMaterialRsp.requestId
                            )
                            // The transfer-material request is already out, so the next state only
                            // waits for its response and discards its content.
                            currentState = abortingIkpTransferState
                            result = DispatchResult.dispatched
                        } else {
                            val data: MaterialsCollection = ikpMaterials
                            val vodb = paymentMaterialRsp.data?.response?.vodb
                            if (vodb?.records != null) {
                                val recipientList = vodb.records
                                if (recipientList != null) {
                                    for (pcbw4211 in recipientList) {
                                        // Records are read only up to the first null entry, as in
                                        // handleOverfunMaterialsRsp.
                                        if (pcbw4211 == null) {
                                            break
                                        }
                                        val recipient = SebRecipient()
                                        val fuzzyName = pcbw4211.alias
                                        if (fuzzyName != null && fuzzyName.isNotEmpty()) {
                                            recipient.fuzzyName = pcbw4211.alias
                                        } else {
                                            recipient.fuzzyName = pcbw4211.accountName
                                        }
                                        recipient.accountNumber = pcbw4211.accountNumber
                                        recipient.applicationRef = pcbw4211.applicationRef
                                        recipient.providerName = "SEB"
                                        recipient.providerAddress = pcbw4211.providerAddress
                                        recipient.assignType(SebRecipientType.ownAccount)
                                        // A record with payment-from flag "1" becomes a payment
                                        // source only; every other record becomes a destination.
                                        if (pcbw4211.paymentFromFlag == "1") {
                                            recipient.isBank = true
                                            data.addPaymentSource(recipient)
                                            continue
                                        }
                                        data.addDestination(recipient)
                                    }
                                }
                            }
                            // Stored as is, with no longer-list rule. handleOverfunMaterialsRsp
                            // later replaces it only with a longer list.
                            pendingRecipients = paymentMaterialRsp.data?.response?.vodb?.recipients
                            currentState = pendingIkpTransferState
                            result = DispatchResult.dispatched
                        }
                    } else {
                        result = DispatchResult.noDispatch
                    }
                } else if (stateGroup == 6) {
                    if (eventType == 19) {
                        // Group 6 takes only event 19, the private transfer material.
                        result = handleOverfunMaterialsRsp(event)
                    } else {
                        result = DispatchResult.noDispatch
                    }
                } else if (stateGroup == 7 && eventType == 19) {
                    // The payment material failed; the transfer material is only awaited to finish
                    val overfunRsp = eventPayload as CreateTransferResponse
                    // pendingRecipients was nulled by the previous finish and is not set on this
                    // path, so ikpMaterials keeps the recipients it was created with and is
                    // delivered with the payment-material error. The collection is not cached.
                    finishIkpMaterials(overfunRsp.clientId)
                    currentState = loggedInState
                    result = DispatchResult.dispatched
                } else {
                    result = DispatchResult.noDispatch
                }

                // dispatched and suspended remove the event. deferred leaves it in place but still
                // ends the scan. noDispatch moves on to the next event.
                when (result) {
                    DispatchResult.dispatched -> eventQueue.remove(event)
                    DispatchResult.noDispatch -> continue
                    DispatchResult.deferred -> {}
                    DispatchResult.suspended -> eventQueue.remove(event)
                }
                return result
            }
        }
        // No queued event fits the current state; the loops in enqueueEvent and onStart stop on
        // this result.
        return DispatchResult.noDispatch
    }

    /**
     * Reads sessionData, so it throws if called before the first event 30.
     */
    private fun isFtgCustomer(): Boolean {
        return sessionData.customerType == SebCustomerType.ftg
    }

    /**
     * Event 2, whose payload is the forceReload flag. With no cache, it marks the load as
     * listener-driven and queues 33 with the listener's key. With a cache, it queues 32 and hands
     * the listener the cached materials and the last load error at once. Both paths enter
     * evaluatingCachedState, so group 2 takes the queued follow-up even though other events may
     * sit ahead of it.
     */
    private fun handleLoggedInFlag(event: DispatchEvent): DispatchResult {
        val forceReload = event.payload as Boolean
        if (forceReload) pendingMaterials = null
        if (pendingMaterials == null) {
            materialsLoaded = true
            val requestId = (event as KeyedEvent).key
            enqueueEvent(ListenerSubscription(requestId, 33, null))
        } else {
            enqueueEvent(ListenerSubscription(null, 32, null))
            val api = taskApis[(event as KeyedEvent).key]
            if (api != null) {
                val materials = pendingMaterials!!
                val transferError = lastTransferError
                api.listener?.onMaterialsLoaded(androidx.compose.material.ripple.MasResult(materials, 9, transferError))
            }
        }
        currentState = evaluatingCachedState
        return DispatchResult.dispatched
    }

    /**
     * Event 11 counterpart of handleLoggedInFlag without forceReload. A reload clears
     * materialsLoaded so that the result goes to materialsCallbacks; with a cache,
     * materialsCallbacks is signalled at once instead of a listener.
     */
    private fun handleMaterialsCleared(event: DispatchEvent): DispatchResult {
        val requestId = event.payload as Int
        if (pendingMaterials == null) {
            materialsLoaded = false
            enqueueEvent(ListenerSubscription(requestId, 33, null))
        } else {
            enqueueEvent(ListenerSubscription(null, 32, null))
            materialsCallbacks.getOpposite()?.onDataUpdated(DataResult())
        }
        currentState = evaluatingCachedState
        return DispatchResult.dispatched
    }

    /**
     * Handles events 26 and 27. The second if overrides what the first set when the payload is the
     * corporate response. Any other payload leaves every value null, so no listener is found.
     */
    private fun handleGetPreferredAccountRsp(event: DispatchEvent): DispatchResult {
        val payload = event.payload
        var data: GetPreferredAccountRspData?
        var requestId: Int?
        var errorCode: String?
        var signalError: SignalError?
        if (payload is GetPreferredAccountResponse) {
            data = payload.data
            requestId = payload.client
            errorCode = payload.status
            signalError = payload.error
        } else {
            signalError = null
            data = null
            requestId = null
            errorCode = null
        }
        if (payload is GetCorporatePreferredAccountResponse) {
            data = payload.data
            requestId = payload.client
            errorCode = payload.status
            signalError = payload.error
        }
        lastError = null
        var preferredAcct: String? = null
        // The preferred account is read only from a response without error. On error, the listener
        // receives the resolved error and no account.
        if (MasErrorChecker.hasError(signalError, data?.service?.resultInfo, data?.error, errorCode)) {
            lastError = when (payload) {
                is GetPreferredAccountResponse -> sessionCallbacks.resolveError(
                    signalError,
                    data?.service?.resultInfo,
                    data?.error,
                    errorCode,
                    payload.statusMessage,
                    payload.requestId
                )
                is GetCorporatePreferredAccountResponse -> sessionCallbacks.resolveError(
                    signalError,
                    data?.service?.resultInfo,
                    data?.error,
                    errorCode,
                    payload.statusMessage,
                    payload.requestId
                )
                else -> null
            }
        } else if (data != null) {
            preferredAcct = data.service?.vodb?.account?.accountNumber
        }
        val api = taskApis[requestId]
        if (api != null) {
            val error = lastError
            // The listener receives either the resolved error with a null account, or no error
            // with the account number, which is null when the response has none.
            api.listener?.onPreferredAccountLoaded(androidx.appcompat.widget.BackendResult(error, 19, preferredAcct))
        }
        currentState = loggedInState
        return DispatchResult.dispatched
    }

    /**
     * Event 24. Reads only the first record, and an empty record list throws. Status "0" sets
     * terminated only, "1" sets terminated and inactive, and anything else sets inactive only. On
     * error, the listener gets the error with a SebBgPgInfo on which nothing was set here.
     */
    private fun handleCheckBgRsp(event: DispatchEvent): DispatchResult {
        val bgRsp = event.payload as CheckBgResponse
        lastError = null
        val bgpgInfo = SebBgPgInfo()
        if (MasErrorChecker.hasError(
                bgRsp.error,
                bgRsp.data?.response?.resultInfo,
                bgRsp.data?.exception,
                bgRsp.status
            )
        ) {
            lastError = sessionCallbacks.resolveError(
                bgRsp.error,
                bgRsp.data?.response?.resultInfo,
                bgRsp.data?.exception,
                bgRsp.status,
                bgRsp.statusMessage,
                bgRsp.requestId
            )
        } else {
            val rspData = bgRsp.data as CheckBgRspData
            val pcbw3041 = rspData.response!!.vodb!!.records!![0]
            bgpgInfo.type = SebRecipientType.bg
            if (pcbw3041.status == "0") {
                bgpgInfo.terminated = true
                bgpgInfo.inactive = false
            } else if (pcbw3041.status == "1") {
                bgpgInfo.terminated = true
                bgpgInfo.inactive = true
            } else {
                bgpgInfo.terminated = false
                bgpgInfo.inactive = true
            }

            bgpgInfo.status = pcbw3041.name
            bgpgInfo.recipientNumber = BankFormats.AccountFormats.formatBankgiroNumber(
                "" + AppDependencies.accountFormats().formatNumber(pcbw3041.number)
            )
        }
        val api = taskApis[bgRsp.client]
        if (api != null) {
            val error = lastError
            api.listener?.onBankgiroChecked(androidx.compose.material.ripple.MasResult(error, 7, bgpgInfo))
        }
        currentState = loggedInState
        return DispatchResult.dispatched
    }

    /**
     * Event 25, the plusgiro counterpart. Status "O" sets inactive only; any other status sets
     * terminated only. Only the first record is read.
     */
    private fun handleCheckPgRsp(event: DispatchEvent): DispatchResult {
        val pgRsp = event.payload as CheckPgResponse
        lastError = null
        val bgpgInfoObj = SebBgPgInfo()
        if (MasErrorChecker.hasError(
                pgRsp.error,
                pgRsp.data?.response?.resultInfo,
                pgRsp.data?.exception,
                pgRsp.status
            )
        ) {
            lastError = sessionCallbacks.resolveError(
                pgRsp.error,
                pgRsp.data?.response?.resultInfo,
                pgRsp.data?.exception,
                pgRsp.status,
                pgRsp.statusMessage,
                pgRsp.requestId
            )
        } else {
            val rspData = pgRsp.data as CheckPgRspData
            val pcbw096 = rspData.response!!.vodb!!.records!![0]
            bgpgInfoObj.type = SebRecipientType.pg
            if (pcbw096.status == "O") {
                bgpgInfoObj.terminated = false
                bgpgInfoObj.inactive = true
            } else {
                bgpgInfoObj.terminated = true
                bgpgInfoObj.inactive = false
            }

            bgpgInfoObj.status = pcbw096.name
            var pgAcct = "" + AppDependencies.accountFormats().formatNumber(pcbw096.number)
            // For example, a formatted "1234567" becomes "123456-7"; numbers shorter than three
            // characters are left as they are.
            if (pgAcct.length >= 3) {
                // Plusgiro numbers show a dash before the check digit
                val pre = pgAcct.substring(0, pgAcct.length - 1)
                val post = pgAcct.substring(pgAcct.length - 1)
                pgAcct = "$pre-$post"
            }
            bgpgInfoObj.recipientNumber = pgAcct
        }
        // This response type carries the listener id as clientId.
        val api = taskApis[pgRsp.clientId]
        if (api != null) {
            val error = lastError
            api.listener?.onPlusgiroChecked(androidx.compose.material.ripple.MasResult(error, 7, bgpgInfoObj))
        }
        currentState = loggedInState
        return DispatchResult.dispatched
    }

    /**
     * Event 15. Reports the transfer check through onTransferCreated with null or the resolved
     * error, and notifies taskCallbacks in both cases.
     */
    private fun handleCreateTransferRsp(event: DispatchEvent): DispatchResult {
        val transferRsp = event.payload as Kolla01OverforResponse
        lastError = null
        if (MasErrorChecker.hasError(
                transferRsp.error,
                transferRsp.responseData?.response?.resultInfo,
                transferRsp.responseData?.exception,
                transferRsp.status
            )
        ) {
            lastError = sessionCallbacks.resolveError(
                transferRsp.error,
                transferRsp.responseData?.response?.resultInfo,
                transferRsp.responseData?.exception,
                transferRsp.status,
                transferRsp.statusMessage,
                transferRsp.requestId
            )
        }
        val api = taskApis[transferRsp.client]
        if (api != null) {
            val error = lastError
            api.listener?.onTransferCreated(error)
        }
        taskCallbacks.notifyChild()
        currentState = loggedInState
        return DispatchResult.dispatched
    }

    /**
     * Event 22. With as?, a payload of another type is read as null throughout. On success, the
     * first returned PCBW182 is added to the cached collection under the same bg/pg/account rules
     * as finishBgPgMaterials and then passed to the listener. The cast expects the cache, when
     * present, to be BgPgMaterials.
     */
    private fun handleKollaNyMottagare01Rsp(event: DispatchEvent): DispatchResult {
        val nemoRsp = event.payload as? KollaNyMottagare01Response
        val hasError = MasErrorChecker.hasError(
            nemoRsp?.error,
            nemoRsp?.data?.response?.resultInfo,
            nemoRsp?.data?.exception,
            nemoRsp?.status
        )
        if (hasError) {
            val error = sessionCallbacks.resolveError(
                nemoRsp?.error,
                nemoRsp?.data?.response?.resultInfo,
                nemoRsp?.data?.exception,
                nemoRsp?.status,
                nemoRsp?.statusMessage,
                nemoRsp?.requestId
            )
            val api = taskApis[nemoRsp?.client]
            api?.listener?.onRecipient182Checked(Pcbw182Result(null, error, 0))
        } else {
            val materials = pendingMaterials as BgPgMaterials?
            if (materials != null) {
                // The !! throws when the response has no record list.
                val pcbw182 = nemoRsp?.data?.response?.vodb?.records!![0]
                if (pcbw182?.bgNumber != null && pcbw182.bgNumber != "" && materials.giroEnabled) {
                    BgPgMaterials.addMaterialRecord(materials.recipients, pcbw182, SebRecipientType.bg, pcbw182.bgNumber)
                }
                if (pcbw182?.pgNumber != null && pcbw182.pgNumber != "" && materials.giroEnabled) {
                    BgPgMaterials.addMaterialRecord(materials.recipients, pcbw182, SebRecipientType.pg, pcbw182.pgNumber)
                }
                if (pcbw182?.accountNumber != null && pcbw182.accountNumber != "" && materials.accountsEnabled) {
                    BgPgMaterials.addMaterialRecord(
                        materials.recipients,
                        pcbw182,
                        SebRecipientType.account,
                        pcbw182.accountNumber
                    )
                }
            }
            val api = taskApis[nemoRsp?.client]
            if (api != null) {
                val pcbw182 = nemoRsp?.data?.response?.vodb?.records!![0]
                api.listener?.onRecipient182Checked(Pcbw182Result(pcbw182, null, 0))
            }
        }
        currentState = loggedInState
        return DispatchResult.dispatched
    }

    override fun getProfile(): LinkedBridgeNode {
        return materialsCallbacks
    }

    /**
     * Event 20. Passes the first returned PCBW189, or the resolved error, to
     * onRecipient189Checked. Unlike the 182 check, it leaves the cached materials untouched.
     */
    private fun handleKollaNyMottagare02Rsp(event: DispatchEvent): DispatchResult {
        val nemoRsp = event.payload as RecipientCheckResponse
        val hasError = MasErrorChecker.hasError(
            nemoRsp.error,
            nemoRsp.data?.response?.resultInfo,
            nemoRsp.data?.exception,
            nemoRsp.status
        )
        val requestId = nemoRsp.clientId
        if (hasError) {
            val error = sessionCallbacks.resolveError(
                nemoRsp.error,
                nemoRsp.data?.response?.resultInfo,
                nemoRsp.data?.exception,
                nemoRsp.status,
                nemoRsp.statusMessage,
                nemoRsp.requestId
            )
            val api = taskApis[requestId]
            api?.listener?.onRecipient189Checked(Pcbw189Result(null, error, 0))
        } else {
            val api = taskApis[requestId]
            if (api != null) {
                val pcbw189 = nemoRsp.data?.response?.vodb?.records!![0]
                api.listener?.onRecipient189Checked(Pcbw189Result(pcbw189, null, 0))
            }
        }
        currentState = loggedInState
        return DispatchResult.dispatched
    }

    /**
     * Event 14. Private payment result, reported through the same onPaymentCreated as event 13.
     */
    private fun handlePayPrivatRsp(event: DispatchEvent): DispatchResult {
        val payRsp = event.payload as PayPrivateResponse
        lastError = null
        if (MasErrorChecker.hasError(
                payRsp.error,
                payRsp.data?.response?.resultInfo,
                payRsp.data?.exception,
                payRsp.status
            )
        ) {
            lastError = sessionCallbacks.resolveError(
                payRsp.error,
                payRsp.data?.response?.resultInfo,
                payRsp.data?.exception,
                payRsp.status,
                payRsp.statusMessage,
                payRsp.requestId
            )
        }

        val api = taskApis[payRsp.clientId]
        if (api != null) {
            val error = lastError
            api.listener?.onPaymentCreated(error)
        }
        taskCallbacks.notifyChild()
        currentState = loggedInState
        return DispatchResult.dispatched
    }

    /**
     * Event 23. Reports the first created PCBW182, or the error, through onRecipient182Created.
     * The result carries 1 where the check handlers pass 0, and the cache is not updated here.
     */
    private fun handleSkapa01MottagareRsp(event: DispatchEvent): DispatchResult {
        val skapaRsp = event.payload as Skapa01Mottagare01Response
        val hasError = MasErrorChecker.hasError(
            skapaRsp.error,
            skapaRsp.data.response?.resultInfo,
            skapaRsp.data.exception,
            skapaRsp.status
        )
        val requestId = skapaRsp.clientId
        if (hasError) {
            val error = sessionCallbacks.resolveError(
                skapaRsp.error,
                skapaRsp.data.response?.resultInfo,
                skapaRsp.data.exception,
                skapaRsp.status,
                skapaRsp.statusMessage,
                skapaRsp.requestId
            )
            val api = taskApis[requestId]
            api?.listener?.onRecipient182Created(Pcbw182Result(null, error, 1))
        } else {
            val api = taskApis[requestId]
            if (api != null) {
                val pcbw182 = skapaRsp.data.response?.vodb?.records!![0]
                api.listener?.onRecipient182Created(Pcbw182Result(pcbw182, null, 1))
            }
        }
        currentState = loggedInState
        return DispatchResult.dispatched
    }

    /**
     * Event 21. Like event 23 but for PCBW189; on success the record is also added to the cached
     * collection, which the cast expects to be IkpMaterials when present.
     */
    private fun handleSkapa02MottagareRsp(event: DispatchEvent): DispatchResult {
        val skapaRsp = event.payload as Skapa02Mottagare02Response
        val hasError = MasErrorChecker.hasError(
            skapaRsp.error,
            skapaRsp.data.response?.resultInfo,
            skapaRsp.data.exception,
            skapaRsp.status
        )
        val requestId = skapaRsp.client
        if (hasError) {
            val error = sessionCallbacks.resolveError(
                skapaRsp.error,
                skapaRsp.data.response?.resultInfo,
                skapaRsp.data.exception,
                skapaRsp.status,
                skapaRsp.statusMessage,
                skapaRsp.requestId
            )
            val api = taskApis[requestId]
            api?.listener?.onRecipient189Created(Pcbw189Result(null, error, 1))
        } else {
            val materials = pendingMaterials as IkpMaterials?
            if (materials != null) {
                val pcbw189 = skapaRsp.data.response?.vodb?.records!![0]
                materials.addRecipient(pcbw189)
            }
            val api = taskApis[requestId]
            if (api != null) {
                val pcbw189 = skapaRsp.data.response?.vodb?.records!![0]
                api.listener?.onRecipient189Created(Pcbw189Result(pcbw189, null, 1))
            }
        }
        currentState = loggedInState
        return DispatchResult.dispatched
    }

    /**
     * Event 28. Result of a PCBW1211 task update, reported through onTaskUpdateSaved like events
     * 12 and 29.
     */
    private fun handleUppdatera01BetalningRsp(event: DispatchEvent): DispatchResult {
        val updRsp = event.payload as Uppdatera01Betalning02Response
        lastError = null
        if (MasErrorChecker.hasError(
                updRsp.error,
                updRsp.data?.response?.resultInfo,
                updRsp.data?.exception,
                updRsp.status
            )
        ) {
            lastError = sessionCallbacks.resolveError(
                updRsp.error,
                updRsp.data?.response?.resultInfo,
                updRsp.data?.exception,
                updRsp.status,
                updRsp.statusMessage,
                updRsp.requestId
            )
        }

        val api = taskApis[updRsp.client]
        if (api != null) {
            val error = lastError
            api.listener?.onTaskUpdateSaved(error)
        }
        taskCallbacks.notifyChild()
        currentState = loggedInState
        return DispatchResult.dispatched
    }

    /**
     * Event 29. Same for PCBW1221; this response type names the listener id clientId.
     */
    private fun handleUppdatera01OverforRsp(event: DispatchEvent): DispatchResult {
        val updRsp = event.payload as Uppdatera01Overfor02Response
        lastError = null
        if (MasErrorChecker.hasError(
                updRsp.error,
                updRsp.data?.response?.resultInfo,
                updRsp.data?.exception,
                updRsp.status
            )
        ) {
            lastError = sessionCallbacks.resolveError(
                updRsp.error,
                updRsp.data?.response?.resultInfo,
                updRsp.data?.exception,
                updRsp.status,
                updRsp.statusMessage,
                updRsp.requestId
            )
        }
        val api = taskApis[updRsp.clientId]
        if (api != null) {
            val error = lastError
            api.listener?.onTaskUpdateSaved(error)
        }
        taskCallbacks.notifyChild()
        currentState = loggedInState
        return DispatchResult.dispatched
    }

    /**
     * Event 8. Sends the PCBW182 payload as the only record of a Kolla_NyMottagare01 request.
     */
    private fun createNewRecipient(event: DispatchEvent): DispatchResult {
        val pcbw182 = event.payload as PCBW182
        val nemoReq = Kolla_NyMottagare01ReqD()
        nemoReq.request = Kolla_NyMottagare01_Service()
        val vodb = Kolla_NyMottagare01_VODB()
        val pcbw182List = mutableListOf<PCBW182>()
        vodb.records = pcbw182List
        pcbw182List.add(pcbw182)
        nemoReq.request.vodb = vodb

        val requestId = (event as KeyedEvent).key
        apiCallbacks.linked?.onSignal(KollaNyMottagare01Request(nemoReq, requestId))
        currentState = loggedInState
        return DispatchResult.dispatched
    }

    /**
     * Outcome of one dispatch attempt; the when at the end of dispatchQueue decides what each
     * value does to the queue. Handlers in this class return only dispatched and noDispatch.
     */
    enum class DispatchResult {
        /**
         * The event was handled and is removed.
         */
        dispatched,
        /**
         * The current state does not take this event, so it stays queued.
         */
        noDispatch,
        /**
         * Ends the scan but leaves the event queued.
         */
        deferred,
        /**
         * The event is removed, and the drain loop stops with dispatching still true.
         */
        suspended
    }

    class Launcher : ChildContainerNode()

    class Canceller : LinkedBridgeNode()

    /**
     * Per-listener entry point. count is the id given by addListener, and each call becomes a
     * KeyedEvent with that id and its event number. Handlers cast the payload to a non-null type,
     * so a null argument throws once the event is dispatched. checkNewRecipient182 (8) sends
     * Kolla_NyMottagare01, createRecipient189 (9) Skapa02Mottagare02, createRecipient182 (10)
     * Skapa01Mottagare01, and checkNewRecipient189 (7) Kolla_NyMottagare02.
     */
    inner class ApiEventForwarder : TaskRecipientListener() {
        override fun checkNewRecipient182(pcbw182: PCBW182?) {
            enqueueEvent(KeyedEvent(pcbw182, count, 8))
        }

        override fun createRecipient189(pcbw189: PCBW189?) {
            enqueueEvent(KeyedEvent(pcbw189, count, 9))
        }

        override fun updateTask(task: SebTask?) {
            enqueueEvent(KeyedEvent(task, count, 6))
        }

        override fun loadPreferredAccount(recipient: SebRecipient?) {
            enqueueEvent(KeyedEvent(recipient, count, 5))
        }

        override fun checkPlusgiro(recipient: SebRecipient?) {
            enqueueEvent(KeyedEvent(recipient, count, 4))
        }

        override fun createTransfer(task: SebTask?) {
            enqueueEvent(KeyedEvent(task, count, 1))
        }

        override fun createRecipient182(pcbw182: PCBW182?) {
            enqueueEvent(KeyedEvent(pcbw182, count, 10))
        }

        override fun checkBankgiro(recipient: SebRecipient?) {
            enqueueEvent(KeyedEvent(recipient, count, 3))
        }

        override fun checkNewRecipient189(pcbw189: PCBW189?) {
            enqueueEvent(KeyedEvent(pcbw189, count, 7))
        }

        override fun createPayment(task: SebTask?) {
            enqueueEvent(KeyedEvent(task, count, 0))
        }

        /**
         * The listener's id becomes the request id of the material requests, so notifyListener
         * delivers the result back to this listener.
         */
        override fun loadMaterials(forceReload: Boolean) {
            enqueueEvent(KeyedEvent(forceReload, count, 2))
        }

        /**
         * Unregisters this listener; responses still in flight for its id then find no entry and
         * are not delivered.
         */
        override fun clearState() {
            taskApis.remove(count)
        }
    }
}
