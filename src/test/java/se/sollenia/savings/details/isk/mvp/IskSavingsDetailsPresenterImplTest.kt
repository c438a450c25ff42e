/*
 * Drives IskSavingsDetailsPresenterImpl with a fake interactor and a fake view that both append
 * their calls to one shared log. Robolectric's main looper is idled after each action so that work
 * posted to the main thread runs. The steps run in order: restoreState(null), start, an account
 * emission, refresh, then a loadMore that fails. The final assertion pins the whole sequence.
 */
package se.sollenia.savings.details.isk.mvp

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
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.model.mas.adapter.account.CustodyAccount
import se.sollenia.model.mas.adapter.account.MergedSavingsAccount
import se.sollenia.savings.details.adapter.TransactionItem
import transactions.TransactionsResponse

@RunWith(RobolectricTestRunner::class)
class IskSavingsDetailsPresenterImplTest {
    /**
     * The number fills two positions of the custody account. The merged account shown later
     * reports the first account's number, 111.
     */
    private fun custody(number: String) = CustodyAccount(
        null, "ISK", number, "enc", null, null, null, null, number, BigDecimal.valueOf(250), "Holder", "h", true, true, null, null, null,
    )

    /**
     * The old ISK screen shows the account with its details once loaded and the deposit account's transactions with a
     * load-more row while more follow; a refresh reads the savings accounts anew and the history from its start; a
     * failed page ends the refreshing and shows the error.
     */
    @Test
    fun theOldIskScreenShowsTheAccountAndPagesItsTransactions() {
        val account = MutableStateFlow<Result<MergedSavingsAccount>>(Result.Loading(null))
        val shown = mutableListOf<String>()
        // When set, the next refreshAccount throws, which is how the failing page is produced.
        var failNext = false
        val presenter = IskSavingsDetailsPresenterImpl(object : IskInteractor {
            override fun getAccountNumber() = "111"
            // Logs each read with its force flag. The response carries no transactions and reports
            // more to come only when force is false, so a forced read ends paging with ALL_LOADED.
            override suspend fun refreshAccount(showLoader: Boolean, force: Boolean): TransactionsResponse {
                shown += "read force=$force"
                if (failNext) throw IllegalStateException("down")
                return TransactionsResponse(emptyList(), !force)
            }
            override fun getAccountFlow() = account
            override fun reset() { shown += "reset" }
            // Settings always throw, and the expected log holds neither a settings call nor this
            // message.
            override suspend fun fetchSettings() = throw IllegalStateException("no material")
        }, SavingsPrefs(RuntimeEnvironment.getApplication()))
        presenter.attach(object : IskView {
            override fun showLoading() = Unit
            override fun showError(exception: Exception) { shown += "error ${exception.message}" }
            override fun showAccount(account: MergedSavingsAccount) { shown += "account ${account.accountNumber}" }
            override fun showPerformance(performance: IskSavingsDetails) { shown += "details" }
            override fun showTransactions(transactionItems: List<TransactionItem>) {
                // Each list is logged by its load-more state names, with other rows logged as
                // "Transaction". The responses are empty, so only the load-more row appears.
                shown += transactionItems.joinToString { (it as? TransactionItem.LoadMore)?.state?.name ?: "Transaction" }
            }
            override fun showSettings(materialsCollection: materials.MaterialsCollection) { shown += "settings" }
            override fun setRefreshing(refreshing: Boolean) { shown += "refreshing $refreshing" }
        })
        // restoreState(null) runs before start, as on a first launch with no saved state.
        presenter.restoreState(null)
        presenter.start()
        shadowOf(Looper.getMainLooper()).idle()
        // The account arrives after the first page, so its account and details entries follow
        // "LOADED_WITH_MORE" in the log.
        account.value = Result.Success(MergedSavingsAccount(custody("111"), custody("222")))
        shadowOf(Looper.getMainLooper()).idle()
        // Refresh logs reset before a forced read, so the history is read again from its start.
        presenter.refresh()
        shadowOf(Looper.getMainLooper()).idle()
        failNext = true
        // loadMore reads without force. The thrown error turns refreshing off and is then shown as
        // "error down".
        presenter.loadMore()
        shadowOf(Looper.getMainLooper()).idle()

        // Refreshing is turned on once at start and turned off only after the failed page; the
        // successful reads in between never report it.
        assertEquals(listOf(
            "refreshing true", "read force=false", "LOADED_WITH_MORE",
            "account 111", "details",
            "reset", "read force=true", "ALL_LOADED",
            "read force=false", "refreshing false", "error down",
        ), shown)
        presenter.stop()
    }
}
