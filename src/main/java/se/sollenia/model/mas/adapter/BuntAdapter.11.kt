package se.sollenia.model.mas.adapter

import app.accountformat.BankFormats
import dispatch.AuthDispatcher
import app.accountformat.ConfigHolder
import dispatch.DispatchEvent
import dispatch.DispatchState
import se.sollenia.core.app.authentication.authservice.AuthServiceFragment
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.model.SebRecipient
import se.sollenia.model.mas.adapter.model.SebRecipientType
import se.sollenia.model.mas.adapter.task.IkfTaskInternalSekTransfer
import se.sollenia.model.mas.adapter.task.MasFileContent
import se.sollenia.model.mas.adapter.task.SebTask
import se.sollenia.model.mas.api.Hamta01Betalning02RspD
import se.sollenia.model.mas.api.Hamta01Normalbetikf01Rsp
import se.sollenia.model.mas.api.Hamta01Overfor02Rsp
import se.sollenia.model.mas.api.Hamta01Overfor02RspD
import se.sollenia.model.mas.api.Hamta01Postgirokonto02Rsp
import se.sollenia.model.mas.api.Hamta02Betalning02Rsp
import se.sollenia.model.mas.api.Hamta02Overfor02Rsp
import se.sollenia.model.mas.api.Hamta11Filinfo01Rsp
import work.WorkHandle

/**
 * Turns MAS fetch responses into SebTask or file contents for the client registered under the
 * response's client id, and exposes the login and bunt presenters.
 */
