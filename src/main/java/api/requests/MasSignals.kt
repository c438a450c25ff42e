/*
 * Declares a linked pair of signal roles and a set of suspending calls. SignalSender and
 * SignalReceiver are Link types that name each other as the opposite end. The sender exposes send
 * and fetch methods that take request objects or an Int, and the receiver exposes on callbacks
 * that each take one response type. The two adapters store the linked end in a nullable field and
 * make their Link overrides final, and the receiver adapter also gives every callback an empty
 * body; the outer suspend functions instead return their response straight to the caller.
 */
package api.requests

import link.Link
import se.sollenia.model.mas.adapter.account.SebTransaction
import se.sollenia.model.mas2.Mas2Account
import se.sollenia.model.mas2.api.CashAccount
import se.sollenia.model.mas2.api.QuickTransferReqD

interface MasSignals {
    /**
     * Its Link type argument ties each sender to a SignalReceiver as the opposite end; its methods
     * take either a request object or a bare Int.
     */
    interface SignalSender : Link<SignalReceiver> {

        fun sendUploadFile(request: UploadFileRequest)
        fun sendAttachment(request: AttachmentRequest)
        fun sendFileDetails(request: FileDetailsRequest)
        fun sendDeleteEInvoiceRecipient(request: DeleteEInvoiceRecipientRequest)
        fun sendEInvoiceProviders(request: EInvoiceProvidersRequest)
        fun sendDeleteFile(request: DeleteFileRequest)

        fun sendOrderYouthId(request: OrderYouthIdRequest)
        fun sendActivationCode(request: ActivationCodeRequest)
        fun sendGetYouthId(request: GetYouthSebIdRequest)

        fun sendPlotDetails(request: PlotDetailsRequest)
        fun sendUngid(request: UngidRequest)

        fun sendThread(request: ThreadRequest)
        fun sendCreateThread(request: CreateThreadRequest)
        fun sendUpdateMessageStatus(request: UpdateMessageStatusRequest)
        fun sendOrderStatus(request: OrderStatusRequest)
        fun sendReplyMessage(request: ReplyMessageRequest)

        fun sendEinvoiceTicket(request: EinvoiceTicketRequest)

        /**
         * Though named like callbacks, onAccountUpdate and onActionSignal belong to the sender and
         * take request objects, as the send methods do.
         */
        fun onAccountUpdate(request: PlotFileDeleteRequest)

        /**
         * This and the other fetch methods, plus onCountChange, take only an Int and no request
         * object.
         */
        fun fetchAlroLiaCategories(value: Int)

        fun fetchCustomerEmail(value: Int)

        fun onCountChange(value: Int)

        fun fetchRules(value: Int)
        fun fetchIsoFiles(value: Int)
        fun fetchEinvoiceServiceAgreement(value: Int)

        fun fetchYouthIds(value: Int)

        fun fetchThreads(value: Int)

        fun onActionSignal(request: AddPlotFileRequest)

    }
    /**
     * Stores the linked SignalReceiver as its opposite. Every link method is final, so
     * subclasses only implement the send and fetch calls.
     */
    abstract class SignalSenderAdapter : SignalSender {
        /**
         * The linked receiver, or null when none is set; setOpposite writes it and getOpposite
         * reads it.
         */
        var receiver: SignalReceiver? = null

        /**
         * The as SignalReceiver? cast lets null through, clearing the link, but throws
         * ClassCastException for any object of another type.
         */
        final override fun setOpposite(value: Any?) {
            receiver = value as SignalReceiver?
        }

        /**
         * Returns the field as Any?, so callers must cast it back to SignalReceiver.
         */
        final override fun getOpposite(): Any? = receiver

        /**
         * Passes dispatch to Link's default unchanged; final, so subclasses cannot alter linking.
         */
        final override fun linkOpposite(opposite: Link<*>, dispatch: Boolean) {
            super.linkOpposite(opposite, dispatch)
        }

