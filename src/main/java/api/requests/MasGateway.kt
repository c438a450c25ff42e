/*
 * Sends requests through an HttpProxy in two styles. Each suspend fetch or submit method builds a
 * request and pairs it with a response subclass that holds the coroutine's continuation. The
 * method then suspends until that response's execute resumes the caller with the response object
 * itself. The signal style starts with attach: each attached receiver gets its own
 * ResponseDispatcher, stored in listeners under a fresh key. Every send or fetch call on that
 * dispatcher creates a response whose execute passes it to the receiver's matching on* callback,
 * and detach drops every dispatcher linked to that receiver before unlinking it.
 */
package api.requests

import android.content.Context
import link.Link
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import se.sollenia.model.framework.HttpProxy
import se.sollenia.model.mas.adapter.account.SebTransaction
import se.sollenia.model.mas2.Mas2Account
import se.sollenia.model.mas2.api.CashAccount
import se.sollenia.model.mas2.api.QuickTransferReqD
import kotlin.coroutines.resume

/**
 * The suspend calls share nothing but httpProxy. Each builds its own request, response and
 * continuation, so concurrent calls do not meet in any field of this class.
 */
class MasGateway (private val httpProxy: HttpProxy) : MasSignals, ActivationListener {

    /**
     * Registry of dispatchers keyed by attach order. The keys only keep entries distinct; detach
     * finds entries by their linked receiver, never by key.
     */
    private val listeners = mutableMapOf<Int, MasSignals.SignalSenderAdapter>()
    /**
     * Only grows: attach reads it and then increments it, and detach never lowers it, so no key is
     * reused. Three attaches give keys 0, 1 and 2, even if the first one was detached in between.
     */
    private var nextKey = 0

    /**
     * Attaching the same receiver twice creates two dispatchers, both linked to it, and a later
     * detach removes both.
     */
    override fun attach(opposite: MasSignals.SignalReceiverAdapter) {
        val context = ResponseDispatcher()
        // One new dispatcher per attach, so each response built by that dispatcher looks up the
        // receiver through that dispatcher's own getOpposite().
        listeners[nextKey++] = context
        context.linkOpposite(opposite, true)
    }

    override fun detach(opposite: MasSignals.SignalReceiverAdapter) {
        // Matches by identity (===), not equals, so only dispatchers linked to this exact instance
        // are removed. If none match, the map is unchanged.
        listeners.values.removeAll { it.getOpposite() === opposite }
        // Runs after the registry cleanup, whether or not any dispatcher was found.
        Link.DispatchUtils.unlink(opposite)
    }

    /**
     * Both ActivationListener hooks do nothing, so callers need no activate or deactivate call, in
     * any order, before using the fetch or signal methods.
     */
    override fun activate() {
        // No-op
    }

    override fun deactivate() {
        // No-op
    }

    /**
     * Every suspend method below follows one pattern: the response object passed to send doubles
     * as the callback, and its execute resumes the continuation with itself, so the caller
     * receives that same object. No cancellation handler is registered, so cancelling the caller
     * does not reach httpProxy, and a resume that arrives after cancellation is ignored by the
     * continuation.
     */
    override suspend fun fetchSession(): CashAccountsResponse =
        suspendCancellableCoroutine { continuation ->
            val request = CashAccountsRequest()
            // Here the continuation goes to ContextAttachListener rather than to a response
            // subclass declared in this class, and the caller resumes with whatever value that
            // listener supplies.
            httpProxy.send(request, ContextAttachListener(continuation))
        }

    override suspend fun fetchLoans(): LoansResponse =
        suspendCancellableCoroutine { continuation ->
            httpProxy.send(LoansRequest(), LoansCallback(continuation))
        }

    /**
     * The billed flag picks the request identifier and is also passed to the response, so the
     * result records which list it holds. Example: billed = false sends "Lista11Ofakt_korttran03"
     * with billUnit and resumes with a CardTransactionsResponse built with billed = false.
     */
    override suspend fun fetchCardTransactions(billUnit: Long, billed: Boolean): CardTransactionsResponse =
        suspendCancellableCoroutine { continuation ->
            val request = CardTransactionsRequest(if (billed) "Lista11Fakt_korttran02" else "Lista11Ofakt_korttran03", billUnit)
            httpProxy.send(request, CardTransactionsCallback(billed, continuation))
        }

