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
 * Serves MasSignals in two styles. The suspend fetch methods return one response per call, while
 * listeners get a ResponseDispatcher that sends each signal and pushes the answer back to the
 * linked receiver.
 */
class MasGateway (private val httpProxy: HttpProxy) : MasSignals, ActivationListener {

    private val listeners = mutableMapOf<Int, MasSignals.SignalSenderAdapter>()
    private var nextKey = 0

    override fun addListener(opposite: MasSignals.SignalReceiverAdapter) {
        val context = ResponseDispatcher()
        // Post-increment gives the first dispatcher key 0, the next key 1, and so on. Adding the
        // same receiver twice stores two dispatchers under different keys.
        listeners[nextKey++] = context
        // The dispatcher only delivers once this link exists, because its events reach the
        // receiver through getOpposite().
        context.linkOpposite(opposite, true)
    }

    override fun removeListener(opposite: MasSignals.SignalReceiverAdapter) {
        // The link is looked up by the receiver passed in, so the same receiver instance that was
        // added must be passed here.
        Link.DispatchUtils.unlink(opposite)
    }

    override fun activate() {
        // No-op
    }

    override fun deactivate() {
        // No-op
    }

    /**
     * Each fetch suspends until the proxy calls attach on the response object passed with the
     * request. If attach is never called, the coroutine stays suspended until it is cancelled.
     */
    override suspend fun fetchOverview(): AccountsResponse =
        suspendCancellableCoroutine { continuation ->
            val request = CashAccountsRequest()
            httpProxy.send(request, ContextAttachListener(continuation))
        }

    override suspend fun fetchStatus(): StatusResponse =
        suspendCancellableCoroutine { continuation ->
            val request = SurveysRequest()
            httpProxy.send(request, StatusRequest(continuation))
        }

    override suspend fun fetchCashAccount(cashAccount: CashAccount): CashAccountDetailsResponse =
        suspendCancellableCoroutine { continuation ->
            val request = CashAccountRequest(cashAccount)
            // The same cashAccount goes to the request and the response, so the result names the
            // account it was fetched for.
            httpProxy.send(request, CashAccountCallback(cashAccount, continuation))
        }

    override suspend fun fetchAccount(sebAccount: Mas2Account): ReservedAmountsResponse =
        suspendCancellableCoroutine { continuation ->
            val request = AccountRequest(sebAccount)
            httpProxy.send(request, AccountCallback(sebAccount, continuation))
        }

    override suspend fun fetchTransaction(transaction: SebTransaction): TransactionDetailsResponse =
        suspendCancellableCoroutine { continuation ->
            val request = TransactionDetailsRequest(transaction)
            // The transaction is passed to the response as well, so the details come back tied to
            // the transaction that asked for them.
            httpProxy.send(request, TransactionRequest(transaction, continuation))
        }

    override suspend fun postForm(language: String, formName: String, fieldName: String, field: Map<String, String>): ContentResponse =
        suspendCancellableCoroutine { continuation ->
            val request = ContentRequest(language, formName, fieldName, field)
            httpProxy.send(request, PostFormRequest(continuation))
        }

    override suspend fun quickTransfer(transfer: QuickTransferReqD, fromAccount: String, toAccount: String): QuickTransferResponse =
        suspendCancellableCoroutine { continuation ->
            val request = QuickTransferRequest(transfer, fromAccount, toAccount)
            // Both account strings go to the request and to the response, so the response carries
            // the accounts it answers for.
            httpProxy.send(request, QuickTransferCallback(fromAccount, toAccount, continuation))
        }

    override suspend fun fetchAccountPage(account: Mas2Account, isFavorite: Boolean, refresh: Boolean, rows: Int, offSet: Long?): CashAccountTransactionsResponse =
        suspendCancellableCoroutine { continuation ->
            val request = CashAccountTransactionsRequest(account, isFavorite, refresh, rows, offSet)
            // Only account and rows reach the response. isFavorite, refresh and offSet affect the
            // request alone, and offSet may be null.
            httpProxy.send(request, AccountPageRequest(account, rows, continuation))
        }

