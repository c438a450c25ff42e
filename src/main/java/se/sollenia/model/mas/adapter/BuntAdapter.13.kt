package se.sollenia.model.mas.adapter

import action.DispatchAction
import core.AdapterContext
import core.AppDependencies
import core.DispatchEvent
import core.DispatchState
import core.InternalEvent
import core.RequestEvent
import eventdata.EventData
import java.util.LinkedList
import mas2api.DeleteIsoFileRsp
import mas2api.DeletePlotFileRsp
import mas2api.GetIsoFilesRsp
import mas2api.IsoFileStore
import masapi.Hamta11Notifieringsinfo01Rsp
import masapi.ListAttestReq
import masapi.ListAttestRsp
import masapi.Lista11Oattbunt02Req
import masapi.Lista11Oattbunt02Rsp
import masapi.SkickaEgfaktura01Rsp
import masapi.UpdateAttestTaskReq
import overview.AttestCounts
import overview.AttestOverviewData
import overview.AttestSelection
import request.DeleteEInvoicesReq
import request.InternalLoadReq
import se.sollenia.model.mas.adapter.bunt.IkfBunt
import se.sollenia.model.mas.adapter.bunt.IkpBunt
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.model.MasErrors
import se.sollenia.model.mas.adapter.task.IkfRegistrar
import se.sollenia.model.mas.adapter.task.IkpTaskEInvoice
import se.sollenia.model.mas.adapter.task.MasFile
import se.sollenia.model.mas.adapter.task.MasFileRegistrar
import se.sollenia.model.mas.adapter.task.SebBuntTask
import se.sollenia.model.mas.api.ConditionType
import se.sollenia.model.mas.api.Hamta11Notifieringsinfo01ReqD
import se.sollenia.model.mas.api.Hamta11Notifieringsinfo01_Service
import se.sollenia.model.mas.api.ListAttestReqData
import se.sollenia.model.mas.api.Lista01Oattbunt03_SelectType
import se.sollenia.model.mas.api.Lista01Oattbunt03_Service
import se.sollenia.model.mas.api.Lista11Oattbunt02ReqD
import se.sollenia.model.mas.api.Lista11Oattbunt02_Service
import se.sollenia.model.mas.api.SebException
import se.sollenia.model.mas.api.UpdateAttestTaskReqData
import se.sollenia.model.mas.api.Uppdatera02Bunt03_SelectType
import se.sollenia.model.mas.api.Uppdatera02Bunt03_Service
import se.sollenia.model.mas.api.UserCredentials
import session.Session

/**
 * Adapter driven by a queue of events and a current state. Each state accepts only some event
 * types, and any other event waits in the queue until a state that takes it becomes current.
 */
class BuntAdapter : MasServiceFacade {