    override suspend fun fetchCardServices(cardId: String, lang: String?): CardServicesResponse =
        suspendCancellableCoroutine { continuation ->
            httpProxy.send(CardServicesRequest(cardId, lang), CardServicesCallback(continuation))
        }

    /**
     * Sends a SurveysRequest, and the caller receives the StatusRequest instance typed as
     * DefaultHttpErrorResponse.
     */
    override suspend fun fetchSettings(): DefaultHttpErrorResponse =
        suspendCancellableCoroutine { continuation ->
            val request = SurveysRequest()
            httpProxy.send(request, StatusRequest(continuation))
        }

    /**
     * The cash account goes both to the request and to the response constructor, so the returned
     * details object carries the account it was fetched for.
     */
    override suspend fun fetchCashAccount(cashAccount: CashAccount): CashAccountDetailsResponse =
        suspendCancellableCoroutine { continuation ->
            val request = CashAccountRequest(cashAccount)
            httpProxy.send(request, CashAccountCallback(cashAccount, continuation))
        }

    /**
     * Same pairing as fetchCashAccount: sebAccount reaches both the request and the returned
     * ReservedAmountsResponse.
     */
    override suspend fun fetchAccount(sebAccount: Mas2Account): ReservedAmountsResponse =
        suspendCancellableCoroutine { continuation ->
            val request = AccountRequest(sebAccount)
            httpProxy.send(request, AccountCallback(sebAccount, continuation))
        }

    /**
     * The transaction goes into both the request and the response, so the returned details object
     * carries the transaction it was asked for.
     */
    override suspend fun fetchTransaction(transaction: SebTransaction): TransactionDetailsResponse =
        suspendCancellableCoroutine { continuation ->
            val request = TransactionDetailsRequest(transaction)
            httpProxy.send(request, TransactionRequest(transaction, continuation))
        }

    /**
     * All four arguments go only into the request; the PostFormRequest response is built from the
     * continuation alone.
     */
    override suspend fun getApplicationContent(language: String, formName: String, fieldName: String, field: Map<String, String>): ApplicationContentResponse =
        suspendCancellableCoroutine { continuation ->
            val request = ContentRequest(language, formName, fieldName, field)
            httpProxy.send(request, PostFormRequest(continuation))
        }

    /**
     * fromAccount and toAccount go both into the request and into the returned holder, so the
     * result names both accounts of the transfer.
     */
    override suspend fun submitQuickTransfer(transfer: QuickTransferReqD, fromAccount: String, toAccount: String): Mas2BaseResponseHolder =
        suspendCancellableCoroutine { continuation ->
            val request = QuickTransferRequest(transfer, fromAccount, toAccount)
            httpProxy.send(request, QuickTransferCallback(fromAccount, toAccount, continuation))
        }

    /**
     * Uses an anonymous BankgiroDetailsResponse instead of a named callback class, and it resumes
     * the same way, with itself.
     */
    override suspend fun fetchBankgiroDetails(eventId: String, bookingDate: String): BankgiroDetailsResponse =
        suspendCancellableCoroutine { continuation ->
            httpProxy.send(BankgiroDetailsRequest(eventId, bookingDate), object : BankgiroDetailsResponse() {
                override fun execute(context: Context) = continuation.resume(this)
            })
        }

    /**
     * The new name goes only into the request. The quick-transfer callback is reused with
     * account.id as both the from and the to account, so the returned holder names the renamed
     * account twice.
     */
    override suspend fun renameCashAccount(account: CashAccount, name: String): Mas2BaseResponseHolder =
        suspendCancellableCoroutine { continuation ->
            httpProxy.send(CashAccountNameRequest(account, name), QuickTransferCallback(account.id, account.id, continuation))
        }

