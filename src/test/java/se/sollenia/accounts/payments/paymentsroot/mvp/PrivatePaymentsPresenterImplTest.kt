/*
 * Drives the private-customer payments presenter through a fake model and a fake view, and checks
 * what the view is handed after each load. The model answers loadBunt with the mutable `answer`
 * field and the info message with `message`, so the test changes the backend's reply by
 * reassigning those fields between calls. The view flattens each list it receives into a short
 * text kept in `shown`. A proxy session records the names of calls made on it. Both feed one
 * `events` list, whose order the final assertion checks. The presenter is attached, restored from
 * no saved state and started in that order.
 */
package se.sollenia.accounts.payments.paymentsroot.mvp

import account.AccountInfo
import analytics.SessionSource
import bunt.Bunt
import einvoice.list.EInvoiceListAdapter
import events.AlertMessage
import io.reactivex.Completable
import io.reactivex.Single
import java.lang.reflect.Proxy
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import messages.InlineMessageContent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import result.OtpResult
import se.sollenia.accounts.payments.paymentsroot.adapter.PaymentsOverviewAdapter
import se.sollenia.accounts.payments.paymentsroot.adapter.PaymentsRootAdapter.PaymentsItem
import se.sollenia.accounts.payments.usecase.PaymentRecord
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.common.ui.inlinemessage.InlineMessage
import se.sollenia.core.app.main.LockableActivity
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.payments.signing.SignPrivatePaymentsUseCase
import se.sollenia.lib.domain.payments.signing.SigningErrorHandler
import se.sollenia.model.mas.adapter.task.IkpTaskEInvoice
import se.sollenia.model.mas.adapter.task.SebBuntTask
import se.sollenia.model.mas.api.PCBW203
import usecase.RemoveInfoMessagesUseCase

@RunWith(RobolectricTestRunner::class)
class PrivatePaymentsPresenterImplTest {
    private val context = RuntimeEnvironment.getApplication()
    private val events = mutableListOf<String>()
    private var shown = ""
    /**
     * Idle until the test sets a reply; each loadBunt on the fake returns whatever is stored here
     * at that moment.
     */
    private var answer: OtpResult<PaymentsResponse> = OtpResult.Idle
    /**
     * While this is non-null, every render includes a message item; setting it to null removes
     * that item from later renders.
     */
    private var message: InlineMessageContent? = InlineMessageContent().apply { title = "Nytt"; shortMessage = "Betala med e-faktura" }

    /**
     * Builds one e-invoice for 250 SEK on account 5000; the listed row reports the given id (f1 in
     * the test) as its invoice id.
     */
    private fun eInvoice(id: String) = IkpTaskEInvoice().apply {
        masTable = PCBW203(null, "5000", "BG", null, null, BigDecimal("250"), null, "OK", "", "", referenceId = id)
        accountNumber = "5000"
        amount = BigDecimal("250")
        currency = "SEK"
        title = "Elbolaget"
        description = "Faktura $id"
    }

    /**
     * An anonymous subclass gives a bare task of 100 SEK on account 5000; only the receiver
     * differs, so two calls give two distinct payments.
     */
    private fun payment(receiver: String) = object : SebBuntTask() {}.apply {
        accountNumber = "5000"
        receiverNumber = receiver
        amount = BigDecimal("100")
        currency = "SEK"
        title = "Hyra"
        description = ""
    }

    /**
     * Wraps the e-invoices and tasks in a response with its other parts null, the shape the fake's
     * loadBunt hands back inside OtpResult.
     */
    private fun bunt(eInvoices: List<IkpTaskEInvoice>, tasks: List<SebBuntTask>) =
        PaymentsResponse(null, null, PaymentsWrapper(eInvoices, tasks, false))

    private val model = object : PrivatePaymentsPresenter {
        override suspend fun loadBunt(forceRefresh: Boolean, refreshEFakturor: Boolean): OtpResult<PaymentsResponse> = answer
        override suspend fun fetchPaymentsInfoMessage(): InlineMessageContent? = message
        // Fixed summary of count 1 and total 250. Every send button in the expected output reads
        // "send 1 250", matching this summary rather than the rows, even when the only row is a
        // 100 SEK payment.
        override suspend fun getBuntSummary() = AccountInfo(1, BigDecimal("250"))
        override suspend fun getAccounts(): List<PaymentRecord> = emptyList()
        override fun getAccountIds(): List<String> = emptyList()
        override fun createPaymentsFlow(scope: CoroutineScope): Flow<OtpResult<PaymentsResponse>> = emptyFlow()
        override fun observeBuntCount(): Flow<*> = emptyFlow<Unit>()
        override suspend fun isSaasSigningEnabled() = false
        override fun initialize() = Unit
        override fun clearFutureEvents() = Unit
        override fun onStart() = Unit
        override fun cancelSigning() = Unit
        override fun loadPayments2(): Completable = TODO()
        override fun loadBunt(callback: LockableActivity.ResultCallback): Single<*> = TODO()
        override fun refreshTasks() = TODO()
        override fun sendSelected(): Completable = TODO()
        override fun completeSigning(bunt: Any): Single<Any> = TODO()
        override suspend fun fetchPayments(allowCache: Boolean, mockEnabled: Boolean): Deferred<Unit> = TODO()
        override fun getTasksSingle(): Single<List<SebBuntTask>> = TODO()
        override fun getPaymentsEInvoices(): Single<List<IkpTaskEInvoice>> = TODO()
        override fun getPaymentsFlow(): Flow<*> = TODO()
        override fun getSelectedCount(): Int = TODO()
        override fun selectEInvoice(invoiceId: String) = TODO()
        override fun deselectEInvoice(invoiceId: String) = TODO()
        override fun selectAllEInvoices() = TODO()
        override fun getSelectedTaskIds(): Single<Set<String>> = TODO()
        override fun getSigningStatusFlow(): StateFlow<Result<SignPrivatePaymentsUseCase.SigningUpdate>> = TODO()
        override suspend fun loadPayments() = Unit
        override fun deleteTask(sebBuntTask: SebBuntTask): Completable = TODO()
        override fun refreshPayments() = TODO()
        override fun removePayment(id: String) = TODO()
        override fun showTitle(title: String) = TODO()
        override fun clear() = TODO()
    }

