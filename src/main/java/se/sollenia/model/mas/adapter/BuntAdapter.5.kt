package se.sollenia.model.mas.adapter

import il.AppDependencies
import il.DispatchEvent
import il.DispatchState
import il.KeyedEvent
import il.ListenerSubscription
import kl.Bunt
import ml.AppConfig
import ml.Credentials
import nl.InternalLoadReq
import app.mas.request.Lista11Egfaktura01Request
import app.mas.request.Lista11Filerattskickaftg01Request
import app.mas.request.Lista11Filervantarpaattestftg01Request
import app.mas.request.ListDomesticAttestPaymentsRequest
import app.mas.request.ListDomesticPaymentsRequest
import app.mas.request.ListForeignAttestPaymentsRequest
import app.mas.request.ListForeignPaymentsRequest
import app.mas.request.ListTaskRequest
import app.mas.request.Utfor11Buntattfilftg01Request
import app.mas.request.Utfor11Buntattisofilftg01Request
import app.mas.request.Utfor11Buntskickafilftg01Request
import app.mas.request.Utfor11BuntskickaisofilftgRequest
import se.sollenia.model.mas.adapter.bunt.IkfBunt
import se.sollenia.model.mas.adapter.bunt.IkpBunt
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.task.IkfRegistrar
import se.sollenia.model.mas.adapter.task.MasFile
import se.sollenia.model.mas.adapter.task.MasFileType
import se.sollenia.model.mas.api.ConditionType
import se.sollenia.model.mas.api.ListDomesticAttestPaymentsReqData
import se.sollenia.model.mas.api.ListDomesticPaymentsReqData
import se.sollenia.model.mas.api.ListForeignAttestPaymentsReqData
import se.sollenia.model.mas.api.ListForeignPaymentsReqData
import se.sollenia.model.mas.api.Lista01Uppdrag01ReqD
import se.sollenia.model.mas.api.Lista01Uppdrag01_SelectType
import se.sollenia.model.mas.api.Lista01Uppdrag01_Service
import se.sollenia.model.mas.api.Lista01Uppdrag02_SelectType
import se.sollenia.model.mas.api.Lista01Uppdrag02_Service
import se.sollenia.model.mas.api.Lista02Uppdrag01_SelectType
import se.sollenia.model.mas.api.Lista02Uppdrag01_Service
import se.sollenia.model.mas.api.Lista03Uppdrag03_SelectType
import se.sollenia.model.mas.api.Lista03Uppdrag03_Service
import se.sollenia.model.mas.api.Lista04Uppdrag03_SelectType
import se.sollenia.model.mas.api.Lista04Uppdrag03_Service
import se.sollenia.model.mas.api.Lista11Egfaktura01ReqD
import se.sollenia.model.mas.api.Lista11Egfaktura01_SelectType
import se.sollenia.model.mas.api.Lista11Egfaktura01_Service
import se.sollenia.model.mas.api.Lista11Filerattskickaftg01ReqD
import se.sollenia.model.mas.api.Lista11Filerattskickaftg01_Service
import se.sollenia.model.mas.api.Lista11Filervantarpaattestftg01ReqD
import se.sollenia.model.mas.api.Lista11Filervantarpaattestftg01_Service
import se.sollenia.model.mas.api.UserCredentials
import se.sollenia.model.mas.api.Utfor11Bunt01ReqD
import se.sollenia.model.mas.api.Utfor11Buntattfilftg01ReqD
import se.sollenia.model.mas.api.Utfor11Buntattisofilftg01ReqD
import se.sollenia.model.mas.api.Utfor11Buntftg01ReqD
import se.sollenia.model.mas.api.Utfor11Buntskickafilftg01ReqD
import se.sollenia.model.mas.api.Utfor11Buntskickaisofilftg01ReqD

class BuntAdapter : MasServiceFacade {

    /**
     * Represent all possible outcomes of dispatching.
     */
    enum class DispatchResult {
        dispatched,
        noDispatch,
        deferred,
        suspended
    }

    @JvmField var pendingCount = 0              // how many more API responses to collect before calling onLoadFinished
    @JvmField var error2: MasError? = null
    @JvmField var attestError: MasError? = null
    @JvmField val clearedState = DispatchState()
    @JvmField val doneState = DispatchState()
    @JvmField val betalningState = DispatchState()       // entered after a bunt has been sent
    @JvmField val fetchBunt = DispatchState()            // loading of BuntTasks (and files in FTG)
    @JvmField val continueState = DispatchState()        // entered after the attest list requests have been sent
    @JvmField var nextState: DispatchState? = null       // the next state to be entered

