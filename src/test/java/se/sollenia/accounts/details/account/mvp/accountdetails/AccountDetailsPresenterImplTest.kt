/*
 * Runs the account details presenter against a fake model and a fake view under Robolectric, to
 * check that a second start reads the account overview again. The fake model either throws its
 * stored failure or swaps the current account for a renamed one. The view records progress, hide
 * and the shown account's display name in order. Idling the main looper after each start lets the
 * presenter's suspended work finish before the next step.
 */
package se.sollenia.accounts.details.account.mvp.accountdetails

import android.os.Looper
import android.os.Parcel
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import se.sollenia.accounts.details.account.adapter.AccountDetailsAdapter
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.model.mas.adapter.account.SebTransaction
import se.sollenia.model.mas.adapter.model.MasError

@RunWith(RobolectricTestRunner::class)
class AccountDetailsPresenterImplTest {

    /**
     * A minimal account in which only the title varies; parcelling writes nothing.
     */
    private fun account(name: String) = object : SebAccount() {
        override val accountId = "1"
        override val accountNumber = "50001234567"
        override val balance: BigDecimal = BigDecimal.TEN
        override val title = name
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {}
    }

    /**
     * Each start of the account details reads the accounts anew behind the progress and shows the account as read
     * (a rename's new name); a failed read shows the account as last read.
     */
    @Test
    fun eachStartShowsTheAccountAsReadAnew() {
        // The first start fails with this error; clearing it lets the second read succeed.
        var failure: MasError? = MasError(message = "offline")
        var current = account("Lönekonto")
        val shown = mutableListOf<String>()
        val context = RuntimeEnvironment.getApplication()
        val presenter = AccountDetailsPresenterImpl(object : AccountDetailsModel {
            override suspend fun fetchUpcomingTransactions(account: SebAccount, includePending: Boolean): List<SebTransaction> = error("not asked")
            override suspend fun fetchTransactions(account: SebAccount, includePending: Boolean, onlyCards: Boolean): List<SebTransaction> = error("not asked")
            override suspend fun getAccountOverview() {
                // Only a successful read replaces current, so after the failure getAccount still
                // returns the first account.
                failure?.let { throw it }
                current = account("Buffert")
            }
            override fun getAccount(): SebAccount = current
        }, SebPreferences(context), context)
        presenter.attach(object : AccountDetailsView {
            override fun showFilters(arrayList: java.util.ArrayList<*>) {}
            override fun hideProgress() { shown += "done" }
            override fun showTransactions(list: List<AccountDetailsAdapter.Item>) {}
            override fun showProgress() { shown += "progress" }
            override fun showUpcomingItems(list: List<AccountDetailsAdapter.Item>) {}
            override fun showAccount(sebAccount: SebAccount) { shown += sebAccount.getDisplayName() }
        })
        // restoreState(null) runs before the first start, with no saved state.
        presenter.restoreState(null)
        presenter.start()
        shadowOf(Looper.getMainLooper()).idle()
        // stop comes between the two starts, so the second start begins from a stopped presenter.
        presenter.stop()
        failure = null
        presenter.start()
        shadowOf(Looper.getMainLooper()).idle()

        // The expected order shows the account after the progress hides: the old name after the
        // failed read and the new name after the successful one.
        assertEquals(listOf("progress", "done", "Lönekonto", "progress", "done", "Buffert"), shown)
        presenter.stop()
    }
}