    /**
     * Each *Error field holds the result of the most recent operation of its kind and is read
     * after the state machine has moved on.
     */
    var deleteError: MasError? = null
    var selectedRegistrar: IkfRegistrar? = null
    var files: List<MasFile>? = null
    var scope: kotlinx.coroutines.b0_2? = null
    var reloadPending = false
    var signError: MasError? = null
    var dispatching = false
    var started = false
    lateinit var sessionData: Session
    var attestListError: MasError? = null
    var attestOverview: AttestOverviewData? = null
    /**
     * Collects the attest list, file registrars and ISO files of one overview load across several
     * states before it is delivered or cached.
     */
    lateinit var transientRegistrar: AttestOverviewData
    var eInvoiceMode = 0
    var eInvoiceError: MasError? = null
    var pendingAttest: AttestSelection? = null
    var fetchError: MasError? = null
    lateinit var transientIkfBunt: IkfBunt
    lateinit var transientIkpBunt: IkpBunt
    /**
     * Number of ISO file responses still expected while an IkfBunt is being built. It must be set
     * before the responses arrive, because the last decrement to zero completes the load.
     */
    var pendingIsoFileRequests = 0
    var currentRegistrar: IkfRegistrar? = null
    var updateError: MasError? = null
    var counts: AttestCounts
    /**
     * The head entry is the e-invoice whose response is awaited. It is removed only when that
     * response is handled.
     */
    val eInvoiceQueue: ArrayList<IkpTaskEInvoice>
    val sendMode: Int
    val approveMode: Int
    val isoFileStore: IsoFileStore
    val context: AdapterContext
    val eventQueue: LinkedList<DispatchEvent>
    val callbacks: LinkedHashMap<Int, MasBuntCallbacks>
    val attestObservers: LinkedHashMap<Int, AttestObserver>
    val fileApiHandler: FileApiHandler
    val taskApiHandler: TaskApiHandler
    val signApiHandler: SignApiHandler
    val eInvoiceApiHandler: EInvoiceApiHandler
    val masApiHandler: MasApiHandler
    val mas2ApiHandler: Mas2ApiHandler
    val errorMapper: BuntErrorMapper
    val returnState: DispatchState
    val buntListState: DispatchState
    val buntDetailState: DispatchState
    val signState: DispatchState
    val sessionEndedState: DispatchState
    val notificationInfoState: DispatchState
    val notificationCountsState: DispatchState
    val deleteState: DispatchState
    val idleState: DispatchState
    val attestListState: DispatchState
    val fileRegistrarState: DispatchState
    val isoFileState: DispatchState
    val eInvoiceSendState: DispatchState
    val approveState: DispatchState
    val ikfBuntState: DispatchState
    val ikpBuntState: DispatchState
    val verifyState: DispatchState
    var state: DispatchState

    /**
     * How a handler treated an event. dispatched and suspended remove the event from the queue,
     * deferred leaves it queued, and noDispatch passes it over so a later event can be offered.
     */
    enum class DispatchResult {
        dispatched,
        noDispatch,
        deferred,
        suspended
    }

    /** Event whose dispatch result is decided by running [action]. */
    class ActionEvent<T>(payload: EventData, type: Int, val action: DispatchAction<DispatchResult>) :
        DispatchEvent(type, payload)

