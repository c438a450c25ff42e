package se.sollenia.model.mas.adapter

import il.DispatchEvent
import il.DispatchState
import il.KeyedEvent
import ml.AppConfig
import nl.Command
import nl.DeleteFilesReq
import app.mas.request.BuntFtgSignRsp
import app.mas.request.BuntSignRsp
import app.mas.request.Hamta11Filinfo01Req
import app.mas.request.Kolla11Bunt01Rsp
import app.mas.request.MasRequests
import app.mas.request.Tabort11Filerftg01Req
import app.mas.request.Utfor11Buntattfilftg01Req
import app.mas.request.Utfor11Buntattisofilftg01Req
import app.mas.request.Utfor11Buntskickafilftg01Req
import app.mas.request.Utfor11Buntskickaisofilftg01Req
import se.sollenia.model.framework.SignalError
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.model.MasErrorChecker
import se.sollenia.model.mas.adapter.model.MasErrorCode
import se.sollenia.model.mas.adapter.model.SebLoginMethod
import se.sollenia.model.mas.adapter.task.IkfRegistrar
import se.sollenia.model.mas.adapter.task.IkpTaskEInvoice
import se.sollenia.model.mas.adapter.task.MasFile
import se.sollenia.model.mas.adapter.task.MasFileListType
import se.sollenia.model.mas.adapter.task.MasFileType
import se.sollenia.model.mas.api.ConditionType
import se.sollenia.model.mas.api.Hamta11Filinfo01ReqD
import se.sollenia.model.mas.api.Hamta11Filinfo01_SelectType
import se.sollenia.model.mas.api.Hamta11Filinfo01_Service
import se.sollenia.model.mas.api.Kolla11Bunt01RspD
import se.sollenia.model.mas.api.Tabort11Filerftg01ReqD
import se.sollenia.model.mas.api.Tabort11Filerftg01_SelectType
import se.sollenia.model.mas.api.Tabort11Filerftg01_Service
import se.sollenia.model.mas.api.Utfor11Bunt01ReqD
import se.sollenia.model.mas.api.Utfor11Buntattfilftg01ReqD
import se.sollenia.model.mas.api.Utfor11Buntattisofilftg01ReqD
import se.sollenia.model.mas.api.Utfor11Buntftg01ReqD
import se.sollenia.model.mas.api.Utfor11Buntskickafilftg01ReqD
import se.sollenia.model.mas.api.Utfor11Buntskickaisofilftg01ReqD
import api.requests.AddedFileDetailsReq
import api.requests.DeleteAddedFileReq
import api.requests.DeleteFileReq
import api.requests.FileDetailsReq
import api.requests.FileStore
import api.requests.IsoFileRequests

class BuntAdapter : MasServiceFacade {

    /**
     * All handlers shown return dispatched. The other values are never produced by this class.
     */
    enum class DispatchResult {
        dispatched,
        noDispatch,
        deferred,
        suspended
    }

    var attest = false
    lateinit var errorFactory: ErrorLinkEnd
    lateinit var sessionData: AppConfig

    lateinit var clearedState: DispatchState
    lateinit var waitState: DispatchState
    lateinit var cancelledState: DispatchState
    lateinit var doneState: DispatchState

    /**
     * Every handler here sets this before returning dispatched.
     */
    var nextState: DispatchState? = null

    var lastError: MasError? = null
    var savedError: MasError? = null
    var lastResponse: Kolla11Bunt01RspD? = null
    var job: kotlinx.coroutines.b0_2? = null
    var requestId = 0
    var cancelRequested = false

    var files: MutableList<MasFile>? = null

    var fileBased = false

    val collected = ArrayList<IkpTaskEInvoice>()

    lateinit var registrar: IkfRegistrar

    lateinit var fileStore: FileStore

    lateinit var isoFileGateway: IsoFileRequests.Sender

    lateinit var dispatcher: MasRequests.Sender

    lateinit var authQueue: AbstractOtpPresenter
    lateinit var callbacks:  LinkedHashMap<Int, AbstractLoginPresenter>
    lateinit var attestApis:  LinkedHashMap<Int, AbstractMasPresenter>