        /**
         * Delegates to Link's default unlink and is final for the same reason.
         */
        final override fun unlink() {
            super.unlink()
        }

        /**
         * Unlinking leaves nothing to clear on this side.
         */
        final override fun clearState() { }
    }
    /**
     * Mirror of SignalSender: each callback takes one response type, and the opposite end is a
     * SignalSender.
     */
    interface SignalReceiver : Link<SignalSender> {

        fun onBaseError(signal: BaseErrorResponse)
        fun onMasIsoFileDetails(signal: MasIsoFileDetailsResponse)
        fun onAlroLiaCategories(signal: AlroLiaCategoriesResponse)
        fun onMasFileFailure(signal: MasFileFailureResponse)
        fun onAddPlotFile(signal: AddPlotFileHttpResponse)
        fun onAlroLiaUploadFile(signal: AlroLiaUploadFileResponse)
        fun onDownloadFile(signal: DownloadFileResponse)
        fun onCustomerEmail(signal: CustomerEmailResponse)
        fun onIsoFileDetails(signal: IsoFileDetailsResponse)
        fun onRules(signal: RulesResponse)
        fun onEInvoiceProviders(signal: EInvoiceProvidersResponse)
        fun onGetIsoFiles(signal: GetIsoFilesResponse)
        fun onEinvoiceServiceAgreement(signal: EinvoiceServiceAgreementResponse)
        fun onMasFileError(signal: MasFileErrorResponse)

        fun onYouthIds(signal: YouthSebIdsResponse)
        fun onOrderYouthId(signal: OrderYouthIdResponse)
        fun onYouthIdActivationCode(signal: YouthSebIdActivationCodeResponse)
        fun onYouthIdActivatedStatus(signal: YouthSebIdActivatedStatusResponse)

        fun onUpdateMessageStatus(signal: UpdateMessageStatusResponse)

        fun onThreads(signal: ThreadsResponse)
        fun onThread(signal: ThreadResponse)

        fun onEinvoiceTicket(signal: EinvoiceTicketResponse)

        fun onServerHttpError(signal: ServerHttpErrorResponse)

        fun onUnreadCount(signal: UnreadCountResponse)

        fun onBaseResponse(signal: BaseResponse)
        fun onEInvoiceConnectedProviders(signal: EInvoiceConnectedProvidersResponse)
        fun onClientHttpError(signal: ClientHttpErrorResponse)

    }
    /**
     * Base receiver that answers every callback with an empty body, so a subclass overrides only
     * the signals it needs and the rest are dropped.
     */
    abstract class SignalReceiverAdapter : SignalReceiver {
        /**
         * The linked sender, null until setOpposite is given one.
         */
        var sender: SignalSender? = null

        /**
         * Same nullable cast as the sender adapter: null clears the field, and a non-SignalSender
         * value throws ClassCastException.
         */
        final override fun setOpposite(value: Any?) {
            sender = value as SignalSender?
        }

        final override fun getOpposite(): Any? = sender

        /**
         * Unlike the sender adapter, always calls Link's default with dispatch set to false,
         * whatever the caller passed.
         */
        final override fun linkOpposite(opposite: Link<*>, dispatch: Boolean) {
            super.linkOpposite(opposite, false)
        }

        final override fun unlink() {
            super.unlink()
        }

        /**
         * Unlinking leaves nothing to clear here either.
         */
        final override fun clearState() { }

