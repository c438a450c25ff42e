package se.sollenia.model.mas.adapter

import il.AppDependencies
import il.DispatchEvent
import il.DispatchState
import il.KeyedEvent
import java.util.ArrayList
import java.util.LinkedHashMap
import kl.ErrorOrigin
import kl.IkfRequest
import kl.IkpRequest
import ml.AppConfig
import nl.AddPlotFilesReq
import mas.presentation.AccountResult
import app.mas.request.AttestFilesRequest
import app.mas.request.AttestIsoFilesRequest
import app.mas.request.CheckBuntFtgRequest
import app.mas.request.CheckBuntRequest
import app.mas.request.SendFilesRequest
import app.mas.request.SendIsoFilesRequest
import app.mas.request.UpdateTaskRequest
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.model.SebLoginMethod
import se.sollenia.model.mas.adapter.task.IkfRegistrar
import se.sollenia.model.mas.adapter.task.IkpTaskEInvoice
import se.sollenia.model.mas.adapter.task.MasFile
import se.sollenia.model.mas.adapter.task.MasFileType
import se.sollenia.model.mas.adapter.task.SebBuntTask
import se.sollenia.model.mas.api.ConditionType
import se.sollenia.model.mas.api.Kolla11Bunt01ReqD
import se.sollenia.model.mas.api.Kolla11Bunt01RspD
import se.sollenia.model.mas.api.Kolla11Bunt01_Service
import se.sollenia.model.mas.api.Kolla11Buntattfilftg01ReqD
import se.sollenia.model.mas.api.Kolla11Buntattfilftg01_SelectType
import se.sollenia.model.mas.api.Kolla11Buntattfilftg01_Service
import se.sollenia.model.mas.api.Kolla11Buntattisofilftg01ReqD
import se.sollenia.model.mas.api.Kolla11Buntattisofilftg01_SelectType
import se.sollenia.model.mas.api.Kolla11Buntattisofilftg01_Service
import se.sollenia.model.mas.api.Kolla11Buntftg01ReqD
import se.sollenia.model.mas.api.Kolla11Buntftg01_SelectType
import se.sollenia.model.mas.api.Kolla11Buntftg01_Service
import se.sollenia.model.mas.api.Kolla11Buntskickafilftg01ReqD
import se.sollenia.model.mas.api.Kolla11Buntskickafilftg01_SelectType
import se.sollenia.model.mas.api.Kolla11Buntskickafilftg01_Service
import se.sollenia.model.mas.api.Kolla11Buntskickaisofilftg01ReqD
import se.sollenia.model.mas.api.Kolla11Buntskickaisofilftg01_SelectType
import se.sollenia.model.mas.api.Kolla11Buntskickaisofilftg01_Service
import se.sollenia.model.mas.api.UpdateTaskReqData
import se.sollenia.model.mas.api.Uppdatera01Bunt03_SelectType
import se.sollenia.model.mas.api.Uppdatera01Bunt03_Service
import se.sollenia.model.mas.api.UserCredentials
import se.sollenia.model.mas.api.Utfor11Bunt01ReqD
import se.sollenia.model.mas2.api.AddPlotFileReqD
import api.requests.AddPlotFilesRequest
import api.requests.MasConnection

/**
 * Turns dispatch events into MAS service calls. Each try method records in nextState the wait
 * state to move to and always returns dispatched, even when the service is absent and nothing was
 * sent.
 */
