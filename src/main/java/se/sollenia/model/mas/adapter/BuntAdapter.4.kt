package se.sollenia.model.mas.adapter

import batch.AttestCounts
import batch.Bunt
import dispatch.DispatchEvent
import dispatch.DispatchState
import dispatch.EventBus
import java.util.LinkedHashMap
import java.util.LinkedList
import responses.Lista11Egfaktura01Rsp
import responses.Lista11Filerattskickaftg01Rsp
import responses.Lista11Filervantarpaattestftg01Rsp
import responses.Skapa11Signera01Rsp
import se.sollenia.model.mas.adapter.bunt.IkfBunt
import se.sollenia.model.mas.adapter.bunt.IkpBunt
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.model.MasErrorChecker
import se.sollenia.model.mas.adapter.task.IkfRegistrar
import se.sollenia.model.mas.adapter.task.IkpTaskEInvoice
import se.sollenia.model.mas.adapter.task.MasFile
import se.sollenia.model.mas.adapter.task.MasFileListType
import se.sollenia.model.mas.adapter.task.MasFileType
import se.sollenia.model.mas.adapter.task.SebBuntTask

class BuntAdapter(
    val eventBus: EventBus,
    val authQueue: AbstractOtpPresenter,
    val errorFactory: MasErrorFactory
) : MasServiceFacade {

    enum class DispatchResult {
        dispatched, noDispatch, deferred, suspended
    }

    val clearedState = DispatchState()
    val doneState = DispatchState()
    val errorState = DispatchState()
    val finishState = DispatchState()
    var nextState: DispatchState? = null
    val pendingEvents = LinkedList<DispatchEvent>()

    val attestApis = LinkedHashMap<Int, AbstractMasPresenter>()
    var lastError: MasError? = null

    val callbacks = LinkedHashMap<Int, AbstractLoginPresenter>()
    var activeTask: Bunt? = null

    lateinit var transientIkfBunt: IkfBunt
    lateinit var transientIkpBunt: IkpBunt
    var requestState = AttestCounts()
    var ikfRegistrar: IkfRegistrar? = null
    var error2: MasError? = null

    // Selects whether sign errors go to the attest presenters or to the login callbacks
    var useAttestApis: Boolean = false
    var files: List<MasFile>? = null
    var isActive: Boolean = false

    var pendingCount: Int = 0
    var requestId: Int = 0

    /**
     * Handles one of the list responses counted by pendingCount. A result code of 2001 is excluded
     * from the error check, so it is not reported as an error.
     */
    fun handleEInvoiceList(event: DispatchEvent): DispatchResult {
        val response = event.payload as Lista11Egfaktura01Rsp
        val data = response.data
        if (MasErrorChecker.hasErrorIgnoring(
                response.signalError, data?.service?.resultInfo, data?.exception,
                response.sentDataWrapper, 2001)) {
            val errorData = response.data
            // The error is stored rather than raised so that the countdown below still runs and
            // the request can finish.
            error2 = errorFactory.mapError(
                response.signalError, errorData?.service?.resultInfo,
                errorData?.exception, response.sentDataWrapper,
                response.responseId, response.cData)
        } else {
            val bunt = transientIkpBunt
            // The !! calls assume a response without an error always carries data, service and
            // vodb.
            val invoices = response.data!!.service!!.vodb!!.invoices
            if (invoices != null) {
                if (invoices.size > 0) {
                    // Only the first invoice's type code decides isTypeP for the whole bunt.
                    bunt.isTypeP = "P" == invoices[0].typeCode
                }
                for (invoice in invoices) {
                    // Invoices with an empty referenceId get no task.
                    if (invoice.referenceId.length > 0) {
                        val task: SebBuntTask = IkpTaskEInvoice()
                        // Trimming before padding keeps trailing spaces from counting toward the
                        // length. Numbers of ten or more characters are left as they are, for
                        // example "12345" becomes "12345" followed by five spaces.
                        invoice.receiverNumber = invoice.receiverNumber.trim()

                        // Pad the receiver number to ten characters
                        while (invoice.receiverNumber.length < 10) {
                            invoice.receiverNumber += " "
                        }
                        task.taskTitle = "E-faktura"
                        task.masTable = invoice
                        task.accountNumber = invoice.accountNumber!!
                        task.receiverNumber = invoice.receiverNumber
                        task.bankPrefix = invoice.bankPrefix

                        // An empty title falls back to alternativeTitle.
                        if (invoice.title.length > 0) {
                            task.title = invoice.title
                        } else {
                            task.title = invoice.alternativeTitle
                        }
                        task.description = invoice.description
                        task.amount = invoice.amount
                        task.currency = invoice.currency
                        task.displayDateString = invoice.displayDateString!!
                        task.badge = task.bankPrefix
                        task.timestamp = invoice.timestamp

                        bunt.tasks.add(task)
                    }
                }
            }
        }

        // Error responses also decrement, so a failed list never stalls the request. Only the
        // response that brings the count to zero calls finishRequest.
        pendingCount--

        if (pendingCount == 0) {
            finishRequest(response.requestId)
        }

        nextState = finishState
        return DispatchResult.dispatched
    }

    fun handleSign(event: DispatchEvent): DispatchResult {
        val payload = event.payload
        val response = payload as Skapa11Signera01Rsp
        val signalError = response.signalError
        val data = response.data
        val resultInfo = data?.service?.resultInfo
        val exception = data?.exception
        val sentDataWrapper = response.sentDataWrapper
        val cData = response.cData
        // A sign response whose error code is "RFA3" is not reported. The sign request is sent
        // again and the state is cleared instead.
        val isRfa3 = if (MasErrorChecker.hasError(signalError, resultInfo, exception, sentDataWrapper)) {
            val error = MasError()
            error.fill(signalError, resultInfo, exception, sentDataWrapper, cData)
            "RFA3" == error.errorCode
        } else {
            false
        }

        // An RFA3 error triggers a new sign request
        if (isRfa3) {
            sendSignRequest()
            nextState = clearedState
            return DispatchResult.dispatched
        }

        val signResponse = payload as Skapa11Signera01Rsp
        val signData = signResponse.data
        // The error check runs again here, but it can only be true for errors other than RFA3.
        val hasError = MasErrorChecker.hasError(
            signResponse.signalError, signData?.service?.resultInfo,
            signData?.exception, signResponse.sentDataWrapper)
        val presenter = authQueue
        if (hasError) {
            val errorData = signResponse.data
            val error = errorFactory.mapError(
                signResponse.signalError, errorData?.service?.resultInfo,
                errorData?.exception, signResponse.sentDataWrapper,
                signResponse.responseId, signResponse.cData)
            // authQueue always gets the error. Then either the attest presenter or the login
            // callback registered under the current requestId gets it too. If no entry exists,
            // that second call is skipped.
            presenter.onError(error, null, null, null, null)
            if (useAttestApis) {
                attestApis[requestId]?.onError(error, null)
            } else {
                callbacks[requestId]?.onError(error, null)
            }
        } else {
            presenter.listener?.onResult(null)
        }

        nextState = doneState
        return DispatchResult.dispatched
    }

    fun handleFilesToSend(event: DispatchEvent): DispatchResult {
        val response = event.payload as Lista11Filerattskickaftg01Rsp
        val data = response.data
        val resultInfo = data?.service?.resultInfo
        // Code 2000 marks the bunt as having no sendable files. It is also excluded from the error
        // check below, so it is not reported as an error.
        if (resultInfo != null && resultInfo.code == 2000L) {
            transientIkfBunt.hasSendableFiles = false
        }

        if (MasErrorChecker.hasErrorIgnoring(
                response.signalError, data?.service?.resultInfo, data?.exception,
                response.sentDataWrapper, 2000)) {
            val errorData = response.data
            error2 = errorFactory.mapError(
                response.signalError, errorData?.service?.resultInfo,
                errorData?.exception, response.sentDataWrapper,
                response.responseId, response.cData)
        } else {
            val bunt = transientIkfBunt
            val fileList = response.data!!.service?.vodb?.files
            // fileList may be null here, because service and vodb are read with safe calls.
            bunt.setSendableFiles(fileList, false)
        }

        pendingCount--

        if (pendingCount == 0) {
            finishRequest(response.requestId)
        }

        nextState = finishState
        return DispatchResult.dispatched
    }

    fun setCurrentId(requestId: Int) {
        // Only lastError is reset. error2 stays as it is.
        lastError = null
        this.requestId = requestId
    }

    fun handleFilesWaitingForAttest(event: DispatchEvent): DispatchResult {
        val response = event.payload as Lista11Filervantarpaattestftg01Rsp
        val data = response.data
        if (MasErrorChecker.hasError(
                response.signalError, data?.service?.resultInfo, data?.exception,
                response.sentDataWrapper)) {
            val errorData = response.data
            error2 = errorFactory.mapError(
                response.signalError, errorData?.service?.resultInfo,
                errorData?.exception, response.sentDataWrapper,
                response.responseId, response.cData)
        } else {
            val bunt = transientIkfBunt
            val waitingFiles = response.data!!.service!!.vodb!!.files
            if (waitingFiles != null) {
                for (masTable in waitingFiles) {
                    val file = MasFile()
                    file.fileId = masTable.fileId
                    file.fileName = masTable.fileName
                    file.createdDate = masTable.createdDate
                    file.agreementNumber = masTable.agreementNumber
                    file.customerNumber = masTable.customerNumber
                    // A missing description becomes an empty string.
                    file.description = masTable.description ?: ""
                    // Type codes outside 1 to 5 map to unknown rather than failing.
                    file.fileType = when (masTable.fileTypeCode) {
                        1L -> MasFileType.contractorPayment
                        2L -> MasFileType.foreignPayment
                        3L -> MasFileType.salary
                        4L -> MasFileType.electronicInvoice
                        5L -> MasFileType.directDebit
                        else -> MasFileType.unknown
                    }
                    file.totalAmount = masTable.totalAmount
                    file.paymentCount = masTable.paymentCount
                    file.batchId = masTable.batchId
                    file.listType = MasFileListType.MASFileListTypeWaitingForAttest
                    bunt.waitingForAttestFiles.add(file)
                }
            }
        }

        pendingCount--

        if (pendingCount == 0) {
            finishRequest(response.requestId)
        }

        nextState = finishState
        return DispatchResult.dispatched
    }

    fun handleRequestFinished(event: DispatchEvent): DispatchResult {
        val id = event.payload as Int
        // Counts and activeTask are updated only when no list response failed. Otherwise
        // requestState keeps its previous values.
        if (error2 == null) {
            if (isFtgCustomer()) {
                val counts = requestState
                val bunt = transientIkfBunt
                counts.sendableCount = bunt.sendableFiles.size
                counts.waitingCount = bunt.waitingForAttestFiles.size
                counts.signedCount = bunt.signedFiles.size
                counts.total = bunt.total()
                counts.attestTotal = bunt.attestTotal()
                counts.isReady = true
                activeTask = transientIkfBunt
            } else {
                val counts = requestState
                val bunt = transientIkpBunt
                counts.total = bunt.total()
                counts.taskCount = bunt.tasks.size
                counts.isReady = true
                activeTask = transientIkpBunt
            }
        }

        // The session is notified whether or not an error occurred. error2 is passed through, and
        // it may be null.
        if (isFtgCustomer()) {
            notifySessionError(id, transientIkfBunt, error2)
        } else {
            notifySessionError(id, transientIkpBunt, error2)
        }

        nextState = doneState
        return DispatchResult.dispatched
    }
}