    // Sends each signal as a request and hands the response to the linked receiver, if any
    private inner class ResponseDispatcher : MasSignals.SignalSenderAdapter() {

        /**
         * The client id from the request is copied into the response so the receiver can match
         * each answer to its signal.
         */
        override fun onSessionChanged(request: SessionRequest) {
            httpProxy.send(request, SessionChangedEvent(request.client))
        }

        override fun onAccountLoaded(request: AccountLoadRequest) {
            httpProxy.send(request, AccountLoadedEvent(request.client))
        }

        override fun onLimitChanged(request: LimitChangeRequest) {
            httpProxy.send(request, LimitChangedEvent(request.client))
        }

        override fun onRecipientAdded(request: RecipientRequest) {
            httpProxy.send(request, RecipientAddedEvent(request.client))
        }

        override fun onTransferConfirmed(request: TransferRequest) {
            httpProxy.send(request, TransferConfirmedEvent(request.client))
        }

        override fun onSearchResult(request: SearchResultRequest) {
            httpProxy.send(request, SearchResultEvent(request.client))
        }

        /**
         * Every event class follows one pattern. attach forwards the response to the linked
         * opposite, which must be null or a SignalReceiver: the nullable cast drops the response
         * on null and throws ClassCastException on any other type.
         */
        private inner class SessionChangedEvent(client: Int) : SessionChangedResponse(client) {
            /**
             * getOpposite() is read when the response arrives, not when the signal was sent. A
             * receiver unlinked in between gets nothing, and one linked in between gets a response
             * it did not request.
             */
            override fun execute(context: Context) {
                (this@ResponseDispatcher.getOpposite() as MasSignals.SignalReceiver?)?.onSessionChanged(this)
            }
        }
        private inner class AccountLoadedEvent(client: Int) : AccountLoadedResponse(client) {
            override fun execute(context: Context) {
                (this@ResponseDispatcher.getOpposite() as MasSignals.SignalReceiver?)?.onAccountLoaded(this)
            }
        }
        private inner class LimitChangedEvent(client: Int) : LimitChangedResponse(client) {
            override fun execute(context: Context) {
                (this@ResponseDispatcher.getOpposite() as MasSignals.SignalReceiver?)?.onLimitChanged(this)
            }
        }
        private inner class RecipientAddedEvent(client: Int) : RecipientAddedResponse(client) {
            override fun execute(context: Context) {
                (this@ResponseDispatcher.getOpposite() as MasSignals.SignalReceiver?)?.onRecipientAdded(this)
            }
        }
        private inner class TransferConfirmedEvent(client: Int) : TransferConfirmedResponse(client) {
            override fun execute(context: Context) {
                (this@ResponseDispatcher.getOpposite() as MasSignals.SignalReceiver?)?.onTransferConfirmed(this)
            }
        }
        private inner class SearchResultEvent(client: Int) : SearchResultResponse(client) {
            override fun execute(context: Context) {
                (this@ResponseDispatcher.getOpposite() as MasSignals.SignalReceiver?)?.onSearchResult(this)
            }
        }
        override fun onFilterApplied(request: FilterRequest) {
            httpProxy.send(request, FilterAppliedEvent(request.client))
        }

        override fun onPermissionResult(req: PermissionRequest) {
            // Responses that carry data beyond the client id are built as anonymous objects, so
            // that data (here req.permission) is copied from the request into the response.
            httpProxy.send(req, object: PermissionResponse(req.permission, req.client) {
                override fun execute(context: Context) {
                    (this@ResponseDispatcher.getOpposite() as MasSignals.SignalReceiver?)?.onPermissionResult(this)
                }
            })
        }

        override fun onSelectionChanged(req: SelectRequest) {
            httpProxy.send(req, SelectionChangedEvent(req.client))
        }

        override fun onAlertDismissed(req: AlertDismissRequest) {
            httpProxy.send(req, AlertDismissedEvent(req.client))
        }

        /**
         * Signals that carry only a client id have their request built here from that id, with a
         * response holding the same id.
         */
        override fun onPageSwitched(client: Int) {
            httpProxy.send(PageSwitchRequest(client), PageSwitchedEvent(client))
        }

        override fun onBannerAction(req: BannerActionRequest) {
            httpProxy.send(req, object: BannerActionResponse(req.path, req.client) {
                override fun execute(context: Context) {
                    (this@ResponseDispatcher.getOpposite() as MasSignals.SignalReceiver?)?.onBannerAction(this)
                }
            })
        }

        override fun onDialogClosed(client: Int) {
            httpProxy.send(CloseDialogRequest(client), DialogClosedEvent(client))
        }

        override fun onPaymentStatus(req: PaymentStatusRequest) {
            httpProxy.send(req, PaymentStatusEvent(req.client))
        }

        override fun onItemTapped(req: TapRequest) {
            httpProxy.send(req, ItemTappedEvent(req.client))
        }

        override fun onCardUpdate(req: CardRequest) {
            httpProxy.send(req, object: CardResponse(req.card, req.client) {
                override fun execute(context: Context) {
                    (this@ResponseDispatcher.getOpposite() as MasSignals.SignalReceiver?)?.onCardUpdate(this)
                }
            })
        }

        override fun onLoginStep(client: Int) {
            httpProxy.send(LoginRequest(client), LoginStepEvent(client))
        }

        override fun onPinEntered(req: PinRequest){
            httpProxy.send(req, PinEnteredEvent(req.client))
        }

        override fun onCountChanged(client: Int) {
            httpProxy.send(UnreadCountRequest(client), CountChangedEvent(client))
        }

        override fun onLinkOpened(req: LinkRequest) {
            // LinkResponse takes the client id first and the link second, while the other
            // data-carrying responses here take their data first.
            httpProxy.send(req, object: LinkResponse(req.client, req.link) {
                override fun execute(context: Context) {
                    (this@ResponseDispatcher.getOpposite() as MasSignals.SignalReceiver?)?.onLinkOpened(this)
                }
            })
        }

        override fun onRetryDelay(client: Int) {
            httpProxy.send(RetryDelayRequest(client), RetryDelayEvent(client))
        }

        override fun onRefreshTick(client: Int) {
            httpProxy.send(RefreshRequest(client), RefreshTickEvent(client))
        }

        override fun onOrderPlaced(req: OrderRequest) {
            httpProxy.send(req, OrderPlacedEvent(req.client))
        }

        override fun onRowsLoaded(client: Int) {
            httpProxy.send(RowLoadRequest(client), RowsLoadedEvent(client))
        }

        override fun onStatementRequested(req: StatementRequest) {
            httpProxy.send(req, StatementRequestedEvent(req.client))
        }

        override fun onTabSelected(client: Int) {
            httpProxy.send(TabSelectRequest(client), TabSelectedEvent(client))
        }

        override fun onScrollEnd(req: ScrollRequest) {
            httpProxy.send(req, object: ScrollResponse(req.boundary, req.client) {
                override fun execute(context: Context) {
                    (this@ResponseDispatcher.getOpposite() as MasSignals.SignalReceiver?)?.onScrollEnd(this)
                }
            })
        }

        private inner class FilterAppliedEvent(client: Int) : FilterAppliedResponse(client) {
            override fun execute(context: Context) {
                (this@ResponseDispatcher.getOpposite() as MasSignals.SignalReceiver?)?.onFilterApplied(this)
            }
        }

        private inner class SelectionChangedEvent(client: Int) : SelectionChangedResponse(client)
        {
            override fun execute(context: Context) {
                (this@ResponseDispatcher.getOpposite() as MasSignals.SignalReceiver?)?.onSelectionChanged(this)
            }
        }

        private inner class AlertDismissedEvent(client: Int) : AlertDismissedResponse(client)
        {
            override fun execute(context: Context) {
                (this@ResponseDispatcher.getOpposite() as MasSignals.SignalReceiver?)?.onAlertDismissed(this)
            }
        }

        private inner class PageSwitchedEvent(client: Int) : PageSwitchResponse(client) {
            override fun execute(context: Context) {
                (this@ResponseDispatcher.getOpposite() as MasSignals.SignalReceiver?)?.onPageSwitched(this)
            }
        }

        private inner class DialogClosedEvent(client: Int) : DismissDialogResponse(client) {
            override fun execute(context: Context) {
                (this@ResponseDispatcher.getOpposite() as MasSignals.SignalReceiver?)?.onDialogClosed(this)
            }
        }

        private inner class PaymentStatusEvent(client: Int) : PaymentStatusResponse(client) {
            override fun execute(context: Context) {
                (this@ResponseDispatcher.getOpposite() as MasSignals.SignalReceiver?)?.onPaymentStatus(this)
            }
        }

        private inner class ItemTappedEvent(client: Int) : ItemTapResponse(client) {
            override fun execute(context: Context) {
                (this@ResponseDispatcher.getOpposite() as MasSignals.SignalReceiver?)?.onItemTapped(this)
            }
        }

        private inner class LoginStepEvent(client: Int) : LoginResponse(client) {
            override fun execute(context: Context) {
                (this@ResponseDispatcher.getOpposite() as MasSignals.SignalReceiver?)?.onLoginStep(this)
            }
        }

        private inner class PinEnteredEvent(client: Int) : PinResponse(client) {
            override fun execute(context: Context) {
                (this@ResponseDispatcher.getOpposite() as MasSignals.SignalReceiver?)?.onPinEntered(this)
            }
        }

        private inner class CountChangedEvent(client: Int) : UnreadCountResponse(client) {
            override fun execute(context: Context) {
                (this@ResponseDispatcher.getOpposite() as MasSignals.SignalReceiver?)?.onCountChanged(this)
            }
        }

        private inner class RetryDelayEvent(client: Int) : RetryResponse(client) {
            override fun execute(context: Context) {
                (this@ResponseDispatcher.getOpposite() as MasSignals.SignalReceiver?)?.onRetryDelay(this)
            }
        }

        private inner class RefreshTickEvent(client: Int) : RefreshTickResponse(client) {
            override fun execute(context: Context) {
                (this@ResponseDispatcher.getOpposite() as MasSignals.SignalReceiver?)?.onRefreshTick(this)
            }
        }

        private inner class OrderPlacedEvent(client: Int) : OrderPlaceResponse(client)
        {
            override fun execute(context: Context) {
                (this@ResponseDispatcher.getOpposite() as MasSignals.SignalReceiver?)?.onOrderPlaced(this)
            }
        }

        private inner class RowsLoadedEvent(client: Int) : RowsLoadedResponse(client) {
            override fun execute(context: Context) {
                (this@ResponseDispatcher.getOpposite() as MasSignals.SignalReceiver?)?.onRowsLoaded(this)
            }
        }

        private inner class TabSelectedEvent(client: Int) : TabSelectResponse(client)
        {
            override fun execute(context: Context) {
                (this@ResponseDispatcher.getOpposite() as MasSignals.SignalReceiver?)?.onTabSelected(this)
            }
        }

        private inner class StatementRequestedEvent(client: Int) : StatementResponse(client) {
            override fun execute(context: Context) {
                (this@ResponseDispatcher.getOpposite() as MasSignals.SignalReceiver?)?.onStatementRequested(this)
            }
        }
    }