    fun deleteFiles(event: DispatchEvent): DispatchResult {

        val request = event.payload as DeleteFilesReq
        // An empty file list throws here. The first file's type alone picks the ISO or the MAS
        // route for the whole request.
        val file = request.files[0]

        if (file.fileType == MasFileType.iso20022) {

            if (file.listType == MasFileListType.MASFileListTypeAdd) {
                isoFileGateway.listener?.deleteAddedFile(DeleteAddedFileReq(file, (event as KeyedEvent).requestId))
            }
            else {
                isoFileGateway.listener?.deleteFile(DeleteFileReq(file, (event as KeyedEvent).requestId))
            }
        }
        else {

            val req = Tabort11Filerftg01ReqD()
            val fileList = request.files
            req.service = Tabort11Filerftg01_Service()
            req.service!!.selectList = ArrayList()

            // comma separated ids of all files to delete
            val lastIndex = fileList.size - 1
            // Example: files with ids 7, 9 and 12 give "7,9,12".
            var fileIds = ""
            for (item in fileList) {
                fileIds += item.fileId
                if (item != fileList[lastIndex]) {
                    fileIds += ","
                }
            }

            val idSelect = Tabort11Filerftg01_SelectType()
            idSelect.name = "FILESTODELETE"
            idSelect.condition = ConditionType.EQ
            idSelect.value = fileIds
            req.service!!.selectList!!.add(idSelect)

            // numeric code of the list the files are shown in
            val first = fileList[0]
            // Only the first file's list type is sent. Send gives 1, Attest 2, WaitingForAttest 3
            // and any other type 0, sent as text, for example "2".
            val listTypeCode = if (first.listType == MasFileListType.MASFileListTypeSend) {
                1
            } else if (first.listType == MasFileListType.MASFileListTypeAttest) {
                2
            } else if (first.listType == MasFileListType.MASFileListTypeWaitingForAttest) {
                3
            } else {
                0
            }

            val typeSelect = Tabort11Filerftg01_SelectType()
            typeSelect.name = "FILE_TYPE"
            typeSelect.condition = ConditionType.EQ
            typeSelect.value = "" + listTypeCode
            req.service!!.selectList!!.add(typeSelect)

            dispatcher.listener?.deleteFiles(Tabort11Filerftg01Req(req, (event as KeyedEvent).requestId))
        }

        nextState = doneState
        return DispatchResult.dispatched
    }

    fun setEInvoicesInTransition(list: ArrayList<IkpTaskEInvoice>) {

        // The order is: checked items first, then slush ascending with nulls last, then fileId.
        // Example: checked(slush 5), checked(slush null), unchecked(slush 1).
        list.sortWith { e1, e2 ->
            if (e1.isChecked != e2.isChecked) {
                if (e1.isChecked) -1 else 1
            }
            else {
                val a = e1.info.slush
                val b = e2.info.slush
                val result = if (a == null && b == null) {
                    0
                } else if (a == null) {
                    1
                } else if (b == null) {
                    -1
                } else {
                    a.compareTo(b)
                }
                if (result == 0) e1.info.fileId.compareTo(e2.info.fileId) else result
            }
        }

        // The caller's list is sorted in place and also copied into collected, replacing its
        // previous contents.
        collected.clear()
        for (item in list) {
            collected.add(item)
        }
    }

    fun dispatchCommand(event: DispatchEvent): DispatchResult {

        // The event must be a KeyedEvent carrying a Boolean payload, or the casts throw
        // ClassCastException.
        val value = event.payload as Boolean
        val command = Command()
        command.requestId = (event as KeyedEvent).requestId
        command.value = value
        sendCommand(command)

        nextState = doneState
        return DispatchResult.dispatched
    }

