/*
 * Exercises the all-transactions presenter with a fake model and a fake view. The model returns
 * three booked transactions or throws a stored error. The view records each shown list as its
 * amounts joined by commas. One load is filtered by a leading OUT type plus the search term 250.
 * showItems then refilters the loaded rows by type, and a final failing load must reach
 * onLoadError.
 */
package se.sollenia.accounts.details.account.mvp.alltransactions

import android.os.Looper
import app.account.TransactionEntry
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import se.sollenia.accounts.details.account.adapter.TransactionsListItem
import se.sollenia.accounts.details.account.mvp.transactiondetails.TransactionDetailsModel
import se.sollenia.accounts.details.account.util.TransactionSearchUtil
import se.sollenia.model.mas.adapter.account.IkfUpcomingTransaction
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.model.mas.adapter.account.SebTransaction
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.task.MasRemovedEvent
import se.sollenia.model.mas2.Mas2Account
import se.sollenia.model.mas2.Mas2Transaction
import se.sollenia.model.mas2.api.CashAccount
import se.sollenia.model.mas2.api.TransactionDetailsRspData
import transactions.TransactionsResponse

@RunWith(RobolectricTestRunner::class)
class AllTransactionsPresenterImplTest {

    /**
     * Builds a booked transaction with the given amount, all on one date; the number also forms
     * the text t1, t2 or t3.
     */
    private fun booked(number: Long, amount: String) =
        Mas2Transaction(TransactionDetailsRspData(BigDecimal(amount), "booked", "2026-12-01", "t$number", number, null), "bban1")

    /**
     * An account's transactions list shows the rows that pass the screen's type and search terms, filters the loaded
     * rows anew when they change, and shows a failed load's error.
     */
    @Test
    fun theListShowsTheTransactionsThatPassTheFilters() {
        var failure: MasError? = null
        // Holds the showReserved flag the model was asked with; the last assert expects true.
        var readReserved: Boolean? = null
        val shown = mutableListOf<String>()
        val presenter = AllTransactionsPresenterImpl(object : TransactionDetailsModel {
            override suspend fun loadAccount(account: SebAccount, showReserved: Boolean): TransactionsResponse {
                readReserved = showReserved
                failure?.let { throw it }
                return TransactionsResponse(listOf(booked(1, "-250"), booked(2, "-900"), booked(3, "1200")), false)
            }
            override suspend fun loadTransactionDetails(transaction: SebTransaction): TransactionEntry = error("not asked")
            override suspend fun removeUpcomingTransaction(transaction: IkfUpcomingTransaction): MasRemovedEvent = error("not asked")
        }, RuntimeEnvironment.getApplication())
        presenter.attach(object : AllTransactionsPresenter {
            override fun loadMore() {}
            override fun refresh() {}
            override fun onLoadError(masError: MasError) { shown += "error ${masError.message}" }
            override fun onTransactionsLoaded(list: List<TransactionsListItem>) {
                // The cast to Transaction throws if a row of any other kind is shown.
                shown += list.joinToString { ((it as TransactionsListItem.Transaction).transaction.amount)!!.toPlainString() }
            }
        })
        val account = Mas2Account(CashAccount("a1"), "c1")
        // The term list comes from parsing 250, with OUT put first. Only the outgoing -250 passes,
        // since -900 lacks the term and 1200 is incoming.
        presenter.showAllTransactions(TransactionSearchUtil.parseSearchTerms("250").apply { add(0, TransactionSearchUtil.Type.OUT) }, account)
        shadowOf(Looper.getMainLooper()).idle()
        // Type IN alone keeps just the incoming 1200; the earlier term 250 no longer applies,
        // since this list holds only the type.
        presenter.showItems(arrayListOf(TransactionSearchUtil.Type.IN))
        // ALL with no term shows all three rows.
        presenter.showItems(arrayListOf(TransactionSearchUtil.Type.ALL))
        failure = MasError(message = "Tjänsten svarar inte")
        // The stored error makes this load throw, so its only new entry is the error message.
        presenter.showAllTransactions(arrayListOf<Any>(), account)
        shadowOf(Looper.getMainLooper()).idle()

        // Four entries in order: the filtered load, the IN refilter, the ALL refilter, then the
        // error.
        assertEquals(listOf("-250", "1200", "-250, -900, 1200", "error Tjänsten svarar inte"), shown)
        assertEquals(true, readReserved)
    }
}