class BuntAdapter(
    val eInvoiceState: Int,
    val connection: MasConnection,
    val viewModel: BuntOtpAdapter,
    val ikfListeners: LinkedHashMap<Int, IkfListener>,
    val ikpListeners: LinkedHashMap<Int, IkpListener>,
    val errorHandler: BuntErrorHandler,
    val controlAdapter: ViewCleaner,
    val dataSourceHolder: BuntTaskStarter,
    val dispatcher: BuntSignalListener,
    val memoryManager: ActivationListener,
    val sendWaitState: DispatchState,
    val executeWaitState: DispatchState,
    val responseWaitState: DispatchState,
    val eInvoiceWaitState: DispatchState
) : MasServiceFacade {

    enum class DispatchResult { dispatched, noDispatch, deferred, suspended }

    var hasCheckResult = false
    var checkResult: Kolla11Bunt01RspD? = null
    var isAttest = false
    var pendingError: MasError? = null
    lateinit var signingRegistrar: IkfRegistrar
    var files: List<MasFile>? = null
    var isFileBased = false
    var isExecuting = false
    lateinit var sessionData: AppConfig
    var state = 0
    var lastError: MasError? = null
    /**
     * -1 until a current id is set; while it stays -1, notifyServiceError and notifyError report
     * to every card.
     */
    var requestId = -1
    var errorOrigin: ErrorOrigin? = null
    var nextState: DispatchState? = null

    // A request id of -1 reports the error to every card.
    fun notifyServiceError(requestId: Int, error: MasError, request: IkfRequest) {
        if (requestId == -1) {
            for (entry in getCards()) {
                entry.onError(errorOrigin, error)
            }
        } else {
            // An id with no registered listener, or a listener without a view, drops the error
            // silently.
            ikfListeners[requestId]?.view?.onEvent(androidx.compose.material.ripple.h_2(error, 10, request))
        }
    }

    fun tryDispatchUpdate(dispatchState: DispatchEvent): BuntAdapter.DispatchResult {
        // The payload must be a SebBuntTask and the event a KeyedEvent, otherwise the casts throw.
        val task = dispatchState.payload as SebBuntTask
        // E-invoice tasks leave the update path and wait in eInvoiceWaitState instead of
        // responseWaitState.
        if (task is IkpTaskEInvoice) {
            val eInvoices = ArrayList<IkpTaskEInvoice>().apply { add(task) }
            state = eInvoiceState
            setEInvoices(eInvoices)
            sendEgfaktura(eInvoices[0], (dispatchState as KeyedEvent).requestId)
            nextState = eInvoiceWaitState
            return DispatchResult.dispatched
        }
        val req = UpdateTaskReqData()
        // Both values are required; a null userId or timeStamp throws here before any request is
        // built.
        val id = task.userId!!
        val ts = task.timeStamp!!
        req.service = Uppdatera01Bunt03_Service().apply {
            val conds = ArrayList<Uppdatera01Bunt03_SelectType>()
            selects = conds
            conds.add(Uppdatera01Bunt03_SelectType().apply {
                key = "USER_ID"; condition = ConditionType.EQ; value = id
            })
            conds.add(Uppdatera01Bunt03_SelectType().apply {
                key = "TIME_STAMP"; condition = ConditionType.EQ; value = ts
            })
            // VERIF_TIME_STAMP is matched against the same timestamp as TIME_STAMP.
            conds.add(Uppdatera01Bunt03_SelectType().apply {
                key = "VERIF_TIME_STAMP"; condition = ConditionType.EQ; value = ts
            })
            credentials = UserCredentials().apply {
                AppDependencies.getSignalingConfig().refresh()
                channel = "RFO"
            }
        }
        val event = dispatchState as KeyedEvent
        // If dispatcher.service is null no request is sent, yet the state still moves to
        // responseWaitState.
        dispatcher.service?.updateTask(UpdateTaskRequest(req, event.requestId))
        nextState = responseWaitState
        return DispatchResult.dispatched
    }

    fun refreshViews() {
        for (entry in getCards()) {
            (entry.getAttachedView() as IkpView?)?.update()
        }
    }

    fun tryDispatchAuth(dispatchState: DispatchEvent): BuntAdapter.DispatchResult {
        // A check result with flag "N" lets the bunt be executed without signing
        val executeDirectly = hasCheckResult &&
                checkResult?.service?.vodb?.pcbw024?.authRequired.equals("N", false)
        // This check must come before the login-method branches, or a bunt that needs no signing
        // would still start signing.
        if (executeDirectly) {
            isExecuting = true
            val request = Utfor11Bunt01ReqD()
            request.setService(null)
            (ikpListeners[requestId]?.getAttachedView() as IkpView?)?.showProgress()
            dispatcher.execute(request, 0, requestId)
            // Clearing the check result keeps a later dispatch from reusing it.
            hasCheckResult = false
            checkResult = null
            nextState = executeWaitState
            return DispatchResult.dispatched
        }
        if (hasCheckResult && sessionData.loginMethod == SebLoginMethod.mbid) {
            setCurrentId((dispatchState as KeyedEvent).requestId)
            ikpListeners[requestId]?.startSigning(sessionData.userId, sessionData.loginMethod,
                null, null)
            hasCheckResult = false
            checkResult = null
            nextState = responseWaitState
            return DispatchResult.dispatched
        }
        // Unlike the mbid branch, this one leaves hasCheckResult and checkResult set.
        if (hasCheckResult && sessionData.loginMethod == SebLoginMethod.digipass) {
            setCurrentId((dispatchState as KeyedEvent).requestId)
            val response = checkResult
            val challengeCode = response?.service?.vodb?.pcbw024?.challengeCode
            val challengeData = response?.service?.vodb?.pcbw024?.challengeData
            val error = pendingError
            // A pending error goes to the error handler together with the challenge instead of
            // starting signing.
            if (error != null) {
                errorHandler.onAuthError(error, null, challengeCode, challengeData, null)
            } else {
                ikpListeners[requestId]?.startSigning(sessionData.userId, sessionData.loginMethod,
                    challengeCode, challengeData)
            }
            nextState = responseWaitState
            return DispatchResult.dispatched
        }
        // With no check result, the flags are reset so sendFiles takes a non-file, non-attest
        // path: the "E" authorizer check for FTG customers or the plain bunt check.
        setCurrentId((dispatchState as KeyedEvent).requestId)
        isFileBased = false
        isAttest = false
        sendFiles()
        nextState = sendWaitState
        return DispatchResult.dispatched
    }

    fun sendFiles() {
        if (isFtgCustomer()) {
            if (isFileBased) {
                if (isAttest) {
                    // The type of the first file decides the request for the whole list, and an
                    // empty or null list throws here.
                    if (files!![0].type == MasFileType.iso20022) {
                        var fileNames = ""
                        val request = Kolla11Buntattisofilftg01ReqD()
                        // Names are joined with commas, e.g. "a.xml", "b.xml" gives "a.xml,b.xml".
                        files!!.forEach {
                            if (fileNames.isEmpty()) fileNames += it.name
                            else fileNames = "$fileNames,${it.name}"
                        }
                        request.service = Kolla11Buntattisofilftg01_Service().apply {
                            selects = ArrayList()
                        }
                        request.service.selects!!.add(Kolla11Buntattisofilftg01_SelectType().apply {
                            key = "FILESTOATTEST"
                            condition = ConditionType.EQ
                            value = fileNames
                        })
                        dispatcher.service?.attestIsoFiles(AttestIsoFilesRequest(request, requestId))
                    } else {
                        var fileNames = ""
                        val request = Kolla11Buntattfilftg01ReqD()
                        files!!.forEach {
                            if (fileNames.isEmpty()) fileNames = it.name
                            else fileNames = "$fileNames,${it.name}"
                        }
                        request.service = Kolla11Buntattfilftg01_Service().apply {
                            selects = ArrayList()
                        }
                        request.service.selects!!.add(Kolla11Buntattfilftg01_SelectType().apply {
                            key = "FILESTOATTEST"
                            condition = ConditionType.EQ
                            value = fileNames
                        })
                        dispatcher.service?.attestFiles(AttestFilesRequest(request, requestId))
                    }
                } else {
                    if (files!![0].type == MasFileType.iso20022) {
                        var fileNames = ""
                        val request = Kolla11Buntskickaisofilftg01ReqD()
                        files!!.forEach {
                            if (fileNames.isEmpty()) fileNames += it.name
                            else fileNames = "$fileNames,${it.name}"
                        }
                        request.service = Kolla11Buntskickaisofilftg01_Service().apply {
                            selects = ArrayList()
                        }
                        request.service.selects!!.add(Kolla11Buntskickaisofilftg01_SelectType().apply {
                            key = "FILESTOSEND"
                            condition = ConditionType.EQ
                            value = fileNames
                        })
                        dispatcher.service?.sendIsoFiles(SendIsoFilesRequest(request, requestId))
                    } else {
                        var fileNames = ""
                        val request = Kolla11Buntskickafilftg01ReqD()
                        files!!.forEach {
                            if (fileNames.isEmpty()) fileNames = it.name
                            else fileNames = "$fileNames,${it.name}"
                        }
                        request.service = Kolla11Buntskickafilftg01_Service().apply {
                            selects = ArrayList()
                        }
                        request.service.selects!!.add(Kolla11Buntskickafilftg01_SelectType().apply {
                            key = "FILESTOSEND"
                            condition = ConditionType.EQ
                            value = fileNames
                        })
                        dispatcher.service?.sendFiles(SendFilesRequest(request, requestId))
                    }
                }
            } else if (isAttest) {
                // Attesting without files filters on authorizer type "A" and the registrar id.
                // signingRegistrar must be initialised first, or reading it throws.
                val request = Kolla11Buntftg01ReqD()
                val registrarId = signingRegistrar.id
                request.service = Kolla11Buntftg01_Service().apply { selects = ArrayList() }
                request.service.selects!!.add(Kolla11Buntftg01_SelectType().apply {
                    key = "AUTHORIZERTYPE"
                    condition = ConditionType.EQ
                    value = "A"
                })
                request.service.selects!!.add(Kolla11Buntftg01_SelectType().apply {
                    key = "REGISTRATORID"
                    condition = ConditionType.EQ
                    value = registrarId
                })
                dispatcher.service?.checkBuntFtg(CheckBuntFtgRequest(request, requestId))
            } else {
                // Sending without files filters on authorizer type "E" only, with no registrar id.
                val request = Kolla11Buntftg01ReqD()
                request.service = Kolla11Buntftg01_Service().apply { selects = ArrayList() }
                request.service.selects!!.add(Kolla11Buntftg01_SelectType().apply {
                    key = "AUTHORIZERTYPE"
                    condition = ConditionType.EQ
                    value = "E"
                })
                dispatcher.service?.checkBuntFtg(CheckBuntFtgRequest(request, requestId))
            }
        } else {
            // Customers that are not FTG customers get a plain bunt check with no selects,
            // whatever the flags say.
            val request = Kolla11Bunt01ReqD().apply {
                service = Kolla11Bunt01_Service()
            }
            dispatcher.service?.checkBunt(CheckBuntRequest(request, requestId))
        }
    }

    fun tryAddPlotFiles(dispatchState: DispatchEvent): BuntAdapter.DispatchResult {
        // The payload must be an AddPlotFilesReq; its file list is passed through unchanged.
        val addPlotFilesReq = dispatchState.payload as AddPlotFilesReq
        val request = AddPlotFileReqD().apply { files = addPlotFilesReq.files }
        val event = dispatchState as KeyedEvent
        // Goes through memoryManager's service rather than the dispatcher.
        memoryManager.service?.addPlotFiles(AddPlotFilesRequest(request, event.requestId))
        nextState = responseWaitState
        return DispatchResult.dispatched
    }

    // A request id of -1 reports the error to every card.
    fun notifyError(requestId: Int, request: IkpRequest, error: MasError) {
        if (requestId == -1) {
            for (entry in getCards()) {
                entry.onError(errorOrigin, error)
            }
        } else {
            // Result code 1 carries the error to the single listener. An unknown id is ignored.
            ikpListeners[requestId]?.view?.onResult(AccountResult(1, request, error))
        }
    }
}
