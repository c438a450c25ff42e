/*
 * Runs TransactionDetailsPresenterImpl's removeTransaction twice. It uses a hand-made model and a
 * view that logs its calls in order: the first removal succeeds and the second has the model throw
 * a MasError. The model reads the failure variable at each call, so setting it between the two
 * removals switches the second one to the error path without building a new presenter. The logged
 * list shows the progress dialog opening before each result and closing after it. It also shows
 * the error arriving at showError instead of escaping from removeTransaction.
 */
package se.sollenia.accounts.details.account.mvp.transactiondetails

import app.account.TransactionEntry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import se.sollenia.model.mas.adapter.account.IkfUpcomingTransaction
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.model.mas.adapter.account.SebTransaction
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.task.MasRemovedEvent
import transactions.TransactionsResponse

@RunWith(RobolectricTestRunner::class)
class TransactionDetailsPresenterImplTest {

    /** The screen's delete removes the upcoming transaction behind the progress dialog and shows the answer, or the backend's error. */
    @Test
    fun deleteShowsTheRemovedEventOrTheError() {
        // Ordered log of the view calls under test; the other view overrides log nothing, so calls
        // to them leave the assertion untouched.
        val shown = mutableListOf<String>()
        // Checked inside removeUpcomingTransaction on every call: null returns the removed event,
        // a value is thrown in its place.
        var failure: MasError? = null
        val presenter = TransactionDetailsPresenterImpl(object : TransactionDetailsModel {
            // Both load methods throw if called, so a stray load during removal would surface as
            // an exception or as an extra error entry in the log.
            override suspend fun loadAccount(account: SebAccount, showReserved: Boolean): TransactionsResponse = error("not asked")
            override suspend fun loadTransactionDetails(transaction: SebTransaction): TransactionEntry = error("not asked")
            override suspend fun removeUpcomingTransaction(transaction: IkfUpcomingTransaction): MasRemovedEvent =
                failure?.let { throw it } ?: MasRemovedEvent("Borttagen", "Betalningen är borttagen")
        })
        presenter.attach(object : TransactionDetailsView {
            override fun showProgress() {}
            override fun showTransactionDetails(transactionEntry: TransactionEntry) {}
            override fun hideProgress() {}
            override fun showEmptyState() {}
            override fun showRemovedEvent(masRemovedEvent: MasRemovedEvent) { shown += "removed ${masRemovedEvent.title}" }
            override fun showError(masError: MasError) { shown += "error ${masError.message}" }
            override fun showAccount(transactionsResponse: TransactionsResponse) {}
            override fun showNoTransactions() {}
            override fun showRetry() {}
            override fun showProgressDialog() { shown += "dialog" }
            override fun hideProgressDialog() { shown += "dialog hidden" }
        })

        // The assertion follows with no looper idling, so the expected log holds only if each
        // removal has finished showing its result before the next line runs.
        presenter.removeTransaction(IkfUpcomingTransaction())
        failure = MasError(message = "Tekniskt fel")
        presenter.removeTransaction(IkfUpcomingTransaction())

        // Each removal adds three entries (dialog, result, dialog hidden); the second result is
        // the MasError's message passed through showError.
        assertEquals(listOf("dialog", "removed Borttagen", "dialog hidden", "dialog", "error Tekniskt fel", "dialog hidden"), shown)
    }
}