    /**
     * This is the response object for fetchStatus, not a request. It extends StatusResponse, so
     * the value the coroutine resumes with is the same object the proxy filled in.
     */
    private class StatusRequest(private val continuation: CancellableContinuation<StatusResponse>) : StatusResponse() {
        override fun execute(context: Context) {
            // attach must run at most once per object, because a second resume of the same
            // continuation throws IllegalStateException. If the caller's coroutine was already
            // cancelled, this resume is ignored and the response is dropped.
            continuation.resume(this)
        }
    }

    /**
     * The transaction passed to the response constructor is the one given to fetchTransaction, not
     * one taken from the reply.
     */
    private class TransactionRequest(transaction: SebTransaction, private val continuation: CancellableContinuation<TransactionDetailsResponse>) : TransactionDetailsResponse(transaction) {
        override fun execute(context: Context) {
            continuation.resume(this)
        }
    }

    private class PostFormRequest(private val continuation: CancellableContinuation<ContentResponse>) : ContentResponse() {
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
     * rows is handed to the response constructor together with the account, so the response knows
     * the page size that was asked for.
     */
    private class AccountPageRequest(account: Mas2Account, rows: Int, private val continuation: CancellableContinuation<CashAccountTransactionsResponse>) : CashAccountTransactionsResponse(account, rows) {
        override fun execute(context: Context) {
            continuation.resume(this)
        }
    }

    /**
     * The response is built with the same from and to accounts that were put on the request.
     */
    private class QuickTransferCallback(fromAccount: String, toAccount: String, private val continuation: CancellableContinuation<QuickTransferResponse>) : QuickTransferResponse(fromAccount, toAccount) {
        override fun execute(context: Context) {
            continuation.resume(this)
        }
    }
}