    /**
     * offSet may be null and goes to the request only, while the response is built from account
     * and rows. Example: rows = 20 and offSet = null send a request with a null offset and resume
     * with a CashAccountTransactionsResponse built from the account and 20.
     */
    override suspend fun fetchAccountHistory(account: Mas2Account, isFavorite: Boolean, refresh: Boolean, rows: Int, offSet: Long?): CashAccountTransactionsResponse =
        suspendCancellableCoroutine { continuation ->
            val request = CashAccountTransactionsRequest(account, isFavorite, refresh, rows, offSet)
            httpProxy.send(request, AccountPageRequest(account, rows, continuation))
        }

    // Sends each signal as a request and hands the response to the linked receiver, if any
    private inner class ResponseDispatcher : MasSignals.SignalSenderAdapter() {

        /**
         * Every send and fetch method in this dispatcher returns as soon as httpProxy.send
         * returns, and the receiver hears back only when the response's execute runs. Each
         * response is built with the request's client id, so the response carries the same client
         * as its request.
         */
        override fun sendFileDetails(request: FileDetailsRequest) {
            httpProxy.send(request, SessionChangedEvent(request.client))
        }

        override fun sendPlotDetails(request: PlotDetailsRequest) {
            httpProxy.send(request, AccountLoadedEvent(request.client))
        }

        override fun sendEInvoiceProviders(request: EInvoiceProvidersRequest) {
            httpProxy.send(request, LimitChangedEvent(request.client))
        }

        override fun sendDeleteEInvoiceRecipient(request: DeleteEInvoiceRecipientRequest) {
            httpProxy.send(request, RecipientAddedEvent(request.client))
        }

        override fun sendOrderYouthId(request: OrderYouthIdRequest) {
            httpProxy.send(request, TransferConfirmedEvent(request.client))
        }

        override fun sendActivationCode(request: ActivationCodeRequest) {
            httpProxy.send(request, SearchResultEvent(request.client))
        }

        /**
         * Each named event class below wraps one response type and overrides only execute. The
         * receiver is looked up when execute runs, not when the request was sent. A null opposite
         * skips the callback, and a non-null one that is not a SignalReceiver makes the cast throw
         * ClassCastException.
         */
        private inner class SessionChangedEvent(client: Int) : IsoFileDetailsResponse(client) {
            override fun execute(context: Context) {
                (this@ResponseDispatcher.getOpposite() as MasSignals.SignalReceiver?)?.onIsoFileDetails(this)
            }
        }
        private inner class AccountLoadedEvent(client: Int) : MasIsoFileDetailsResponse(client) {
            override fun execute(context: Context) {
                (this@ResponseDispatcher.getOpposite() as MasSignals.SignalReceiver?)?.onMasIsoFileDetails(this)
            }
        }
        private inner class LimitChangedEvent(client: Int) : EInvoiceProvidersResponse(client) {
            override fun execute(context: Context) {
                (this@ResponseDispatcher.getOpposite() as MasSignals.SignalReceiver?)?.onEInvoiceProviders(this)
            }
        }
        /**
         * This is the response type for sendDeleteEInvoiceRecipient, so that call reports to the
         * receiver through onClientHttpError.
         */
        private inner class RecipientAddedEvent(client: Int) : ClientHttpErrorResponse(client) {
            override fun execute(context: Context) {
                (this@ResponseDispatcher.getOpposite() as MasSignals.SignalReceiver?)?.onClientHttpError(this)
            }
        }
        private inner class TransferConfirmedEvent(client: Int) : OrderYouthIdResponse(client) {
            override fun execute(context: Context) {
                (this@ResponseDispatcher.getOpposite() as MasSignals.SignalReceiver?)?.onOrderYouthId(this)
            }
        }
        private inner class SearchResultEvent(client: Int) : YouthSebIdActivationCodeResponse(client) {
            override fun execute(context: Context) {
                (this@ResponseDispatcher.getOpposite() as MasSignals.SignalReceiver?)?.onYouthIdActivationCode(this)
            }
        }
        override fun sendGetYouthId(request: GetYouthSebIdRequest) {
            httpProxy.send(request, FilterAppliedEvent(request.client))
        }

        override fun sendAttachment(req: AttachmentRequest) {
            // Responses that carry data beyond the client id are built as anonymous objects, so
            // that data (here req.attachment) is copied from the request into the response.
            httpProxy.send(req, object: DownloadFileResponse(req.attachment, req.client) {
                override fun execute(context: Context) {
                    (this@ResponseDispatcher.getOpposite() as MasSignals.SignalReceiver?)?.onDownloadFile(this)
                }
            })
        }

        /**
         * An UngidRequest is answered with a ServerHttpErrorResponse subclass, so this call
         * reports to the receiver through onServerHttpError.
         */
        override fun sendUngid(req: UngidRequest) {
            httpProxy.send(req, SelectionChangedEvent(req.client))
        }

        override fun sendOrderStatus(req: OrderStatusRequest) {
            httpProxy.send(req, AlertDismissedEvent(req.client))
        }

        /**
         * Methods that take only a client id build their request here from that id and pass the
         * same id to the response.
         */
        override fun fetchAlroLiaCategories(client: Int) {
            httpProxy.send(CustomerCategoriesRequest(client), PageSwitchedEvent(client))
        }

        /**
         * The request's file is copied into the failure response, so onMasFileFailure gets the
         * file the delete was for.
         */
        override fun sendDeleteFile(req: DeleteFileRequest) {
            httpProxy.send(req, object: MasFileFailureResponse(req.file, req.client) {
                override fun execute(context: Context) {
                    (this@ResponseDispatcher.getOpposite() as MasSignals.SignalReceiver?)?.onMasFileFailure(this)
                }
            })
        }

        override fun fetchCustomerEmail(client: Int) {
            httpProxy.send(CustomerEmailRequest(client), DialogClosedEvent(client))
        }

        override fun sendThread(req: ThreadRequest) {
            httpProxy.send(req, PaymentStatusEvent(req.client))
        }

        /**
         * A CreateThreadRequest reports through BaseErrorResponse and onBaseError, unlike
         * sendReplyMessage, which uses BaseResponse.
         */
        override fun sendCreateThread(req: CreateThreadRequest) {
            httpProxy.send(req, ItemTappedEvent(req.client))
        }

        /**
         * The provider from the request is copied into EinvoiceTicketResponse, ahead of the client
         * id.
         */
        override fun sendEinvoiceTicket(req: EinvoiceTicketRequest) {
            httpProxy.send(req, object: EinvoiceTicketResponse(req.provider, req.client) {
                override fun execute(context: Context) {
                    (this@ResponseDispatcher.getOpposite() as MasSignals.SignalReceiver?)?.onEinvoiceTicket(this)
                }
            })
        }

        override fun fetchRules(client: Int) {
            httpProxy.send(CustomerRulesRequest(client), LoginStepEvent(client))
        }

        override fun sendUpdateMessageStatus(req: UpdateMessageStatusRequest){
            httpProxy.send(req, PinEnteredEvent(req.client))
        }

        /**
         * Sends a CustomerMessagesCountRequest for client, and the answer reaches the receiver
         * through onUnreadCount.
         */
        override fun onCountChange(client: Int) {
            httpProxy.send(CustomerMessagesCountRequest(client), CountChangedEvent(client))
        }

        override fun sendUploadFile(req: UploadFileRequest) {
            // AlroLiaUploadFileResponse takes the client id first and the file second, while the other
            // data-carrying responses here take their data first.
            httpProxy.send(req, object: AlroLiaUploadFileResponse(req.client, req.file) {
                override fun execute(context: Context) {
                    (this@ResponseDispatcher.getOpposite() as MasSignals.SignalReceiver?)?.onAlroLiaUploadFile(this)
                }
            })
        }

        override fun fetchIsoFiles(client: Int) {
            httpProxy.send(FilesRequest(client), RetryDelayEvent(client))
        }

        override fun fetchEinvoiceServiceAgreement(client: Int) {
            httpProxy.send(EInvoiceServiceAgreementRequest(client), RefreshTickEvent(client))
        }

        override fun sendReplyMessage(req: ReplyMessageRequest) {
            httpProxy.send(req, OrderPlacedEvent(req.client))
        }

        /**
         * Sends an EInvoiceRecipientsRequest, and the answer reaches the receiver through
         * onEInvoiceConnectedProviders.
         */
        override fun fetchYouthIds(client: Int) {
            httpProxy.send(EInvoiceRecipientsRequest(client), RowsLoadedEvent(client))
        }

        override fun onActionSignal(req: AddPlotFileRequest) {
            httpProxy.send(req, StatementRequestedEvent(req.client))
        }

        override fun fetchThreads(client: Int) {
            httpProxy.send(CustomerThreadsRequest(client), TabSelectedEvent(client))
        }

        /**
         * The request's file is copied into MasFileErrorResponse, which reports through
         * onMasFileError.
         */
        override fun onAccountUpdate(req: PlotFileDeleteRequest) {
            httpProxy.send(req, object: MasFileErrorResponse(req.file, req.client) {
                override fun execute(context: Context) {
                    (this@ResponseDispatcher.getOpposite() as MasSignals.SignalReceiver?)?.onMasFileError(this)
                }
            })
        }

        private inner class FilterAppliedEvent(client: Int) : YouthSebIdsResponse(client) {
            override fun execute(context: Context) {
                (this@ResponseDispatcher.getOpposite() as MasSignals.SignalReceiver?)?.onYouthIds(this)
            }
        }

        private inner class SelectionChangedEvent(client: Int) : ServerHttpErrorResponse(client)
        {
            override fun execute(context: Context) {
                (this@ResponseDispatcher.getOpposite() as MasSignals.SignalReceiver?)?.onServerHttpError(this)
            }
        }

        private inner class AlertDismissedEvent(client: Int) : YouthSebIdActivatedStatusResponse(client)
        {
            override fun execute(context: Context) {
                (this@ResponseDispatcher.getOpposite() as MasSignals.SignalReceiver?)?.onYouthIdActivatedStatus(this)
            }
        }

        private inner class PageSwitchedEvent(client: Int) : AlroLiaCategoriesResponse(client) {
            override fun execute(context: Context) {
                (this@ResponseDispatcher.getOpposite() as MasSignals.SignalReceiver?)?.onAlroLiaCategories(this)
            }
        }

        private inner class DialogClosedEvent(client: Int) : CustomerEmailResponse(client) {
            override fun execute(context: Context) {
                (this@ResponseDispatcher.getOpposite() as MasSignals.SignalReceiver?)?.onCustomerEmail(this)
            }
        }

        private inner class PaymentStatusEvent(client: Int) : ThreadResponse(client) {
            override fun execute(context: Context) {
                (this@ResponseDispatcher.getOpposite() as MasSignals.SignalReceiver?)?.onThread(this)
            }
        }

        private inner class ItemTappedEvent(client: Int) : BaseErrorResponse(client) {
            override fun execute(context: Context) {
                (this@ResponseDispatcher.getOpposite() as MasSignals.SignalReceiver?)?.onBaseError(this)
            }
        }

        private inner class LoginStepEvent(client: Int) : RulesResponse(client) {
            override fun execute(context: Context) {
                (this@ResponseDispatcher.getOpposite() as MasSignals.SignalReceiver?)?.onRules(this)
            }
        }

        private inner class PinEnteredEvent(client: Int) : UpdateMessageStatusResponse(client) {
            override fun execute(context: Context) {
                (this@ResponseDispatcher.getOpposite() as MasSignals.SignalReceiver?)?.onUpdateMessageStatus(this)
            }
        }

        private inner class CountChangedEvent(client: Int) : UnreadCountResponse(client) {
            override fun execute(context: Context) {
                (this@ResponseDispatcher.getOpposite() as MasSignals.SignalReceiver?)?.onUnreadCount(this)
            }
        }

        private inner class RetryDelayEvent(client: Int) : GetIsoFilesResponse(client) {
            override fun execute(context: Context) {
                (this@ResponseDispatcher.getOpposite() as MasSignals.SignalReceiver?)?.onGetIsoFiles(this)
            }
        }

        private inner class RefreshTickEvent(client: Int) : EinvoiceServiceAgreementResponse(client) {
            override fun execute(context: Context) {
                (this@ResponseDispatcher.getOpposite() as MasSignals.SignalReceiver?)?.onEinvoiceServiceAgreement(this)
            }
        }

        /**
         * The only event class built on plain BaseResponse, used only by sendReplyMessage.
         */
        private inner class OrderPlacedEvent(client: Int) : BaseResponse(client)
        {
            override fun execute(context: Context) {
                (this@ResponseDispatcher.getOpposite() as MasSignals.SignalReceiver?)?.onBaseResponse(this)
            }
        }

        private inner class RowsLoadedEvent(client: Int) : EInvoiceConnectedProvidersResponse(client) {
            override fun execute(context: Context) {
                (this@ResponseDispatcher.getOpposite() as MasSignals.SignalReceiver?)?.onEInvoiceConnectedProviders(this)
            }
        }

        private inner class TabSelectedEvent(client: Int) : ThreadsResponse(client)
        {
            override fun execute(context: Context) {
                (this@ResponseDispatcher.getOpposite() as MasSignals.SignalReceiver?)?.onThreads(this)
            }
        }

        private inner class StatementRequestedEvent(client: Int) : AddPlotFileHttpResponse(client) {
            override fun execute(context: Context) {
                (this@ResponseDispatcher.getOpposite() as MasSignals.SignalReceiver?)?.onAddPlotFile(this)
            }
        }
    }