    /**
     * Renders each item as a token: "message", "error", a tasks section as its rows joined by
     * spaces (header, invoice id, payment, send count and total), an overview section as "to sign
     * N", and anything else by class name.
     */
    private val view = object : PrivatePaymentsListBaseView {
        override fun showPayments(list: List<PaymentsItem>) {
            // Assignment, not append: only the latest render survives, so the test copies `shown`
            // into `events` after each step.
            shown = list.joinToString { item ->
                when (item) {
                    is PaymentsItem.PaymentsInlineMessage -> "message"
                    is PaymentsItem.Error -> "error"
                    is PaymentsItem.PaymentTasksSection -> item.sectionItems.joinToString(" ") { row ->
                        when (row) {
                            is EInvoiceListAdapter.ListItem.EInvoiceItem -> row.invoiceId.toString()
                            is EInvoiceListAdapter.ListItem.PaymentItem -> "payment"
                            is EInvoiceListAdapter.ListItem.SendButtonItem -> "send ${row.count} ${row.totalAmount}"
                            else -> "header"
                        }
                    }
                    is PaymentsItem.PaymentOverviewSection -> item.sectionItems.joinToString { row ->
                        if (row is PaymentsOverviewAdapter.OverviewItem.PaymentOverview<*>) "to sign ${row.tasksCount}" else "nothing to sign"
                    }
                    else -> item.javaClass.simpleName
                }
            }
        }
        override fun hideEmpty() = Unit
        override fun hideProgress() = Unit
        override fun hideSendProgress() = Unit
        override fun showLoading() = Unit
        override fun openLogin(action: String, target: String, loginType: SebPreferences.LoginType) = Unit
        override fun showAlert(alertMessage: AlertMessage) = Unit
        override fun showContent() = Unit
        override fun showEmpty() = Unit
        override fun showError(throwable: Throwable) = Unit
        override fun showFailure(throwable: Throwable) = Unit
        override fun showMessage(message: String) = Unit
        override fun showRetry() = Unit
        override fun showSigningError(signingErrorResult: SigningErrorHandler.SigningErrorResult) = Unit
        override fun showSigningState(bunt: Bunt) = Unit
        override fun showSuccess() = Unit
        override fun showTitle(title: String) = Unit
    }

    @Test
    fun eInvoicesAloneAreListedToSendWithPaymentsOnlyCountedAFailedLoadOffersRetryAndAClosedMessageGoesAtItsSource() {
        // Every call on this proxy is recorded by method name and answers null, so a session call
        // lands in `events` between the view snapshots around it.
        val session = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SessionSource::class.java)) { _, method, _ ->
            events += method.name
            null
        } as SessionSource
        val presenter = PrivatePaymentsPresenterImpl(context, SebPreferences(context), model, EngineeringPreferences(context), RemoveInfoMessagesUseCase(session))
        // First reply: one e-invoice and no payments.
        answer = OtpResult.Success(bunt(listOf(eInvoice("f1")), emptyList()))
        presenter.attach(view)
        presenter.restoreState(null)
        presenter.start()
        // Runs the work queued on the main looper so the first load has reached the view before
        // `shown` is read.
        ShadowLooper.idleMainLooper()
        events += shown
        // Adding two payments turns the render into an overview row counting 1 e-invoice plus 2
        // payments, giving "to sign 3".
        answer = OtpResult.Success(bunt(listOf(eInvoice("f1")), listOf(payment("1"), payment("2"))))
        // `shown` is read straight after this call without idling, so the test expects the view to
        // be updated by the time loadBunt returns.
        presenter.loadBunt(forceRefresh = true, refreshEFakturor = false)
        events += shown
        // An Error still carries data. The view gets an error item first, then the message, then a
        // section listing the single payment.
        answer = OtpResult.Error(IllegalStateException("offline"), bunt(emptyList(), listOf(payment("1"))))
        presenter.loadBunt(forceRefresh = true, refreshEFakturor = false)
        events += shown
        // Cleared before closing, so the next load finds no message to show.
        message = null
        // Closing the info message goes through the remove-messages use case, which shows up as
        // the recorded session call removePaymentsMessages.
        presenter.onInlineMessageClosed(InlineMessage(InlineMessage.Kind.INFO_MESSAGE))
        // A non-forced reload with the unchanged error reply now renders without the message item.
        presenter.loadBunt(forceRefresh = false, refreshEFakturor = false)
        events += shown
        assertEquals(
            listOf(
                "message, header f1 send 1 250",
                "message, to sign 3",
                "error, message, header payment send 1 250",
                "removePaymentsMessages",
                "error, header payment send 1 250",
            ),
            events
        )
    }
}