    fun signFiles(exhaustive: Int) {

        // The previous job reference is dropped before the new request is sent.
        job = null

        // When isFtgCustomer() is true, the ftg request family is used. Otherwise a plain sendBunt
        // goes out.
        val mocked = isFtgCustomer()

        if (mocked) {

            if(fileBased) {

                if(attest) {
                    // In file-based mode, files must be non-null and non-empty. The first file's
                    // type chooses the ISO or the plain request.
                    val file = files!![0]

                    if(file.fileType == MasFileType.iso20022) {
                        val req = Utfor11Buntattisofilftg01ReqD()
                        req.service = null

                        // File-based requests go through the optional listener and are silently
                        // not sent when it is null. The non-file requests below call the
                        // dispatcher directly.
                        dispatcher.listener?.sendBuntattisofilftg(Utfor11Buntattisofilftg01Req(req, exhaustive, requestId))
                    }
                    else {
                        val req = Utfor11Buntattfilftg01ReqD()
                        req.service = null

                        dispatcher.listener?.sendBuntattfilftg(Utfor11Buntattfilftg01Req(req, exhaustive, requestId))
                    }
                }
                else {

                    val file = files!![0]

                    if(file.fileType == MasFileType.iso20022) {
                        val req = Utfor11Buntskickaisofilftg01ReqD()
                        req.service = null

                        dispatcher.listener?.sendBuntskickaisofilftg(Utfor11Buntskickaisofilftg01Req(req, exhaustive, requestId))
                    }
                    else {
                        val req = Utfor11Buntskickafilftg01ReqD()
                        req.service = null

                        dispatcher.listener?.sendBuntskickafilftg(Utfor11Buntskickafilftg01Req(req, exhaustive, requestId))
                    }
                }
            }
            else {

                val req = Utfor11Buntftg01ReqD()
                req.service = null

                dispatcher.sendBuntftg(req, exhaustive, requestId)
            }
        }
        else {

            val req = Utfor11Bunt01ReqD()
            req.service = null

            dispatcher.sendBunt(req, exhaustive, requestId)
        }
    }

    fun fetchFileInfo(event: DispatchEvent): DispatchResult {

        val file = event.payload as MasFile

        val req = Hamta11Filinfo01ReqD()
        req.service = Hamta11Filinfo01_Service()
        req.service!!.selectList = ArrayList()

        val idSelect = Hamta11Filinfo01_SelectType()
        idSelect.name = "FILEID"
        idSelect.condition = ConditionType.EQ
        idSelect.value = file.fileId
        req.service!!.selectList!!.add(idSelect)

        // The MasFile travels with the request so the response handler can refer to the same file.
        dispatcher.listener?.fetchFileInfo(Hamta11Filinfo01Req(req, file, (event as KeyedEvent).requestId))

        nextState = doneState
        return DispatchResult.dispatched
    }

    fun onSignResponse(event: DispatchEvent): DispatchResult {

        val payload = event.payload

        // Only BuntSignRsp and BuntFtgSignRsp carry these fields. Any other payload leaves data,
        // code and error null, so the check below sees only nulls.
        var data: Any?
        var code: String?
        var error: SignalError?
        if (payload is BuntSignRsp) {
            data = payload.data
            code = payload.code
            error = payload.error
        }
        else {
            error = null
            data = null
            code = null
        }
        if (payload is BuntFtgSignRsp) {
            data = payload.data
            code = payload.code
            error = payload.error
        }

        val failed = MasErrorChecker.isError(error, resultInfoOf(data), exceptionOf(data), code)

        if (failed) {

            var failedData: Any?
            var responseId: Int?
            var failedCode: String?
            var message: String?
            var detail: String?
            var failedError: SignalError?
            if (payload is BuntSignRsp) {
                failedData = payload.data
                responseId = payload.requestId
                failedCode = payload.code
                message = payload.message
                detail = payload.detail
                failedError = payload.error
            }
            else {
                failedError = null
                failedData = null
                responseId = null
                failedCode = null
                message = null
                detail = null
            }
            if (payload is BuntFtgSignRsp) {
                failedData = payload.data
                responseId = payload.requestId
                failedCode = payload.code
                message = payload.message
                detail = payload.detail
                failedError = payload.error
            }

            val mapped = errorFactory.mapError(failedError, resultInfoOf(failedData), exceptionOf(failedData), failedCode, message, detail)
            authQueue.showOtpError(mapped, null, null, null, null)
            // The error goes to the presenter keyed by the response's own requestId. The success
            // paths below look up the adapter's requestId instead.
            responseId?.let { attestApis[it] }?.showSignError(mapped, null)

            nextState = doneState
            return DispatchResult.dispatched
        }

        // Mobile BankID login starts without the info title or message from the response.
        if (sessionData.loginMethod == SebLoginMethod.mbid) {

            attestApis[requestId]?.startLogin(sessionData.userId, sessionData.loginMethod, null, null)

            nextState = doneState
            return DispatchResult.dispatched
        }

        val pcbw = pcbwOf(if (payload is BuntFtgSignRsp) payload.data else if (payload is BuntSignRsp) payload.data else null)
        val b = pcbw?.infoTitle
        val c = pcbw?.infoMessage

        // A pending error takes priority over starting login. It is shown together with the pcbw
        // info title and message.
        val pendingError = lastError
        if (pendingError != null) {
            authQueue.showOtpError(pendingError, null, b, c, null)
        }
        else {
            attestApis[requestId]?.startLogin(sessionData.userId, sessionData.loginMethod, b, c)
        }

        nextState = doneState
        return DispatchResult.dispatched
    }