        override fun onBaseError(signal: BaseErrorResponse) { }
        override fun onMasIsoFileDetails(signal: MasIsoFileDetailsResponse) { }
        override fun onAlroLiaCategories(signal: AlroLiaCategoriesResponse) { }
        override fun onMasFileFailure(signal: MasFileFailureResponse) { }
        override fun onAddPlotFile(signal: AddPlotFileHttpResponse) { }
        override fun onAlroLiaUploadFile(signal: AlroLiaUploadFileResponse) { }
        override fun onDownloadFile(signal: DownloadFileResponse) { }
        override fun onCustomerEmail(signal: CustomerEmailResponse) { }
        override fun onClientHttpError(signal: ClientHttpErrorResponse) { }
        override fun onIsoFileDetails(signal: IsoFileDetailsResponse) { }
        override fun onRules(signal: RulesResponse) { }
        override fun onEInvoiceProviders(signal: EInvoiceProvidersResponse) { }
        override fun onGetIsoFiles(signal: GetIsoFilesResponse) { }
        override fun onEinvoiceServiceAgreement(signal: EinvoiceServiceAgreementResponse) { }
        override fun onMasFileError(signal: MasFileErrorResponse) { }
        override fun onYouthIds(signal: YouthSebIdsResponse) { }
        override fun onOrderYouthId(signal: OrderYouthIdResponse) { }
        override fun onYouthIdActivationCode(signal: YouthSebIdActivationCodeResponse) { }
        override fun onYouthIdActivatedStatus(signal: YouthSebIdActivatedStatusResponse) { }

        override fun onUpdateMessageStatus(signal: UpdateMessageStatusResponse) { }

        override fun onThreads(signal: ThreadsResponse) { }
        override fun onThread(signal: ThreadResponse) { }

        override fun onEinvoiceTicket(signal: EinvoiceTicketResponse) { }

        override fun onServerHttpError(signal: ServerHttpErrorResponse) { }

        override fun onUnreadCount(signal: UnreadCountResponse) { }

        override fun onBaseResponse(signal: BaseResponse) { }
        override fun onEInvoiceConnectedProviders(signal: EInvoiceConnectedProvidersResponse) { }

    }

    suspend fun fetchAccount(account: Mas2Account): ReservedAmountsResponse

    suspend fun fetchTransaction(transaction: SebTransaction): TransactionDetailsResponse

    suspend fun fetchCashAccount(account: CashAccount): CashAccountDetailsResponse

    /**
     * The two include flags, the row count and the nullable cursor are passed as given; the
     * interface sets no defaults, so every caller supplies all five.
     */
    suspend fun fetchAccountHistory(
        account: Mas2Account,
        includeReserved: Boolean,
        includeBooked: Boolean,
        numberOfRows: Int,
        cursor: Long?
    ): CashAccountTransactionsResponse

    /**
     * ContextAttachListener, a CashAccountsResponse whose execute resumes a waiting continuation,
     * shows one way a response of this type can complete such a suspended call.
     */
    suspend fun fetchSession(): CashAccountsResponse

    suspend fun fetchLoans(): LoansResponse

    /** The card account [billUnit]'s transactions: its last invoice's when [billed], else the unbilled ones. */
    suspend fun fetchCardTransactions(billUnit: Long, billed: Boolean): CardTransactionsResponse

    /** The card [cardId]'s commands, or its product information in [lang] when that is given. */
    suspend fun fetchCardServices(cardId: String, lang: String?): CardServicesResponse

    suspend fun getApplicationContent(
        language: String,
        context: String,
        environment: String,
        headers: Map<String, String>
    ): ApplicationContentResponse

    /**
     * Besides the transfer body, the caller must pass clientPinData and ocraResponse strings; the
     * result type is the same Mas2BaseResponseHolder that renameCashAccount returns.
     */
    suspend fun submitQuickTransfer(
        request: QuickTransferReqD,
        clientPinData: String,
        ocraResponse: String
    ): Mas2BaseResponseHolder

    /** The OCR and bankgiro number of the bankgiro payment [eventId] booked on [bookingDate]. */
    suspend fun fetchBankgiroDetails(eventId: String, bookingDate: String): BankgiroDetailsResponse

    /** Gives the cash account [name] as its alias. */
    suspend fun renameCashAccount(account: CashAccount, name: String): Mas2BaseResponseHolder

    /**
     * Returns a DefaultHttpErrorResponse rather than a settings-specific type.
     */
    suspend fun fetchSettings(): DefaultHttpErrorResponse
}