    @JvmField val dispatchPolicy = MasSimpleAdapter()

    @JvmField var activeTask: Bunt? = null

    /**
     * Used as the client id for every signed bunt request sent from dispatchCredentials.
     */
    @JvmField var requestId = 0
    lateinit var sessionData: AppConfig
    @JvmField val dispatcher = BuntSignalListener()
    @JvmField val dispatcher2 = ListenerActivator()
    @JvmField val authQueue = BuntEventAdapter()
    @JvmField val eInvoiceGateway = BuntLinkListener()
    lateinit var transientIkfBunt: IkfBunt
    @JvmField var ikpBunt: IkpBunt? = null

    @JvmField var attempts = 0                  // how many attest list requests have been sent
    /**
     * Keyed by the event key, so a registration error reaches the presenter that started the
     * request.
     */
    @JvmField val callbacks = linkedMapOf<Int, AbstractLoginPresenter>()
    @JvmField val attestApis = linkedMapOf<Int, AbstractMasPresenter>()
    lateinit var ikfRegistrar: IkfRegistrar
    /**
     * Together with attest, this selects which FTG request dispatchCredentials sends when a
     * signature is present.
     */
    @JvmField var fileBased: Boolean = false
    @JvmField var attest: Boolean = false
    @JvmField val orderIds = ArrayList<String>()

    /**
     * Must hold at least one file before a signed FTG file-based dispatch, because the first
     * file's type is read there.
     */
    @JvmField var files: List<MasFile>? = null


    /**
     * Dispatch an attest-service registration intent.
     */
    fun dispatchIkfRegistration(event: DispatchEvent): DispatchResult {

        // A fresh bunt is created before the rights check, so even the error callback receives an
        // empty bunt rather than one from an earlier registration.
        transientIkfBunt = IkfBunt() // new IKF bunt every time

        val registrar = event.payload as IkfRegistrar
        // A right counts only when it equals "Y". Any other value, including null, counts as
        // missing, and at least one of the three is needed.
        if (registrar.rights().domesticAttest != "Y" && registrar.rights().salaryAttest != "Y" && registrar.rights().foreignAttest != "Y") {
            // the registering user doesn't have access
            callbacks[(event as KeyedEvent).key]?.showRegistrationError(null, event.payload as IkfRegistrar, transientIkfBunt)
            // Nothing is sent on this path, and attempts and attestError keep their previous
            // values.
            nextState = doneState
        }
        else {
            ikfRegistrar = event.payload as IkfRegistrar // remember for the future when the service responds
            // attempts is reset before the requests are counted. Afterwards it is 1 or 2, since
            // this branch runs only when at least one right is "Y".
            attempts = 0
            attestError = null

            // Domestic and salary attest share one request, so having both rights still adds only
            // one to attempts.
            if (ikfRegistrar.rights().domesticAttest == "Y" || ikfRegistrar.rights().salaryAttest == "Y") {
                val request = ListDomesticAttestPaymentsReqData()
                val shortUserId = ikfRegistrar.shortUserId()
                request.service = Lista02Uppdrag01_Service()
                request.service.select = ArrayList()
                val userIdSelect = Lista02Uppdrag01_SelectType()
                userIdSelect.column = "USER_ID"
                userIdSelect.condition = ConditionType.EQ
                userIdSelect.value = shortUserId
                request.service.select!!.add(userIdSelect)
                val taskTypeSelect = Lista02Uppdrag01_SelectType()
                taskTypeSelect.column = "UPPDRAG_TYP"
                taskTypeSelect.condition = ConditionType.EQ
                taskTypeSelect.value = "A"
                request.service.select!!.add(taskTypeSelect)
                val sortOrderSelect = Lista02Uppdrag01_SelectType()
                sortOrderSelect.column = "SORT_ORDER"
                sortOrderSelect.condition = ConditionType.EQ
                sortOrderSelect.value = ""
                request.service.select!!.add(sortOrderSelect)
                val credentials = UserCredentials()
                AppDependencies.get().settings()
                credentials.channel = "RFO"
                request.service.userCredentials = credentials

                // The response is routed by this key, and the cast throws ClassCastException if
                // the event is not keyed.
                val keyedEvent = event as KeyedEvent
                dispatcher.handler?.listDomesticAttestPayments(
                    ListDomesticAttestPaymentsRequest(
                        request,
                        keyedEvent.key
                    )
                )
                attempts++
            }

            if (ikfRegistrar.rights().foreignAttest == "Y") {
                val request = ListForeignAttestPaymentsReqData()
                val shortUserId = ikfRegistrar.shortUserId()
                request.service = Lista03Uppdrag03_Service()
                request.service.select = ArrayList()
                val userIdSelect = Lista03Uppdrag03_SelectType()
                userIdSelect.column = "USER_ID"
                userIdSelect.condition = ConditionType.EQ
                userIdSelect.value = shortUserId
                request.service.select!!.add(userIdSelect)
                val taskTypeSelect = Lista03Uppdrag03_SelectType()
                taskTypeSelect.column = "UPPDRAG_TYP"
                taskTypeSelect.condition = ConditionType.EQ
                taskTypeSelect.value = "A"
                request.service.select!!.add(taskTypeSelect)
                val credentials = UserCredentials()
                AppDependencies.get().settings()
                credentials.channel = "RFO"
                request.service.userCredentials = credentials

                val keyedEvent = event as KeyedEvent
                dispatcher.handler?.listForeignAttestPayments(
                    ListForeignAttestPaymentsRequest(
                        request,
                        keyedEvent.key
                    )
                )
                attempts++
            }
            // continueState is entered with attempts already counting every attest list request
            // just sent.
            nextState = continueState
        }
        // The outcome is carried by nextState, and this method returns dispatched on every path.
        return DispatchResult.dispatched
    }