    fun fetchIsoFileDetails(event: DispatchEvent): DispatchResult {

        val file = event.payload as MasFile

        if (file.listType == MasFileListType.MASFileListTypeAdd) {
            isoFileGateway.listener?.fetchAddedFileDetails(AddedFileDetailsReq(file.fileId, (event as KeyedEvent).requestId))
        }
        else {
            isoFileGateway.listener?.fetchFileDetails(FileDetailsReq(file.fileId, (event as KeyedEvent).requestId))
        }

        nextState = doneState
        return DispatchResult.dispatched
    }

    fun onKolla11Bunt01Response(event: DispatchEvent): DispatchResult {

        val payload = event.payload

        // Stored before the error check, so lastResponse also holds failed responses.
        lastResponse = (payload as Kolla11Bunt01Rsp).data
        cancelRequested = false

        val response = payload as Kolla11Bunt01Rsp
        val data = response.data

        val failed = MasErrorChecker.isError(response.error, data?.service?.resultInfo, data?.exception, response.code)

        if (failed) {

            val failedData = response.data
            val mapped = errorFactory.mapError(response.error, failedData?.service?.resultInfo, failedData?.exception, response.code, response.message, response.detail)
            authQueue.showOtpError(mapped, null, null, null, null)

            // attest decides which presenter map receives the error, either attestApis or
            // callbacks.
            if (attest) {
                attestApis[response.requestId]?.showError(mapped, null)
            }
            else {
                callbacks[response.requestId]?.notifyRegistrationError(mapped, null)
            }

            nextState = doneState
            return DispatchResult.dispatched
        }

        // Every part of this chain must be present on a successful response, or a
        // NullPointerException is thrown. The step-up check runs before the status check, so an
        // "STEPUP…" auth level is reported even when the status starts with "N".
        if(response.data!!.service!!.vodb!!.pcbw!!.authLevel.startsWith("STEPUP")) {
            val mapped = MasError()
            mapped.errorCode = MasErrorCode.requiresStepUp
            mapped.title = response.data!!.service!!.vodb!!.pcbw!!.stepUpTitle
            mapped.message = response.data!!.service!!.vodb!!.pcbw!!.stepUpMessage

            // Step-up goes to the callbacks presenter even when attest is true, unlike the error
            // path above.
            callbacks[response.requestId]?.notifyRegistrationError(mapped, null)

            nextState = doneState
            return DispatchResult.dispatched
        }

        // the bunt is not yet executed, execute it again
        if(response.data!!.service!!.vodb!!.pcbw!!.status.startsWith("N")) {
            // Set before the resend, so the flag is true only while this resend is pending. Every
            // new response resets it at the top of this method.
            cancelRequested = true
            val req = Utfor11Bunt01ReqD()
            req.service = null

            (callbacks[requestId]?.attachedView() as SubmissionView?)?.cancelSubmission()
            dispatcher.sendBunt(req, 0, requestId)

            // This is the only path in this adapter that moves to cancelledState instead of
            // doneState.
            nextState = cancelledState
            return DispatchResult.dispatched
        }

        if (sessionData.loginMethod == SebLoginMethod.mbid) {

            callbacks[requestId]?.startLogin(sessionData.userId, sessionData.loginMethod, null, null)

            nextState = doneState
            return DispatchResult.dispatched
        }

        // Same object as data above. The cast only restates its type.
        val details = response.data as Kolla11Bunt01RspD
        val service = details.service!!
        val b = service.vodb!!.pcbw!!.infoTitle
        val c = service.vodb!!.pcbw!!.infoMessage

        val pendingError = lastError
        if (pendingError != null) {
            authQueue.showOtpError(pendingError, null, b, c, null)
        }
        else {
            callbacks[requestId]?.startLogin(sessionData.userId, sessionData.loginMethod, b, c)
        }

        nextState = doneState
        return DispatchResult.dispatched
    }
}