    /**
     * This is the response object for fetchSettings, not a request. It extends DefaultHttpErrorResponse, so
     * the value the coroutine resumes with is the same object the proxy filled in.
     */
    private class StatusRequest(private val continuation: CancellableContinuation<DefaultHttpErrorResponse>) : DefaultHttpErrorResponse() {
        /**
         * execute must run at most once per object, because resuming a continuation that was
         * already resumed throws IllegalStateException. The same holds for each callback class
         * below.
         */
        override fun execute(context: Context) {
            continuation.resume(this)
        }
    }

    /**
     * The transaction goes to the TransactionDetailsResponse constructor; only the continuation is
     * kept as a field here.
     */
    private class TransactionRequest(transaction: SebTransaction, private val continuation: CancellableContinuation<TransactionDetailsResponse>) : TransactionDetailsResponse(transaction) {
        override fun execute(context: Context) {
            continuation.resume(this)
        }
    }

    private class LoansCallback(private val continuation: CancellableContinuation<LoansResponse>) : LoansResponse() {
        override fun execute(context: Context) {
            continuation.resume(this)
        }
    }

    /**
     * billed goes to the base constructor and matches the flag that chose the request identifier
     * in fetchCardTransactions.
     */
    private class CardTransactionsCallback(billed: Boolean, private val continuation: CancellableContinuation<CardTransactionsResponse>) : CardTransactionsResponse(billed) {
        override fun execute(context: Context) {
            continuation.resume(this)
        }
    }

