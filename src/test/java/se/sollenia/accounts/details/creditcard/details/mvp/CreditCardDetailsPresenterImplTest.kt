/*
 * Runs CreditCardDetailsPresenterImpl through one load and two failing reloads. It uses an
 * interactor whose loadAccountDetails either throws the current failure or returns four unbilled
 * rows, and a view that logs each call as a line of text. After attach, restoreState(null), start
 * and bindAccount, the main looper is idled so the presenter's work runs.
 * CreditCardDetailsListener's clear then starts each reload, again followed by idling. The log
 * shows a pending list before every result and the full list after the first load. A messages item
 * is added after a network failure, and only showLoading follows an invalid session.
 */
package se.sollenia.accounts.details.creditcard.details.mvp

import android.os.Looper
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import se.sollenia.accounts.details.creditcard.common.CreditCardTransactionsItem
import se.sollenia.accounts.details.creditcard.details.adapter.CreditCardDetailsAdapter.Item
import se.sollenia.accounts.repository.AccountsRepository
import se.sollenia.core.app.util.CardAccount
import se.sollenia.model.mas.adapter.account.MasCreditCardAccount
import se.sollenia.model.mas.adapter.account.MasCreditCardTransactionType
import se.sollenia.model.mas.adapter.account.MasUnbilledTransaction
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.model.MasErrorCode
import se.sollenia.model.mas.api.PCBW3211

@RunWith(RobolectricTestRunner::class)
class CreditCardDetailsPresenterImplTest {

    /**
     * Both amount fields get the same value; reserved and presentationCode are only set on the
     * fourth row.
     */
    private fun row(id: Long, amount: String, type: MasCreditCardTransactionType, reserved: Boolean = false, code: String? = null) =
        MasUnbilledTransaction().apply {
            rowId = id
            this.amount = BigDecimal(amount)
            amount2 = BigDecimal(amount)
            trxType = type
            isReserved = reserved
            presentationCode = code
            cardNumberValue = ""
        }

    /**
     * Reduces each Item to a short string so a whole screen compares as one line.
     * TransactionsSection expands into its section headers (type and amount) and its transactions
     * (amount); other items give their class name.
     */
    private fun describe(item: Item): String = when (item) {
        is Item.SummationWithLatestInvoice -> "card ${item.totalDebt}"
        is Item.InlineMessagesSection -> "messages ${item.infoItems.size}"
        is Item.PrimaryActions -> "actions ${item.primaryActions.size}"
        is Item.UpcomingTransactions -> "upcoming ${item.transactionCount} ${item.total}"
        is Item.TransactionsSection -> item.content.joinToString(prefix = "transactions ") {
            when (it) {
                is CreditCardTransactionsItem.SectionHeader -> "${it.type} ${it.amount}"
                is CreditCardTransactionsItem.Transaction -> "row ${it.transaction.amount}"
                else -> it.javaClass.simpleName
            }
        }
        else -> item.javaClass.simpleName
    }

    /**
     * The card details list the card, its actions, the upcoming reservations and the payments and
     * shared purchases under their sums; a failed reload keeps the rows beneath a retry message, a
     * lapsed session shows the loading view.
     */
    @Test
    fun theCardsTransactionsAreSectionedUnderTheirSums() {
        // Read on every load: null returns the rows, otherwise it is thrown, so setting it before
        // each clear picks that reload's outcome.
        var failure: Exception? = null
        val shown = mutableListOf<String>()
        val presenter = CreditCardDetailsPresenterImpl(object : CreditCardDetailsInteractor {
            // forceRefresh and includePending are not used here, so every successful load returns
            // the same four rows.
            override suspend fun loadAccountDetails(account: MasCreditCardAccount, forceRefresh: Boolean, includePending: Boolean) =
                failure?.let { throw it } ?: AccountsRepository.FetchResult(listOf(
                    row(1, "100", MasCreditCardTransactionType.payment),
                    row(2, "50", MasCreditCardTransactionType.payment),
                    row(3, "30", MasCreditCardTransactionType.other),
                    row(4, "20", MasCreditCardTransactionType.other, reserved = true, code = "01"),
                ))
        }, RuntimeEnvironment.getApplication())
        presenter.attach(object : CreditCardDetailsView {
            override fun hideLoading() { shown += "retry" }
            override fun showCards(items: List<Item>) { shown += "error: " + items.joinToString(" | ", transform = ::describe) }
            override fun showLoading() { shown += "loading view" }
            override fun showPendingItems(items: List<Item>) { shown += "pending: " + items.joinToString(" | ", transform = ::describe) }
            override fun showTransactions(items: List<Item>) { shown += "content: " + items.joinToString(" | ", transform = ::describe) }
        })
        // Lifecycle order as the screen drives it: no saved state, start, then the account to
        // show.
        presenter.restoreState(null)
        presenter.start()
        val account = MasCreditCardAccount(PCBW3211("S", "Eurocard Gold", "", "Eurocard Gold", "10000", BigDecimal("2500"), 7L, "1234", "Anna", "Anna kort", 0L), arrayListOf())
        presenter.bindAccount(CardAccount(account), account)
        // Idling the main looper runs the presenter's posted work, so the first pending and
        // content entries are logged before any reload begins.
        shadowOf(Looper.getMainLooper()).idle()
        // Its clear() starts a reload on the presenter, which is how both failures are reached.
        val retry = CreditCardDetailsListener(presenter)
        // After networkUnavailable the expected log keeps every row and adds one messages item
        // between the card and the actions.
        failure = MasError(code = MasErrorCode.networkUnavailable)
        retry.clear()
        shadowOf(Looper.getMainLooper()).idle()
        // After invalidSession the expected log has the pending list and then only the loading
        // view, with no rows.
        failure = MasError(code = MasErrorCode.invalidSession)
        retry.clear()
        shadowOf(Looper.getMainLooper()).idle()

        val debt = "\u22122\u00a0500,00" // sv-SE: a minus sign and a no-break space
        // Each section header comes before its rows, carrying the sum of those rows.
        val rows = "transactions HeaderItem, INCOMING 150, row 100, row 50, OTHER 30, row 30"
        // The first pending list holds only the card and actions because no rows are loaded yet.
        // Each reload then re-sends the previous rows as pending before its own result.
        assertEquals(listOf(
            "pending: card $debt | actions 1",
            "content: card $debt | actions 1 | upcoming 1 20,00 | $rows",
            "retry",
            "pending: card $debt | actions 1 | upcoming 1 20,00 | $rows",
            "error: card $debt | messages 1 | actions 1 | upcoming 1 20,00 | $rows",
            "retry",
            "pending: card $debt | actions 1 | upcoming 1 20,00 | $rows",
            "loading view",
        ), shown)
        presenter.stop()
    }
}