    /** Offers queued events to the current state until no further event can be dispatched. */
    fun dispatchEvents() {
        /**
         * The dispatching flag makes a call that arrives during a scan, including one made from a
         * handler, return without doing anything. The outer loop then picks up any newly queued
         * events.
         */
        if (started && !dispatching) {
            var dispatched: DispatchResult
            // Each round handles at most one event and then rescans from the head of the queue,
            // because the handler may have changed the state and with it the set of accepted
            // events.
            do {
                dispatching = true
                dispatched = DispatchResult.noDispatch
                // The queue is scanned up to state.passes times while no event matches. With a
                // value below 1 no scan runs and the round ends as noDispatch.
                var passes = state.passes
                scan@ while (passes >= 1) {
                    val iterator = eventQueue.listIterator()
                    while (iterator.hasNext()) {
                        val event = iterator.next()
                        // The state is read again for every event, since a handler that returns
                        // noDispatch may still have replaced it.
                        val stateId = state.id
                        val payload = event.payload
                        val type = event.type
                        val result = when (stateId) {
                            // Event 70 carries the session. Every later branch reads sessionData,
                            // so it has to be handled first.
                            0 -> if (type == 70) {
                                val session = payload as Session
                                sessionData = session
                                // With notifications enabled the counts come from the notification
                                // service. Without them they come straight from the session and
                                // are loaded at once.
                                if (isNotificationEnabled()) {
                                    val request = Hamta11Notifieringsinfo01ReqD()
                                    request.service = Hamta11Notifieringsinfo01_Service()
                                    masApiHandler.service?.fetchNotificationInfo(request)
                                    state = notificationInfoState
                                    DispatchResult.dispatched
                                } else {
                                    val current = counts
                                    current.assignmentsToSend = session.assignmentsToSend.toInt()
                                    current.pendingAssignments = session.pendingAssignments.toInt()
                                    current.loaded = true
                                    state = idleState
                                    DispatchResult.dispatched
                                }
                            } else {
                                DispatchResult.noDispatch
                            }
                            1 -> when (type) {
                                71 -> {
                                    state = sessionEndedState
                                    DispatchResult.dispatched
                                }
                                6 -> {
                                    // A counts request gets an answer only once the counts are
                                    // loaded. With notifications enabled they must also be
                                    // complete, because the ISO file counts are added in a later
                                    // step.
                                    if (counts.loaded) {
                                        if (isNotificationEnabled()) {
                                            if (counts.complete) {
                                                attestObservers[(event as RequestEvent).requestId]?.onCountsLoaded(counts, null)
                                            }
                                        } else {
                                            attestObservers[(event as RequestEvent).requestId]?.onCountsLoaded(counts, null)
                                        }
                                    }
                                    // Loads started here use requestId -1, so they are not tied to
                                    // any observer.
                                    if (!counts.loaded) {
                                        val request = InternalLoadReq()
                                        request.requestId = -1
                                        request.forceReload = false
                                        registerLoadRequest(request)
                                    }
                                    // A missing or partial count with notifications enabled
                                    // triggers an internal overview load through event 76.
                                    if (isNotificationEnabled() && !counts.complete) {
                                        val request = InternalLoadReq()
                                        request.requestId = -1
                                        request.forceReload = false
                                        registerLoadRequest(request)
                                        postEvent(InternalEvent(request, 76, null))
                                    }
                                    state = idleState
                                    DispatchResult.dispatched
                                }
                                25 -> {
                                    pendingAttest = null
                                    counts.reset()
                                    onCountsReset()
                                    state = idleState
                                    DispatchResult.dispatched
                                }
                                // The payload is the forceReload flag. External load requests go
                                // through event 76 so that they share the caching path with
                                // internal loads.
                                1 -> {
                                    val forceReload = payload as Boolean
                                    val request = InternalLoadReq()
                                    request.requestId = (event as RequestEvent).requestId
                                    request.forceReload = forceReload
                                    postEvent(InternalEvent(request, 76, null))
                                    state = idleState
                                    DispatchResult.dispatched
                                }
                                76 -> {
                                    val request = payload as InternalLoadReq
                                    // The cached overview is reused unless a reload is forced
                                    if (!request.forceReload && attestOverview != null) {
                                        deliverAttestOverview(request.requestId, null, attestOverview)
                                        state = idleState
                                        DispatchResult.dispatched
                                    } else {
                                        // The previous error is cleared so that it cannot be
                                        // delivered with the new load.
                                        attestListError = null
                                        // This starts a fresh accumulator. Results from an earlier
                                        // load must not mix with this one.
                                        transientRegistrar = AttestOverviewData()
                                        val data = ListAttestReqData()
                                        val sebCustomerNo = sessionData.sebCustomerNo
                                        data.service = Lista01Oattbunt03_Service()
                                        data.service.select = ArrayList()
                                        val customerType = Lista01Oattbunt03_SelectType()
                                        customerType.column = "SEB_KUND_NR"
                                        customerType.condition = ConditionType.EQ
                                        customerType.value = sebCustomerNo
                                        val select = data.service.select
                                        select!!.add(customerType)
                                        val credentials = UserCredentials()
                                        AppDependencies.getInstance().loadConfiguration()
                                        credentials.channel = "RFO"
                                        data.service.credentials = credentials
                                        masApiHandler.service?.listAttest(ListAttestReq(data, request.requestId))
                                        // With the ISO file service, three requests share one
                                        // requestId. The responses are taken in a fixed order
                                        // (attest list, then file registrars, then ISO files). A
                                        // response that arrives early stays queued until its state
                                        // is current.
                                        if (sessionData.hasService(sessionData.isoFileService)) {
                                            val listRequest = Lista11Oattbunt02ReqD()
                                            listRequest.service = Lista11Oattbunt02_Service()
                                            masApiHandler.service?.listFileRegistrars(
                                                Lista11Oattbunt02Req(listRequest, request.requestId)
                                            )
                                            mas2ApiHandler.service?.getIsoFiles(request.requestId)
                                            // expectsFiles can be cleared again by the file
                                            // registrar response.
                                            transientRegistrar.expectsFiles = true
                                        }
                                        state = attestListState
                                        DispatchResult.dispatched
                                    }
                                }
                                2 -> {
                                    val task = payload as SebBuntTask
                                    val data = UpdateAttestTaskReqData()
                                    // The task must carry userId and timeStamp. Without them the
                                    // !! fails before any request is sent.
                                    val userId = task.userId!!
                                    val timeStamp = task.timeStamp!!
                                    val service = Uppdatera02Bunt03_Service()
                                    val select = ArrayList<Uppdatera02Bunt03_SelectType>()
                                    service.select = select
                                    val userIdType = Uppdatera02Bunt03_SelectType()
                                    userIdType.column = "USER_ID"
                                    val condition = ConditionType.EQ
                                    userIdType.condition = condition
                                    userIdType.value = userId
                                    select.add(userIdType)
                                    val timeStampType = Uppdatera02Bunt03_SelectType()
                                    timeStampType.column = "TIME_STAMP"
                                    timeStampType.condition = condition
                                    timeStampType.value = timeStamp
                                    select.add(timeStampType)
                                    // VERIF_TIME_STAMP is matched against the same task timeStamp
                                    // as TIME_STAMP.
                                    val verifTimeStampType = Uppdatera02Bunt03_SelectType()
                                    verifTimeStampType.column = "VERIF_TIME_STAMP"
                                    verifTimeStampType.condition = condition
                                    verifTimeStampType.value = timeStamp
                                    select.add(verifTimeStampType)
                                    val credentials = UserCredentials()
                                    AppDependencies.getInstance().loadConfiguration()
                                    credentials.channel = "RFO"
                                    service.credentials = credentials
                                    data.service = service
                                    // The update response goes to the caller that sent the task,
                                    // through this requestId.
                                    val requestEvent = event as RequestEvent
                                    masApiHandler.service?.updateAttestTask(UpdateAttestTaskReq(data, requestEvent.requestId))
                                    state = idleState
                                    DispatchResult.dispatched
                                }
                                7 -> onIdleEvent7(event)
                                11 -> {
                                    payload as DeleteEInvoicesReq
                                    eInvoiceMode = 0
                                    deleteEInvoices(null)
                                    throw NullPointerException()
                                }
                                12 -> onIdleEvent12(event)
                                10 -> onIdleEvent10(event)
                                15 -> onIdleEvent15(event)
                                57 -> onIdleEvent57(event)
                                // ISO file and plot file deletions report through the same
                                // onFileDeleted path.
                                66 -> {
                                    val response = payload as DeleteIsoFileRsp
                                    val error = response.error
                                    onFileDeleted(response.requestId, error, response.file)
                                    state = idleState
                                    DispatchResult.dispatched
                                }
                                68 -> {
                                    val response = payload as DeletePlotFileRsp
                                    val error = response.error
                                    onFileDeleted(response.requestId, error, response.file)
                                    state = idleState
                                    DispatchResult.dispatched
                                }
                                16 -> onIdleEvent16(event)
                                69 -> onIdleEvent69(event)
                                13 -> onIdleEvent13(event)
                                51 -> onIdleEvent51(event)
                                14 -> onIdleEvent14(event)
                                65 -> onIdleEvent65(event)
                                67 -> onIdleEvent67(event)
                                35 -> onIdleEvent35(event)
                                36 -> onIdleEvent36(event)
                                42 -> onIdleEvent42(event)
                                43 -> onIdleEvent43(event)
                                44 -> onIdleEvent44(event)
                                45 -> onIdleEvent45(event)
                                46 -> onIdleEvent46(event)
                                47 -> onIdleEvent47(event)
                                48 -> onIdleEvent48(event)
                                49 -> onIdleEvent49(event)
                                50 -> onIdleEvent50(event)
                                5 -> onIdleEvent5(event)
                                75 -> onIdleEvent75(event)
                                0 -> onIdleEvent0(event)
                                8 -> onIdleEvent8(event)
                                3 -> onIdleEvent3(event)
                                9 -> onIdleEvent9(event)
                                4 -> onIdleEvent4(event)
                                // Event 22 is taken out of the queue with no other effect.
                                22 -> {
                                    state = idleState
                                    DispatchResult.dispatched
                                }
                                23 -> onIdleEvent23()
                                21 -> onIdleEvent21()
                                20 -> onIdleEvent20(event)
                                24 -> onIdleEvent24()
                                // For these types the action returns the dispatch result, so the
                                // action also decides whether the event leaves the queue.
                                17, 18, 19 -> (event as ActionEvent<*>).action.invoke()
                                else -> DispatchResult.noDispatch
                            }
                            2 -> if (type == 26) {
                                val response = payload as Hamta11Notifieringsinfo01Rsp
                                val data = response.data
                                val resultInfo = data?.service?.resultInfo
                                // On success the counts are rebuilt from scratch. Names that do
                                // not appear in the response keep the defaults of a new
                                // AttestCounts, and unknown names are ignored.
                                if (!MasErrors.isError(response.error, resultInfo, data?.exception, response.statusCode)) {
                                    val responseData = response.data!!
                                    val loadedCounts = AttestCounts()
                                    val service = responseData.service!!
                                    val vodb = service.vodb!!
                                    val notifications = vodb.ntfc001!!
                                    for (ntfc in notifications) {
                                        val name = ntfc.name
                                        val value: Int = ntfc.value
                                        when (name) {
                                            "FILES_TO_SEND" -> loadedCounts.filesToSend = value
                                            "FILES_WAITING_FOR_ATTEST" -> loadedCounts.filesWaitingForAttest = value
                                            "REGISTRATORS_WITH_ATTESTABLE_FILES" -> loadedCounts.registratorsWithAttestableFiles = value
                                            "ASSIGNMENTS_TO_SEND" -> loadedCounts.assignmentsToSend = value
                                            "ASSIGNMENTS_WAITING_FOR_ATTEST" -> loadedCounts.assignmentsWaitingForAttest = value
                                            "REGISTRATORS_WITH_ATTESTABLE_ASSIGNMENTS" -> loadedCounts.registratorsWithAttestableAssignments = value
                                        }
                                    }
                                    // The earlier counts object is replaced, not updated in place.
                                    counts = loadedCounts
                                    // With the ISO file service the counts stay incomplete until
                                    // the ISO file response adds its numbers. Otherwise they are
                                    // complete now, and event 77 returns the machine to idle.
                                    if (sessionData.hasService(sessionData.isoFileService)) {
                                        mas2ApiHandler.service?.getIsoFiles(-1)
                                    } else {
                                        val current = counts
                                        current.loaded = true
                                        current.complete = true
                                        postEvent(InternalEvent(null, 77, null))
                                    }
                                } else {
                                    // On failure the previous counts are kept, and event 77 ends
                                    // the wait for ISO files.
                                    val error = response.error
                                    val errorData = response.data
                                    val errorInfo = errorData?.service?.resultInfo
                                    fetchError = errorMapper.map(
                                        error, errorInfo, errorData?.exception, response.statusCode,
                                        response.statusText, response.body
                                    )
                                    postEvent(InternalEvent(null, 77, null))
                                }
                                // The same waiting state is entered in every case. It ends on
                                // event 77 or on an ISO file response.
                                state = notificationCountsState
                                DispatchResult.dispatched
                            } else {
                                DispatchResult.noDispatch
                            }
                            3 -> when (type) {
                                77 -> {
                                    state = idleState
                                    DispatchResult.dispatched
                                }
                                64 -> {
                                    val response = payload as GetIsoFilesRsp
                                    // A failed ISO file response leaves the counts not loaded and
                                    // not complete, so the next counts request starts another
                                    // load.
                                    if (response.error == null) {
                                        val current = counts
                                        val data = response.data!!
                                        val overview = AttestOverviewData()
                                        overview.addIsoFiles(data)
                                        val bunt = IkfBunt()
                                        bunt.addIsoFiles(data.isoFiles)
                                        // ISO numbers are added to the notification counts. For
                                        // example, 3 FILES_TO_SEND plus 2 ISO files ready to send
                                        // gives filesToSend 5.
                                        current.filesToSend += bunt.filesToSend.size
                                        current.filesWaitingForAttest += bunt.filesWaitingForAttest.size
                                        current.registratorsWithAttestableFiles += overview.attestableRegistrars.size
                                        current.returnedFiles += bunt.returnedFiles.size
                                        current.complete = true
                                        current.loaded = true
                                    }
                                    state = idleState
                                    DispatchResult.dispatched
                                }
                                else -> DispatchResult.noDispatch
                            }
                            4 -> if (type == 34) {
                                val response = payload as ListAttestRsp
                                val data = response.data
                                val resultInfo = data?.service?.resultInfo
                                if (MasErrors.isError(response.error, resultInfo, data?.exception, response.statusCode)) {
                                    val errorData = response.data
                                    val errorInfo = if (errorData != null) errorData.service?.resultInfo else null
                                    attestListError = errorMapper.map(
                                        response.error, errorInfo, errorData?.exception, response.statusCode,
                                        response.statusText, response.body
                                    )
                                    // A code is suppressed only when no signal error is present.
                                    // PCB0535 also marks attest registrars as unavailable.
                                    if (attestListError!!.signalError == null) {
                                        val code = attestListError!!.errorCode
                                        // These result codes are not reported as errors
                                        if (kotlin.text.l_2.Q1(code, "PCB05C5")) {
                                            attestListError = null
                                        } else if (kotlin.text.l_2.Q1(code, "PCB0535")) {
                                            attestListError = null
                                            transientRegistrar.attestRegistrarsAvailable = false
                                        }
                                    }
                                } else {
                                    val overview = transientRegistrar
                                    val service = response.data!!.service
                                    val registrars = service?.vodb?.pcbw1001
                                    if (registrars != null) {
                                        for (pcbw in registrars) {
                                            val registrar = IkfRegistrar()
                                            registrar.info = pcbw
                                            overview.registrars.add(registrar)
                                        }
                                    }
                                }
                                // With the ISO file service, delivery waits for the remaining
                                // responses, and an error set here is carried along to that point.
                                if (sessionData.hasService(sessionData.isoFileService)) {
                                    state = fileRegistrarState
                                    DispatchResult.dispatched
                                } else {
                                    // Only a successful load replaces the cached overview and the
                                    // counts. A failed one is still delivered to the requester,
                                    // together with its error.
                                    if (attestListError == null) {
                                        val overview = transientRegistrar
                                        attestOverview = overview
                                        counts.update(overview)
                                    }
                                    deliverAttestOverview(response.requestId, attestListError, transientRegistrar)
                                    state = idleState
                                    DispatchResult.dispatched
                                }
                            } else {
                                DispatchResult.noDispatch
                            }
                            5 -> if (type == 56) {
                                val response = payload as Lista11Oattbunt02Rsp
                                val data = response.data
                                val resultInfo = data?.service?.resultInfo
                                // Result code 2000 means no files are expected, and isErrorExcept
                                // below does not count it as an error.
                                if (resultInfo != null && resultInfo.resultCode == 2000L) {
                                    transientRegistrar.expectsFiles = false
                                }
                                val checkedInfo = data?.service?.resultInfo
                                // An error here is recorded, but the ISO file response is still
                                // awaited before anything is delivered.
                                if (MasErrors.isErrorExcept(response.error, checkedInfo, data?.exception, response.statusCode, 2000)) {
                                    val errorData = response.data
                                    val errorInfo = errorData?.service?.resultInfo
                                    var exception: SebException? = null
                                    if (errorData != null) {
                                        exception = errorData.exception
                                    }
                                    attestListError = errorMapper.map(
                                        response.error, errorInfo, exception, response.statusCode,
                                        response.statusText, response.body
                                    )
                                } else {
                                    val overview = transientRegistrar
                                    val service = response.data!!.service
                                    val registrarList = service?.vodb?.pcbw3022
                                    val fileRegistrars = overview.fileRegistrars
                                    if (registrarList != null) {
                                        for (pcbw in registrarList) {
                                            val registrar = MasFileRegistrar()
                                            registrar.source = pcbw
                                            registrar.registrarName = pcbw.registrarName
                                            registrar.registrarRole = pcbw.registrarRole
                                            registrar.customerNumber = pcbw.customerNumber
                                            registrar.attestCount = pcbw.attestCount
                                            fileRegistrars.add(registrar)
                                        }
                                    }
                                    // The registrars have to be read first, because files are
                                    // attached to them by registrarId.
                                    val fileList = service?.vodb?.pcbw3023
                                    if (fileList != null) {
                                        for (pcbw in fileList) {
                                            val file = MasFile()
                                            file.populate(pcbw, false)
                                            // Attach the file to the registrar it belongs to, if any
                                            var owner: MasFileRegistrar? = null
                                            // The first registrar with a matching id wins. Each
                                            // file costs one pass over the registrar list.
                                            for (registrar in fileRegistrars) {
                                                if (registrar.registrarId == file.registrarID) {
                                                    owner = registrar
                                                    break
                                                }
                                            }
                                            // A file whose registrar is not in the list is not
                                            // kept anywhere.
                                            if (owner != null) {
                                                owner.files.add(file)
                                            }
                                        }
                                    }
                                }
                                state = isoFileState
                                DispatchResult.dispatched
                            } else {
                                DispatchResult.noDispatch
                            }
                            6 -> if (type == 64) {
                                val response = payload as GetIsoFilesRsp
                                val error = response.error
                                // The overview is cached as soon as the ISO files arrive.
                                if (error == null) {
                                    transientRegistrar.addIsoFiles(response.data!!)
                                    attestOverview = transientRegistrar
                                } else {
                                    attestListError = MasErrors.fromSignalError(error)
                                }
                                // Counts change only if no step of this load recorded an error.
                                if (attestListError == null) {
                                    counts.update(attestOverview!!)
                                }
                                deliverAttestOverview(response.requestId, attestListError, transientRegistrar)
                                state = idleState
                                DispatchResult.dispatched
                            } else {
                                DispatchResult.noDispatch
                            }
                            7 -> if (type == 29) {
                                val response = payload as SkickaEgfaktura01Rsp
                                eInvoiceError = null
                                val data = response.data
                                val resultInfo = data?.service?.resultInfo
                                if (MasErrors.isError(response.error, resultInfo, data?.exception, response.statusCode)) {
                                    val errorData = response.data
                                    val errorInfo = if (errorData != null) errorData.service?.resultInfo else null
                                    eInvoiceError = errorMapper.map(
                                        response.error, errorInfo, errorData?.exception, response.statusCode,
                                        response.statusText, response.body
                                    )
                                }
                                // The entry just answered is removed, so the queue must be
                                // non-empty when this response arrives.
                                val queue = eInvoiceQueue
                                queue.removeAt(0)
                                // Stop on the first error or when no e-invoice is left to send
                                if (queue.size == 0 || eInvoiceError != null) {
                                    pendingAttest = null
                                    counts.reset()
                                    onCountsReset()
                                    val mode = eInvoiceMode
                                    val requestId = response.requestId
                                    // Mode 0 is checked first, so it takes precedence if sendMode
                                    // or approveMode also equals 0. The delete callback receives
                                    // no error.
                                    if (mode == 0) {
                                        attestObservers[requestId]?.listener?.onEInvoicesDeleted()
                                    } else if (mode == sendMode) {
                                        val observer = attestObservers[requestId]
                                        if (observer != null) {
                                            val error = eInvoiceError
                                            observer.listener?.onEInvoicesSent(error)
                                        }
                                    } else if (mode == approveMode) {
                                        val observer = attestObservers[requestId]
                                        if (observer != null) {
                                            val error = eInvoiceError
                                            observer.listener?.onEInvoicesApproved(error)
                                        }
                                    }
                                    state = idleState
                                    DispatchResult.dispatched
                                } else {
                                    // Only one e-invoice request is in flight at a time. The next
                                    // one reuses the requestId of the batch.
                                    sendEInvoice(queue[0], response.requestId)
                                    state = eInvoiceSendState
                                    DispatchResult.dispatched
                                }
                            } else {
                                DispatchResult.noDispatch
                            }
                            8 -> when (type) {
                                54 -> onState8Event54(event)
                                55 -> onState8Event55(event)
                                30 -> onState8Event30(event)
                                31 -> onState8Event31(event)
                                27 -> onState8Event27(event)
                                28 -> onState8Event28(event)
                                64 -> {
                                    val response = payload as GetIsoFilesRsp
                                    val error = response.error
                                    if (error != null) {
                                        fetchError = MasErrors.fromSignalError(error)
                                    } else {
                                        transientIkfBunt.addIsoFiles(response.data!!.isoFiles)
                                    }
                                    // Each ISO file response lowers the counter. Only the one that
                                    // brings it to zero completes the bunt. An error is kept in
                                    // fetchError, while later successful responses are still
                                    // merged.
                                    if (--pendingIsoFileRequests == 0) {
                                        onIkfBuntLoaded(response.requestId)
                                    }
                                    // The state does not change until all expected responses have
                                    // arrived.
                                    state = ikfBuntState
                                    DispatchResult.dispatched
                                }
                                78 -> onState8Event78(event)
                                else -> DispatchResult.noDispatch
                            }
                            9 -> when (type) {
                                79 -> {
                                    state = ikfBuntState
                                    DispatchResult.dispatched
                                }
                                78 -> {
                                    state = idleState
                                    DispatchResult.dispatched
                                }
                                else -> DispatchResult.noDispatch
                            }
                            10 -> when (type) {
                                32 -> onState10Event32(event)
                                33 -> onState10Event33(event)
                                else -> DispatchResult.noDispatch
                            }
                            11 -> when (type) {
                                38 -> onState11Event38(event)
                                53, 61 -> onState11Event53(event)
                                52, 60 -> onState11Event52(event)
                                37 -> onState11Event37(event)
                                else -> DispatchResult.noDispatch
                            }
                            12 -> when (type) {
                                41 -> onState12Event41(event)
                                40 -> onState12Event40(event)
                                else -> DispatchResult.noDispatch
                            }
                            13 -> when (type) {
                                39 -> onState13Event39(event)
                                21 -> {
                                    state = returnState
                                    DispatchResult.dispatched
                                }
                                22 -> onState13Event22()
                                23 -> onState13Event23()
                                41, 59, 58, 63, 62 -> onState13Response(event)
                                40 -> onState13Event40(event)
                                else -> DispatchResult.noDispatch
                            }
                            14 -> when (type) {
                                41, 59, 58, 63, 62 -> onState14Response(event)
                                40 -> onState14Event40(event)
                                else -> DispatchResult.noDispatch
                            }
                            15 -> when (type) {
                                41, 59, 58, 63, 62 -> onState15Response(event)
                                40 -> onState15Event40(event)
                                else -> DispatchResult.noDispatch
                            }
                            16 -> when (type) {
                                41, 59, 58, 63, 62 -> onState16Response(event)
                                40 -> onState16Event40(event)
                                39 -> onState16Event39(event)
                                else -> DispatchResult.noDispatch
                            }
                            else -> DispatchResult.noDispatch
                        }
                        // A deferred event stays where it is, yet the round still counts as
                        // progress, so the queue is scanned again.
                        when (result) {
                            DispatchResult.dispatched -> eventQueue.remove(event)
                            DispatchResult.noDispatch -> continue
                            DispatchResult.deferred -> {}
                            DispatchResult.suspended -> eventQueue.remove(event)
                        }
                        // The first matching event ends the scan even when it stays queued.
                        dispatched = result
                        break@scan
                    }
                    // Once the last allowed pass finds nothing, the round ends with noDispatch,
                    // which stops the outer loop.
                    if (passes == 1) {
                        break
                    }
                    passes--
                }
                // A suspended dispatch keeps the adapter marked as dispatching
                if (dispatched == DispatchResult.suspended) {
                    return
                }
                dispatching = false
            } while (dispatched != DispatchResult.noDispatch)
        }
    }
}
