package se.sollenia.accounts.payments.details.tosend.privat.mvp

import account.AccountInfo
import bunt.Bunt
import einvoice.list.EInvoiceListAdapter.ListItem
import events.AlertMessage
import io.reactivex.Completable
import io.reactivex.Single
import java.math.BigDecimal
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf
import messages.InlineMessageContent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import result.OtpResult
import se.sollenia.accounts.payments.paymentsroot.mvp.PaymentsResponse
import se.sollenia.accounts.payments.paymentsroot.mvp.PaymentsWrapper
import se.sollenia.accounts.payments.paymentsroot.mvp.PrivatePaymentsPresenter
import se.sollenia.accounts.payments.usecase.PaymentRecord
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.core.app.main.LockableActivity
import se.sollenia.core.app.payment.add.SignBuntRequiresStepUpException
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.payments.signing.SignPrivatePaymentsUseCase
import se.sollenia.lib.domain.payments.signing.SigningErrorHandler
import se.sollenia.model.mas.adapter.bunt.IkpBunt
import se.sollenia.model.mas.adapter.task.IkpTaskEInvoice
import se.sollenia.model.mas.adapter.task.SebBuntTask
import se.sollenia.model.mas.api.PCBW203
import sendlist.SendListAdapter

@RunWith(RobolectricTestRunner::class)
class PrivateSendListPresenterImplTest {
    private val context = RuntimeEnvironment.getApplication()
    private val events = mutableListOf<String>()
    /**
     * loadBunt returns this, and it is replaced before each later sign call to choose that
     * attempt's outcome.
     */
    private var signing: Single<*> = Single.just(IkpBunt())

    /**
     * Builds the task as an anonymous SebBuntTask subclass; only the account number differs
     * between payments.
     */
    private fun payment(account: String) = object : SebBuntTask() {}.apply {
        accountNumber = account
        amount = BigDecimal("100")
        currency = "SEK"
        title = "Hyra"
        description = ""
    }

    private val eInvoice = IkpTaskEInvoice().apply {
        // Its referenceId "f1" is what the e-invoice row shows as its invoiceId in the expected
        // output.
        masTable = PCBW203(null, "5000", "BG", null, null, BigDecimal("250"), null, "OK", "", "", referenceId = "f1")
        accountNumber = "5000"
        amount = BigDecimal("250")
        currency = "SEK"
        title = "Elbolaget"
        description = ""
    }

    private val model = object : PrivatePaymentsPresenter {
        override fun createPaymentsFlow(scope: CoroutineScope): Flow<OtpResult<PaymentsResponse>> =
            flowOf(OtpResult.Success(PaymentsResponse(null, null, PaymentsWrapper(listOf(eInvoice), listOf(payment("6000"), payment("5000")), false))))
        override fun loadBunt(callback: LockableActivity.ResultCallback): Single<*> = signing
        override suspend fun fetchPayments(allowCache: Boolean, mockEnabled: Boolean): Deferred<Unit> =
            CompletableDeferred(Unit).also { events += if (allowCache) "load" else "load anew" }
        // Three items summing to 450: one e-invoice of 250 plus two payments of 100.
        override suspend fun getBuntSummary() = AccountInfo(3, BigDecimal("450"))
        override suspend fun getAccounts(): List<PaymentRecord> = emptyList()
        override fun getAccountIds(): List<String> = emptyList()
        override fun clear() = Unit
        override fun cancelSigning() = Unit
        override suspend fun isSaasSigningEnabled() = false
        override fun loadPayments2(): Completable = TODO()
        override fun refreshTasks() = TODO()
        override fun sendSelected(): Completable = TODO()
        override suspend fun loadBunt(forceRefresh: Boolean, refreshEFakturor: Boolean): OtpResult<PaymentsResponse> = TODO()
        override fun completeSigning(bunt: Any): Single<Any> = TODO()
        override fun observeBuntCount(): Flow<*> = TODO()
        override suspend fun fetchPaymentsInfoMessage(): InlineMessageContent = TODO()
        override fun getTasksSingle(): Single<List<SebBuntTask>> = TODO()
        override fun getPaymentsEInvoices(): Single<List<IkpTaskEInvoice>> = TODO()
        override fun getPaymentsFlow(): Flow<*> = TODO()
        override fun getSelectedCount(): Int = TODO()
        override fun selectEInvoice(invoiceId: String) = TODO()
        override fun deselectEInvoice(invoiceId: String) = TODO()
        override fun selectAllEInvoices() = TODO()
        override fun getSelectedTaskIds(): Single<Set<String>> = TODO()
        override fun initialize() = Unit
        override fun getSigningStatusFlow(): StateFlow<Result<SignPrivatePaymentsUseCase.SigningUpdate>> = TODO()
        override suspend fun loadPayments() = TODO()
        override fun onStart() = TODO()
        override fun deleteTask(sebBuntTask: SebBuntTask): Completable = TODO()
        override fun clearFutureEvents() = TODO()
        override fun refreshPayments() = TODO()
        override fun removePayment(id: String) = TODO()
        override fun showTitle(title: String) = TODO()
    }

