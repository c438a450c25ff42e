/*
 * Runs the upcoming-transactions presenter against a fake data source and a recording view, then
 * checks the full sequence of view calls. The event flow emits Loading and then the current
 * `upcoming` list; the delete flow emits Loading and then `removal`. Both read those fields when
 * the flow is built, so reassigning them between deletes changes what the next flow delivers.
 */
package se.sollenia.accounts.upcomingtransactions.mvp

import android.os.Parcel
import app.account.AccountCollection
import java.math.BigDecimal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import result.OtpResult
import se.sollenia.accounts.upcomingtransactions.adapter.UpcomingItemFactory
import se.sollenia.accounts.upcomingtransactions.adapter.UpcomingTransactionsAdapter
import se.sollenia.model.mas.adapter.account.IkfUpcomingTransaction
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.task.MasRemovedEvent

@RunWith(RobolectricTestRunner::class)
class UpcomingTransactionsPresenterImplTest {
    private val events = mutableListOf<String>()
    private val rent = transaction("rent")
    private val gym = transaction("gym")
    private var upcoming: List<IkfUpcomingTransaction> = listOf(rent, gym)
    private var removal: OtpResult<MasRemovedEvent> = OtpResult.Success(MasRemovedEvent(null, null))

    private val presenter = UpcomingTransactionsPresenterImpl(object : UpcomingTransactionsDataSource {
        override fun buildEventFlow(loadingDispatcher: CoroutineScope) = flowOf(OtpResult.Loading(), OtpResult.Success(upcoming))
        override fun buildTransactionFlow(transaction: IkfUpcomingTransaction) = flowOf(OtpResult.Loading(), removal)
    })

    private val view = object : UpcomingTransactionsView {
        override fun setLoading(loading: Boolean) { events += "loading $loading" }
        // A section renders as account number, summed amount and transaction ids, for example
        // "5000 -150 [rent, gym]" for amounts of -100 and -50.
        override fun showTransactions(items: List<UpcomingTransactionsAdapter.Item>) {
            events += items.joinToString { item ->
                if (item is UpcomingTransactionsAdapter.Item.Section) "${item.account.accountNumber} ${item.sum} ${item.upcomingTransactions.map { it.upcomingTransaction.transactionId }}" else "empty"
            }
        }
        override fun showRemovedEvent(event: MasRemovedEvent) { events += "removed" }
        override fun showError(masError: MasError?) { events += "error" }
    }

    /**
     * rent is -100 and any other id -50, both on account 5000, so they group under the one account
     * set up in the test.
     */
    private fun transaction(id: String) = IkfUpcomingTransaction().apply {
        transactionId = id
        account_Number = "5000"
        amountVal = BigDecimal(if (id == "rent") "-100" else "-50")
    }

    @Test
    fun theAccountsUpcomingTransactionsAreListedAndADeletedOneLeavesTheListOrTheBanksErrorIsShown() {
        // Static state on the factory: the account numbered 5000 that the sections are built for,
        // set before start so the first list already finds it.
        UpcomingItemFactory.accounts = AccountCollection().apply {
            totalSekAccounts = listOf(object : SebAccount() {
                override val accountId = "lön"
                override val accountNumber = "5000"
                override val balance: BigDecimal = BigDecimal.TEN
                override fun describeContents() = 0
                override fun writeToParcel(dest: Parcel, flags: Int) = Unit
            })
        }
        presenter.attach(view)
        presenter.restoreState(null)
        presenter.start()
        ShadowLooper.idleMainLooper()
        upcoming = listOf(gym)
        // A successful delete shows loading on and off and the removed event, then reloads the
        // list, now only gym at -50.
        presenter.deleteUpcomingTransaction(rent)
        ShadowLooper.idleMainLooper()
        upcoming = emptyList()
        // A failed delete shows loading and the error; the expected sequence has no loading-off
        // call and no reload after it.
        removal = OtpResult.Error(MasError())
        presenter.deleteUpcomingTransaction(gym)
        ShadowLooper.idleMainLooper()
        assertEquals(
            listOf("5000 -150 [rent, gym]", "loading true", "loading false", "removed", "5000 -50 [gym]", "loading true", "error"),
            events
        )
    }
}