    fun dispatchCredentials(event: DispatchEvent): DispatchResult {

        val userCredentials = event.payload as Credentials
        val signature = userCredentials.signature
        // Without a signature no bunt is sent. A signature is requested instead and the state
        // falls back to clearedState.
        if (signature != null) {

            // FTG customers get one of five requests: file-based ones are chosen by attest and
            // file type, and bunt-based ones use the FTG bunt service. All others use the plain
            // bunt service.
            if (isFtgCustomer()) {
                if (fileBased) {
                    if (attest) {
                        // Only the first file's type picks the ISO 20022 or the plain request, so
                        // files must be non-null and non-empty here. A null list throws
                        // NullPointerException and an empty one throws IndexOutOfBoundsException.
                        if (files!![0].fileType() == MasFileType.iso20022) {
                            val payloadReq = Utfor11Buntattisofilftg01ReqD()
                            payloadReq.prepare(signature)
                            val clientId = requestId
                            dispatcher.handler?.utfor11Buntattisofilftg01(
                                Utfor11Buntattisofilftg01Request(
                                    payloadReq,
                                    0,
                                    clientId
                                )
                            )
                        }
                        else {
                            val payloadReq = Utfor11Buntattfilftg01ReqD()
                            payloadReq.prepare(signature)
                            val clientId = requestId
                            dispatcher.handler?.utfor11Buntattfilftg01(
                                Utfor11Buntattfilftg01Request(
                                    payloadReq,
                                    0,
                                    clientId
                                )
                            )
                        }
                    }
                    else {
                        if (files!![0].fileType() == MasFileType.iso20022) {
                            val payloadReq = Utfor11Buntskickaisofilftg01ReqD()
                            payloadReq.prepare(signature)
                            val clientId = requestId
                            dispatcher.handler?.utfor11Buntskickaisofilftg01(
                                Utfor11BuntskickaisofilftgRequest(
                                    payloadReq,
                                    0,
                                    clientId
                                )
                            )
                        }
                        else {
                            val payloadReq = Utfor11Buntskickafilftg01ReqD()
                            payloadReq.prepare(signature)
                            val clientId = requestId
                            dispatcher.handler?.utfor11Buntskickafilftg01(
                                Utfor11Buntskickafilftg01Request(
                                    payloadReq,
                                    0,
                                    clientId
                                )
                            )
                        }
                    }
                }
                else {
                    // FTG bunt service
                    val bunt01ReqD = Utfor11Buntftg01ReqD()
                    bunt01ReqD.prepare(signature)
                    dispatcher.sendBuntftg(bunt01ReqD, 0, requestId)
                }
            }
            else {
                // Non FTG bunt service
                val bunt01ReqD = Utfor11Bunt01ReqD()
                bunt01ReqD.prepare(signature)
                dispatcher.sendBunt(bunt01ReqD, 0, requestId)
            }
            // Every signed send, whichever of the five requests it was, leads to betalningState.
            nextState = betalningState
        } else {
            sendSignRequest()
            nextState = clearedState
        }
        return DispatchResult.dispatched
    }