    private val view = object : PrivateSendListBaseView {
        override fun showSummaries(list: List<SendListAdapter.Section>) {
            // Each section is logged as its class's simple name followed by its rows: an e-invoice
            // row as its invoiceId, a payments header as its name, a payment row as its amount,
            // and any other row as "header".
            events += list.joinToString { section ->
                section.javaClass.simpleName + " " + section.items.joinToString(" ") { row ->
                    when (row) {
                        is ListItem.EInvoiceItem -> row.invoiceId.toString()
                        is ListItem.PaymentsHeaderItem -> row.name.toString()
                        is ListItem.PaymentItem -> row.amount.toString()
                        else -> "header"
                    }
                }
            }
        }
        // The expected "3 to sign 450" comes from getBuntSummary.
        override fun showAccount(accountInfo: AccountInfo) { events += "${accountInfo.count} to sign ${accountInfo.sum}" }
        override fun showSigningState(bunt: Bunt) { events += "signed" }
        // Records the action and target the presenter passes on from the step-up exception.
        override fun openLogin(action: String, target: String, loginType: SebPreferences.LoginType) { events += "login $action $target" }
        override fun showError(throwable: Throwable) { events += "error ${throwable.message}" }
        override fun hideEmpty() = Unit
        override fun hideProgress() = Unit
        override fun showAlert(alertMessage: AlertMessage) = Unit
        override fun showContent() = Unit
        override fun showEmpty() = Unit
        override fun showFailure(throwable: Throwable) = Unit
        override fun showMessage(message: String) = Unit
        override fun showRetry() = Unit
        override fun showSigningError(signingErrorResult: SigningErrorHandler.SigningErrorResult) = Unit
        override fun showSuccess() = Unit
    }

    @Test
    fun theEInvoicesThenEachAccountsPaymentsAreListedAndSignedOrTheLoginReopenedOrTheErrorShownAfterAReload() {
        val presenter = PrivateSendListPresenterImpl(context, SebPreferences(context), EngineeringPreferences(context), model)
        presenter.attach(view)
        presenter.restoreState(null)
        presenter.start()
        // The first attempt succeeds, so the view shows the signed state.
        presenter.sign(false)
        // A step-up exception is expected to reopen login with its two strings and then reload
        // without the cache.
        signing = Single.error<Bunt>(SignBuntRequiresStepUpException("BankID", "Legitimera dig igen"))
        presenter.sign(false)
        // Any other failure is expected to show its message and then reload without the cache.
        signing = Single.error<Bunt>(IllegalStateException("offline"))
        presenter.sign(false)
        // Runs queued main-thread work so every view call is recorded before the assertion.
        ShadowLooper.idleMainLooper()
        assertEquals(
            listOf(
                "Section header f1, Item 5000 100, Item 6000 100", "3 to sign 450", "load",
                "signed",
                "login BankID Legitimera dig igen", "load anew",
                "error offline", "load anew",
            ),
            events
        )
    }
}