    private class CardServicesCallback(private val continuation: CancellableContinuation<CardServicesResponse>) : CardServicesResponse() {
        override fun execute(context: Context) {
            continuation.resume(this)
        }
    }

    private class PostFormRequest(private val continuation: CancellableContinuation<ApplicationContentResponse>) : ApplicationContentResponse() {
        override fun execute(context: Context) {
            continuation.resume(this)
        }
    }

    private class CashAccountCallback(cashAccount: CashAccount, private val continuation: CancellableContinuation<CashAccountDetailsResponse>) : CashAccountDetailsResponse(cashAccount) {
        override fun execute(context: Context) {
            continuation.resume(this)
        }
    }

    private class AccountCallback(sebAccount: Mas2Account, private val continuation: CancellableContinuation<ReservedAmountsResponse>) : ReservedAmountsResponse(sebAccount) {
        override fun execute(context: Context) {
            continuation.resume(this)
        }
    }

    /**
     * Passes account and rows, but not the offset, to the base response.
     */
    private class AccountPageRequest(account: Mas2Account, rows: Int, private val continuation: CancellableContinuation<CashAccountTransactionsResponse>) : CashAccountTransactionsResponse(account, rows) {
        override fun execute(context: Context) {
            continuation.resume(this)
        }
    }

    /**
     * Shared by submitQuickTransfer and renameCashAccount; both resume with this holder, built
     * from the two account strings they pass.
     */
    private class QuickTransferCallback(fromAccount: String, toAccount: String, private val continuation: CancellableContinuation<Mas2BaseResponseHolder>) : Mas2BaseResponseHolder(fromAccount, toAccount) {
        override fun execute(context: Context) {
            continuation.resume(this)
        }
    }
}