    /**
     * Adds an order id unless it is already known.
     */
    fun addUnique(orderId: String) {
        // String == compares content, so an id equal to a stored one is skipped even if it is a
        // different instance.
        var isUnique = true
        for (existingId in this.orderIds) {
            if (existingId == orderId) {
                isUnique = false // this id is already known
                break
            }
        }
        if (isUnique)
            this.orderIds.add(orderId)
    }

    /**
     * Send requests that fetch lists of items (files, bunts) to MAS.
     */
    fun dispatchLoadRequest(event: DispatchEvent): DispatchResult {

        val loadingRequest = event.payload as InternalLoadReq
        // Unless forceReload is set, an active task blocks a new load. The caller gets a session
        // error, no request is sent, and pendingCount and error2 keep their old values.
        if (!loadingRequest.forceReload && activeTask != null) {
            notifySessionError(loadingRequest.requestId, activeTask, null)
            nextState = doneState
            return DispatchResult.dispatched
        }

        // Both are cleared before any request is counted, so results from an earlier load cannot
        // leak into this one.
        this.error2 = null
        this.pendingCount = 0 //number of responses needed until "all data has been received"

        if (isFtgCustomer()) {
            // FTG loads replace transientIkfBunt, while non-FTG loads replace ikpBunt instead and
            // leave transientIkfBunt as it was.
            transientIkfBunt = IkfBunt() // new IKF bunt every time

            if (this.sessionData.hasFilePermission(this.sessionData.filePermissions)) {
                // Three requests follow (files to send, files awaiting attest, e-invoices), so the
                // count rises by three in one step. With both file and payment permission the
                // total is 3 + 1 + 1 = 5, with payment permission only it is 2, and with neither
                // it stays 0.
                pendingCount += 3

                // FTG: list files to send
                val filesToSendReq = Lista11Filerattskickaftg01ReqD()
                filesToSendReq.service = Lista11Filerattskickaftg01_Service()
                // All requests in one load share the caller's requestId, so that id cannot tell
                // which response is the last. pendingCount is what marks completion.
                val filesToSendId = loadingRequest.requestId
                dispatcher.handler?.lista11Filerattskickaftg01(
                    Lista11Filerattskickaftg01Request(
                        filesToSendReq,
                        filesToSendId
                    )
                )

                // FTG: list files awaiting attestation
                val awaitingAttestReq = Lista11Filervantarpaattestftg01ReqD()
                awaitingAttestReq.service = Lista11Filervantarpaattestftg01_Service()
                val awaitingAttestId = loadingRequest.requestId
                dispatcher.handler?.lista11Filervantarpaattestftg01(
                    Lista11Filervantarpaattestftg01Request(
                        awaitingAttestReq,
                        awaitingAttestId
                    )
                )
                // FTG: list e-invoices
                val eInvoiceId = loadingRequest.requestId
                eInvoiceGateway.handler?.listEInvoices(eInvoiceId)

                // These flags record which lists were requested, so the bunt reflects the
                // permissions in effect for this load.
                transientIkfBunt.hasFilesPermission = true
            }

            if (this.sessionData.hasPaymentPermission(this.sessionData.paymentPermissions)) {
                // list domestic payments
                pendingCount += 1
                val request = ListDomesticPaymentsReqData()
                // The FTG short user id must be set whenever payment permission is granted, or
                // this throws NullPointerException.
                val shortUserId = this.sessionData.ftgShortUserId!!
                request.service = Lista01Uppdrag02_Service()
                request.service.select = ArrayList()
                val userIdSelect = Lista01Uppdrag02_SelectType()
                userIdSelect.column = "USER_ID"
                userIdSelect.condition = ConditionType.EQ
                userIdSelect.value = shortUserId
                request.service.select!!.add(userIdSelect)
                val taskTypeSelect = Lista01Uppdrag02_SelectType()
                taskTypeSelect.column = "UPPDRAG_TYP"
                taskTypeSelect.condition = ConditionType.EQ
                taskTypeSelect.value = "A"
                request.service.select!!.add(taskTypeSelect)
                val sortOrderSelect = Lista01Uppdrag02_SelectType()
                sortOrderSelect.column = "SORT_ORDER"
                sortOrderSelect.condition = ConditionType.EQ
                sortOrderSelect.value = ""
                request.service.select!!.add(sortOrderSelect)
                val credentials = UserCredentials()
                AppDependencies.get().settings()
                credentials.channel = "RFO"
                request.service.userCredentials = credentials

                val clientId = loadingRequest.requestId
                dispatcher.handler?.listDomesticPayments(
                    ListDomesticPaymentsRequest(
                        request,
                        clientId
                    )
                )

                transientIkfBunt.hasDomesticPermission = true
            }


            // The same payment check gates both the domestic and the foreign list, so these two
            // requests are always sent together or not at all.
            if (this.sessionData.hasPaymentPermission(this.sessionData.paymentPermissions)) {
                // list foreign payments
                pendingCount += 1

                val test = ListForeignPaymentsReqData()
                val shortUserId = this.sessionData.ftgShortUserId!!
                test.service = Lista04Uppdrag03_Service()
                test.service.select = ArrayList()
                val userIdSelect = Lista04Uppdrag03_SelectType()
                userIdSelect.column = "USER_ID"
                userIdSelect.condition = ConditionType.EQ
                userIdSelect.value = shortUserId
                test.service.select!!.add(userIdSelect)
                val taskTypeSelect = Lista04Uppdrag03_SelectType()
                taskTypeSelect.column = "UPPDRAG_TYP"
                taskTypeSelect.condition = ConditionType.EQ
                taskTypeSelect.value = "A"
                test.service.select!!.add(taskTypeSelect)
                val credentials = UserCredentials()
                AppDependencies.get().settings()
                credentials.channel = "RFO"
                test.service.userCredentials = credentials

                val clientId = loadingRequest.requestId
                dispatcher.handler?.listForeignPayments(
                    ListForeignPaymentsRequest(
                        test,
                        clientId
                    )
                )

                transientIkfBunt.hasForeignPermission = true
            }
        } else {
            // Non-FTG: compose the requests for tasks (called Bunts in MAS) and e-invoices
            ikpBunt = IkpBunt()
            // Non-FTG always sends exactly two requests (tasks and e-invoices), so pendingCount
            // ends at 2 on this path.
            pendingCount++
            val taskRequest = Lista01Uppdrag01ReqD()
            // Non-FTG requests filter on shortUserId, not ftgShortUserId. The same id also filters
            // the e-invoice list below.
            val shortUserId = this.sessionData.shortUserId
            taskRequest.service = Lista01Uppdrag01_Service()
            taskRequest.service.select = ArrayList()
            val userIdSelect = Lista01Uppdrag01_SelectType()
            userIdSelect.column = "USER_ID"
            userIdSelect.condition = ConditionType.EQ
            userIdSelect.value = shortUserId
            taskRequest.service.select!!.add(userIdSelect)
            val taskTypeSelect = Lista01Uppdrag01_SelectType()
            taskTypeSelect.column = "UPPDRAG_TYP"
            taskTypeSelect.condition = ConditionType.EQ
            taskTypeSelect.value = "A"
            taskRequest.service.select!!.add(taskTypeSelect)
            val sortOrderSelect = Lista01Uppdrag01_SelectType()
            sortOrderSelect.column = "SORT_ORDER"
            sortOrderSelect.condition = ConditionType.EQ
            sortOrderSelect.value = ""
            taskRequest.service.select!!.add(sortOrderSelect)
            val taskClientId = loadingRequest.requestId
            dispatcher.handler?.listTasks(
                ListTaskRequest(
                    taskRequest,
                    taskClientId
                )
            )

            // Non-FTG: list e-invoices
            pendingCount++
            val eInvoiceRequest = Lista11Egfaktura01ReqD()
            val customerId = this.sessionData.shortUserId
            eInvoiceRequest.service = Lista11Egfaktura01_Service()
            eInvoiceRequest.service.select = ArrayList()
            val customerSelect = Lista11Egfaktura01_SelectType()
            customerSelect.column = "SEB_KUND_NR"
            customerSelect.condition = ConditionType.EQ
            customerSelect.value = customerId
            eInvoiceRequest.service.select!!.add(customerSelect)
            val eInvoiceClientId = loadingRequest.requestId
            dispatcher.handler?.lista11Egfaktura01(
                Lista11Egfaktura01Request(
                    eInvoiceRequest,
                    eInvoiceClientId
                )
            )
        }

        // Ensure to only enter '79' when any of the above branches were called
        if (pendingCount > 0)
            postEvent(
                ListenerSubscription(
                    loadingRequest.requestId,
                    79,
                    null
                )
            )
        else
            onLoadFinished(loadingRequest.requestId)

        // fetchBunt is entered on both paths, even when onLoadFinished has already run because
        // nothing was requested.
        nextState = fetchBunt
        return DispatchResult.dispatched
    }
}
