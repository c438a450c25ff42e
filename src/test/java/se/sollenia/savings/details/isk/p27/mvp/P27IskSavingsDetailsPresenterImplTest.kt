/*
 * Drives P27IskSavingsDetailsPresenterImpl with a fake model whose account and transaction page
 * are MutableStateFlows that the test sets, and with a view that logs each call. The main looper
 * is idled after each step. It checks the account and details, the transaction rows, opening a
 * tapped transaction, and an empty page.
 */
package se.sollenia.savings.details.isk.p27.mvp

import android.os.Looper
import app.prefs.SavingsPrefs
import java.math.BigDecimal
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import se.sollenia.lib.domain.model.accounts.AccountTransaction
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.savings.IskSavingsAccount
import se.sollenia.model.mas.adapter.account.CustodyAccount
import se.sollenia.savings.details.isk.mvp.IskSavingsDetails
import se.sollenia.savings.details.isk.p27.adapter.P27TransactionItem
import transactions.TransactionPage

@RunWith(RobolectricTestRunner::class)
class P27IskSavingsDetailsPresenterImplTest {
    /**
     * The custody account's numbers are "111", while the account details given later use "222".
     * The logged "account 222" shows the shown number comes from the details.
     */
    private val custody = CustodyAccount(
        "111", "ISK", "C1", "enc", null, null, null, null, "111", BigDecimal.valueOf(250), "Holder", "h", true, true, null, null, null,
    )
    private fun booked(id: String) = AccountTransaction.Booked(
        AccountTransaction.Id(id), BigDecimal.ONE, null, null, "2024-01-02", null, BigDecimal.ZERO,
        AccountTransaction.Booked.Type("K", "Card"), null, null, null, "Fund purchase", null,
    )
    /**
     * Runs everything queued on the main looper so the presenter's reactions to flow changes reach
     * the view before the next step.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The ISK screen shows the loaded account with its details and its booked transactions, a load-more row while
     * more follow and the empty header when there are none; a tapped transaction opens by the account's Tink id.
     */
    @Test
    fun theIskScreenShowsTheAccountAndItsTransactionsAndOpensOne() {
        val account = MutableStateFlow<Result<IskSavingsAccount>>(Result.Loading(null))
        // The first page is already a success at start, with one booked transaction and a next
        // key. It yields that row followed by a load-more row.
        val page = MutableStateFlow<Result<TransactionPage>>(Result.Success(TransactionPage(1, "p2", false, listOf(booked("t1")))))
        val shown = mutableListOf<String>()
        val presenter = P27IskSavingsDetailsPresenterImpl(object : IskSavingsDetailsModel {
            override fun getAccountNumber() = "222"
            override fun getOngoingOrdersUrl(): String? = null
            // The router, load and refresh do nothing here, so the two flows are the presenter's
            // only source of data.
            override fun getRouter() = Unit
            override fun load() = Unit
            override fun refresh() = Unit
            override fun observeAccount() = account
            override fun observeTransactions() = page
        }, SavingsPrefs(RuntimeEnvironment.getApplication()))
        presenter.attach(object : IskSavingsDetailsView {
            override fun showAccount(account: IskSavingsAccount) { shown += "account ${account.accountNumber}" }
            // Rows are logged by class name, so the log records each row's kind and position.
            override fun showTransactions(transactions: List<P27TransactionItem>) { shown += transactions.joinToString { it.javaClass.simpleName } }
            override fun showLoadingIndicator() = Unit
            override fun setRefreshing(isRefreshing: Boolean) { shown += "refreshing $isRefreshing" }
            override fun showError(e: Exception) { shown += "error" }
            override fun showDetails(details: IskSavingsDetails) { shown += "details" }
            override fun openTransaction(accountNumber: String, transactionId: AccountTransaction.Id) { shown += "open $accountNumber ${transactionId.value}" }
        })
        presenter.restoreState(null)
        // "refreshing true" is logged on start, while the account is still loading.
        presenter.start()
        idle()
        // The details hold "tink-1", "isk-1" and "222"; the tap below opens with the first of
        // these.
        account.value = Result.Success(IskSavingsAccount(IskSavingsAccount.Details("tink-1", "isk-1", "222"), custody))
        idle()
        // The tap is logged as "open tink-1 t1", so the transaction opens with the account's Tink
        // id, not with 222.
        presenter.onTransactionSelected(booked("t1"))
        // An empty page with no next key and true in its third value yields only the Header row.
        page.value = Result.Success(TransactionPage(0, null, true, emptyList()))
        idle()

        // The page list comes before the account because the page flow already holds a success at
        // start. The account comes with its details, and refreshing is never turned off in this
        // run.
        assertEquals(listOf("refreshing true", "Transaction, LoadMore", "account 222", "details", "open tink-1 t1", "Header"), shown)
        presenter.stop()
    }
}