class BuntAdapter(
    val requestId: Int,
    val loginPresenter: LoginPresenter,
    val buntPresenter: BuntOtpPresenter,
    val errorFactory: MasErrorMapper,
    val doneState: DispatchState,
    val fetchBunt: DispatchState,
    val finishState: DispatchState,
    val pollState: DispatchState,
    val pendingState: DispatchState,
    val suspendedState: DispatchState
) : MasServiceFacade {

    var retryCount: Int = 0
    var lastError3: MasError? = null
    var cachedError: MasError? = null
    var currentJob: WorkHandle? = null
    var pollJob: WorkHandle? = null
    var pendingRequests: Int = 0
    var loginError: MasError? = null
    var pollError: MasError? = null
    var completedRequests: Int = 0
    val collected = ArrayList<Any?>()
    val attestApis = LinkedHashMap<Int, AbstractMasPresenter>()
    val callbacks = LinkedHashMap<Int, AbstractLoginPresenter>()
    lateinit var nextState: DispatchState

    /**
     * Every handler in this class returns dispatched.
     */
    enum class DispatchResult {
        dispatched,
        noDispatch,
        deferred,
        suspended
    }

    /**
     * Builds a SebTask from a normal payment response, or maps the error, then hands the pair to
     * the client's onTaskLoaded. Exactly one of the two is non-null.
     */
    fun handleNormalPayment(event: DispatchEvent): DispatchResult {
        val info = event.payload as Hamta01Normalbetikf01Rsp
        var recipient: SebTask? = null
        // This is reset on every event so an error from an earlier response is never reported to
        // this client.
        lastError3 = null

        val response2 = info.result
        // The error check must come first. The else branch uses !! on result, service, vodb and
        // their fields, so a response that passes the check but lacks one of them throws instead
        // of reaching the client.
        if (MasError.hasError(info.error, response2?.service?.resultInfo, response2?.exception, info.errorMessage)) {
            val result = info.result
            lastError3 = errorFactory.mapError(info.error, result?.service?.resultInfo, result?.exception, info.errorMessage, info.errorDetail, info.errorSource)
        } else {
            val result = info.result!!
            recipient = SebTask()
            recipient.recipient = SebRecipient()
            recipient.sender = SebRecipient()
            val service = result.service!!
            val payment = service.vodb!!.payment!!
            recipient.details = payment
            recipient.recipient!!.label = payment.recipientName
            // Fall back to the account when the recipient has no name
            if (recipient.recipient!!.label!!.length == 0) {
                recipient.recipient!!.label = payment.recipientAccount
            }
            recipient.amount = payment.amount
            recipient.message = payment.message
            // The date is formatted with the configuration current at load time, not when it is
            // displayed.
            recipient.paymentDate = ConfigHolder.current().formatDate(payment.paymentDate)
            recipient.sender!!.label = payment.senderAccount
            recipient.reference = payment.reference
            recipient.serviceName = service.serviceInfo!!.serviceName!!
            val task = info.task
            recipient.ownerUserId = task.userId!!
            recipient.timestamp = task.timestamp!!
        }

        // A client with no registered callback is skipped silently. The state still moves on
        // below.
        val client = callbacks[info.client]
        client?.onTaskLoaded(lastError3, recipient)
        // The next state is doneState whether the load succeeded or failed. The error travels to
        // the client through lastError3.
        nextState = doneState
        return DispatchResult.dispatched
    }

    override fun getLoginState(): LoginStatePresenter {
        return loginPresenter
    }

    fun handleOverfor(event: DispatchEvent): DispatchResult {
        val info = event.payload as Hamta01Overfor02Rsp
        var sebTask: SebTask? = null
        lastError3 = null

        val response2 = info.result
        if (MasError.hasError(info.error, response2?.service?.resultInfo, response2?.exception, info.errorMessage)) {
            val result = info.result
            lastError3 = errorFactory.mapError(info.error, result?.service?.resultInfo, result?.exception, info.errorMessage, info.errorDetail, info.errorSource)
        } else {
            val response3 = info.result!!
            val service = response3.service!!
            val transfer = service.vodb!!.transfer!!
            sebTask = Hamta01Overfor02RspD.GetTransferMessage(transfer, service.serviceInfo!!.serviceName!!)
            val task = info.task
            sebTask.ownerUserId = task.userId!!
            sebTask.timestamp = task.timestamp!!
            // Only internal SEK transfer tasks mark the recipient as an own account.
            // handleOverfor2 never does this.
            if (task is IkfTaskInternalSekTransfer) {
                sebTask.recipient!!.type = SebRecipientType.ownAccount
            }
        }

        val client = callbacks[info.client]
        client?.onTaskLoaded(lastError3, sebTask)
        nextState = doneState
        return DispatchResult.dispatched
    }

    override fun addBuntListener(opposite: AttestEntryRegistrar) {
        val masSession: AbstractMasPresenter = MasSessionAdapter()
        // retryCount is used as the id counter. The old value becomes the id, so the first session
        // gets 0 and each call registers a new session under a new key.
        val i = retryCount
        retryCount = i + 1
        masSession.id = i
        attestApis[i] = masSession
        masSession.addWriteCookiesInterceptor(opposite, true)
    }

    fun handlePostgiro(event: DispatchEvent): DispatchResult {
        val info = event.payload as Hamta01Postgirokonto02Rsp
        var recipient: SebTask? = null
        lastError3 = null

        val response2 = info.result
        if (MasError.hasError(info.error, response2?.service?.resultInfo, response2?.exception, info.errorMessage)) {
            val result = info.result
            lastError3 = errorFactory.mapError(info.error, result?.service?.resultInfo, result?.exception, info.errorMessage, info.errorDetail, info.errorSource)
        } else {
            val result = info.result!!
            recipient = SebTask()
            recipient.recipient = SebRecipient()
            recipient.sender = SebRecipient()
            val service = result.service!!
            val account = service.vodb!!.account!!
            recipient.details = account
            // Trimmed because the name may carry padding, while the account number goes through
            // BankFormats for display.
            recipient.sender!!.label = account.name.trim()
            recipient.recipient!!.label = BankFormats.formatAccount(account.accountNumber)
            recipient.amount = account.amount
            recipient.serviceName = service.serviceInfo!!.serviceName!!
            val task = info.task
            recipient.ownerUserId = task.userId!!
            recipient.timestamp = task.timestamp!!
        }

        val client = callbacks[info.client]
        client?.onTaskLoaded(lastError3, recipient)
        nextState = doneState
        return DispatchResult.dispatched
    }

    override fun addTransferListener(listener: AttestDetailAdapter) {
        buntPresenter.addWriteCookiesInterceptor(listener, true)
    }

    /**
     * Like handleNormalPayment, but createTask builds the task from the payment.
     */
    fun handleBetalning(event: DispatchEvent): DispatchResult {
        val info = event.payload as Hamta02Betalning02Rsp
        var recipient: SebTask? = null
        lastError3 = null

        val response2 = info.result
        if (MasError.hasError(info.error, response2?.service?.resultInfo, response2?.exception, info.errorMessage)) {
            val result = info.result
            lastError3 = errorFactory.mapError(info.error, result?.service?.resultInfo, result?.exception, info.errorMessage, info.errorDetail, info.errorSource)
        } else {
            val result = info.result!!
            val service = result.service!!
            val payment = service.vodb!!.payment!!
            recipient = Hamta01Betalning02RspD.createTask(payment, service.serviceInfo!!.serviceName!!)
            val task = info.task
            recipient.ownerUserId = task.userId!!
            recipient.timestamp = task.timestamp!!
        }

        val client = callbacks[info.client]
        client?.onTaskLoaded(lastError3, recipient)
        nextState = doneState
        return DispatchResult.dispatched
    }

    override fun setAuthListener(listener: AuthServiceFragment.AuthCallback) {
        AuthDispatcher.attach(loginPresenter)
    }

    /**
     * Same as handleOverfor except that the own-account marking is not applied.
     */
    fun handleOverfor2(event: DispatchEvent): DispatchResult {
        val info = event.payload as Hamta02Overfor02Rsp
        var sebTask: SebTask? = null
        lastError3 = null

        val response2 = info.result
        if (MasError.hasError(info.error, response2?.service?.resultInfo, response2?.exception, info.errorMessage)) {
            val result = info.result
            lastError3 = errorFactory.mapError(info.error, result?.service?.resultInfo, result?.exception, info.errorMessage, info.errorDetail, info.errorSource)
        } else {
            val result = info.result!!
            val service = result.service!!
            val transfer = service.vodb!!.transfer!!
            sebTask = Hamta01Overfor02RspD.GetTransferMessage(transfer, service.serviceInfo!!.serviceName!!)
            val task = info.task
            sebTask.ownerUserId = task.userId!!
            sebTask.timestamp = task.timestamp!!
        }

        val client = callbacks[info.client]
        client?.onTaskLoaded(lastError3, sebTask)
        nextState = doneState
        return DispatchResult.dispatched
    }

    override fun getBuntState(): AbstractOtpPresenter {
        return buntPresenter
    }

    /**
     * Collects one MasFileContent per matching segment and row pair and delivers them on the UI
     * thread rather than through onTaskLoaded.
     */
    fun handleFileInfo(event: DispatchEvent): DispatchResult {
        val masSession = event.payload as Hamta11Filinfo01Rsp
        lastError3 = null
        // Starting with an empty list means the client gets an empty list, not null, when the
        // response reports an error.
        var files = ArrayList<MasFileContent>()

        val response2 = masSession.result
        if (MasError.hasError(masSession.error, response2?.service?.resultInfo, response2?.exception, masSession.errorMessage)) {
            val result = masSession.result
            lastError3 = errorFactory.mapError(masSession.error, result?.service?.resultInfo, result?.exception, masSession.errorMessage, masSession.errorDetail, masSession.errorSource)
        } else {
            val result = masSession.result!!
            val file = masSession.file
            files = ArrayList()
            val service = result.service
            if (service?.vodb?.segments != null) {
                // Pair each segment with the rows that belong to it
                for (segment in service.vodb!!.segments!!) {
                    val segmentNumber = segment.segmentNumber
                    val vodb = service.vodb
                    if (vodb?.rows != null) {
                        for (row in vodb!!.rows!!) {
                            if (segmentNumber == row.segmentNumber) {
                                val content = MasFileContent()
                                val fileInfo = service.vodb!!.fileInfo!!
                                content.file = file
                                content.segment = segment
                                content.row = row
                                content.fileInfo = fileInfo
                                files.add(content)
                            }
                        }
                    }
                }
            }
        }

        val client = callbacks[masSession.client]
        if (client != null) {
            val errorMessage = lastError3
            val contents = files
            // The error and list are copied into locals before posting to the UI thread, so a
            // later handler that resets lastError3 cannot change what this client receives. If the
            // client has no view, the result is dropped.
            client.view?.runOnUi { it.onFileContents(errorMessage, contents) }
        }

        nextState = doneState
        return DispatchResult.dispatched
    }

    override fun setSettingsListener(listener: SettingsEventAdapter) {
        loginPresenter.addWriteCookiesInterceptor(listener, true)
    }
}
