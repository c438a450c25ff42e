/*
 * Loads a credit card account's transactions and turns them, with the selected account's balances,
 * into the item list the details view shows. bindAccount stores the account and starts
 * fetchCreditCardTransactions, which runs a coroutine in the presenter's started scope and moves
 * through Loading, then Content or Failed. Each state rebuilds the whole list with buildItems. The
 * last successful response stays in transactions, so later loading or error lists are built from
 * it. The listener given to the item factory calls back into this presenter to hide loading and
 * refetch.
 */
package se.sollenia.accounts.details.creditcard.details.mvp

import android.content.Context
import app.util.Formats
import kotlinx.coroutines.launch
import java.math.BigDecimal
import app.presenter.MvpPresenter
import app.presenter.PresenterScopes
import se.sollenia.accounts.details.creditcard.common.CreditCardTransactionsItem
import se.sollenia.accounts.details.creditcard.common.CreditCardTransactionsItem.EmptyItem
import se.sollenia.accounts.details.creditcard.common.CreditCardTransactionsItem.HeaderItem
import se.sollenia.accounts.details.creditcard.common.CreditCardTransactionsItem.SectionHeader
import se.sollenia.accounts.details.creditcard.common.CreditCardTransactionsItem.Transaction
import se.sollenia.accounts.details.creditcard.details.adapter.CreditCardDetailsAdapter
import se.sollenia.accounts.details.creditcard.details.adapter.CreditCardDetailsAdapter.Item.PrimaryActions
import se.sollenia.accounts.details.creditcard.details.adapter.CreditCardDetailsAdapter.Item.Summation
import se.sollenia.accounts.details.creditcard.details.adapter.CreditCardDetailsAdapter.Item.SummationWithLatestInvoice
import se.sollenia.accounts.details.creditcard.details.adapter.CreditCardDetailsAdapter.Item.InlineMessagesSection
import se.sollenia.accounts.details.creditcard.details.adapter.CreditCardDetailsAdapter.Item.TransactionsSection
import se.sollenia.accounts.details.creditcard.details.adapter.CreditCardDetailsAdapter.Item.UpcomingTransactions
import se.sollenia.accounts.details.creditcard.details.adapter.CreditCardDetailsAdapterItemFactory
import se.sollenia.common.ui.adapters.PrimaryActionsAdapter
import se.sollenia.common.ui.inlinemessage.InlineMessage
import se.sollenia.core.app.util.isUpcoming
import se.sollenia.core.app.util.CardAccount
import se.sollenia.model.mas.adapter.account.MasBilledTransaction
import se.sollenia.model.mas.adapter.account.MasCreditCardAccount
import se.sollenia.model.mas.adapter.account.MasCreditCardTransaction
import se.sollenia.model.mas.adapter.account.MasCreditCardTransactionType
import se.sollenia.model.mas.adapter.account.MasUnbilledTransaction
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.model.MasErrorCode
import se.sollenia.ungdom.R

class CreditCardDetailsPresenterImpl (model: CreditCardDetailsInteractor, private val context: Context) : CreditCardDetailsPresenter,
        MvpPresenter<CreditCardDetailsView, CreditCardDetailsInteractor>(model) {

    /**
     * Screen states handled by showState; Failed carries the exception so buildItems can pick the
     * error message.
     */
    private sealed class State {

        object Loading : State()

        data class Failed(val error: Exception) : State()

        object Content : State()
    }
    /**
     * Both account fields are lateinit and set only in bindAccount, so fetching or building items
     * before binding throws.
     */
    private lateinit var selectedAccount: CardAccount
    private lateinit var cardAccount: SebAccount
    /**
     * Passed to the interactor as its forceRefresh flag and into TransactionsSection; bindAccount
     * resets it to false.
     */
    private var forceRefresh = false

    /**
     * Created on first use; the listener it receives holds this presenter and calls its view and
     * fetch method when a message is cleared.
     */
    private val itemFactory by lazy {
        CreditCardDetailsAdapterItemFactory(context, CreditCardDetailsListener(this))
    }
    /**
     * Null until the first successful load and not cleared on failure, so loading and error lists
     * keep the previous transactions.
     */
    private var transactions : List<MasCreditCardTransaction>? = null

    override fun bindAccount(selectedAccount: CardAccount, sebAccount: MasCreditCardAccount) {
        this.selectedAccount = selectedAccount
        cardAccount = sebAccount
        forceRefresh = false
        fetchCreditCardTransactions()
    }

    /**
     * Internal so CreditCardDetailsListener can trigger a reload.
     */
    internal fun fetchCreditCardTransactions(){
        PresenterScopes.getStartedScope(this@CreditCardDetailsPresenterImpl).launch {
            showState(State.Loading)
            try {
                // cardAccount is typed as SebAccount and is cast back to the MasCreditCardAccount
                // given to bindAccount; the last argument asks for the extended data fetch.
                val response = model.loadAccountDetails(cardAccount as MasCreditCardAccount, forceRefresh, true)
                transactions = response.transactions
                showState(State.Content)
            } catch (e: Exception){
                showState(State.Failed(e))
            }
        }
    }

    /**
     * Each state hands its list to a different view method: showTransactions, showPendingItems or
     * showCards.
     */
    private fun showState(state: State){
        when (state){
            is State.Content -> {
                view.showTransactions(buildItems())
            }
            is State.Loading -> {
                view.showPendingItems(buildItems(isLoading = true))
            }
            is State.Failed -> {
                val error = state.error
                // Login-needed or invalid-session errors show the view's loading state instead of
                // a list; any other error, such as networkUnavailable, rebuilds the list with an
                // inline error.
                if (error is MasError && (error.errorCode == MasErrorCode.loginNeeded || error.errorCode == MasErrorCode.invalidSession)) {
                    view.showLoading()
                } else {
                    view.showCards(buildItems(error))
                }
            }
        }.let{ }
    }

    /**
     * Builds the full adapter list from the stored transactions and selectedAccount. A non-null
     * exception adds an error section, and exception or isLoading decide whether the transaction
     * section is included.
     */
    private fun buildItems(exception: Exception? = null, isLoading: Boolean = false): List<CreditCardDetailsAdapter.Item> {
        val factory = itemFactory
        val messagesItem = run {
            val messages = mutableListOf<InlineMessage>()
            if (exception != null) {
                // A networkUnavailable MasError gets the network error title; any other exception
                // gets the unknown error title.
                val inlineMessage = if (exception is MasError && exception.errorCode == MasErrorCode.networkUnavailable) {
                    factory.createTemporaryError(R.string.error_network_error_title)
                } else {
                    factory.createTemporaryError(R.string.error_unknown_error_title)
                }
                messages += inlineMessage
            }
            if (messages.isNotEmpty()) {
                InlineMessagesSection(messages)
            }else{
                null
            }
        }

        val actionsItem = run {
            val primaryActions = mutableListOf<PrimaryActionsAdapter.Item.PrimaryAction>()
            // The manage-cards action is always added, so this section is always present.
            primaryActions += PrimaryActionsAdapter.Item.PrimaryAction(
                    R.string.primary_action_manage_cards_title,
                    R.drawable.ic_primary_action_manage_card,
                    PrimaryActionsAdapter.Item.PrimaryAction.Type.MANAGE_CARDS,
                    null)
            if (primaryActions.isEmpty()) null else PrimaryActions(primaryActions)
        }
        var upcomingItem: UpcomingTransactions? = null
        val items =
                transactions
        val unbilledTransactions = ArrayList<MasUnbilledTransaction>()
        val billedTransactions = ArrayList<MasUnbilledTransaction>()
        val paymentTransactions = ArrayList<MasUnbilledTransaction>()
        // Other transactions grouped by place; those without a place go under "joint"
        val otherTransactions =
                LinkedHashMap<String, ArrayList<MasUnbilledTransaction>>()
        if (items != null) {
            // Only MasUnbilledTransaction entries that are not upcoming are sorted here; upcoming
            // ones are handled further down. The checks run in order, so a reserved payment goes
            // to the reserved list, not the payment list.
            for (item in items
                    .filterIsInstance<MasUnbilledTransaction>()
                    .filterNot(MasUnbilledTransaction::isUpcoming)) {
                if (item.isReserved) {
                    unbilledTransactions += item
                } else if (item.trxType == MasCreditCardTransactionType.payment) {
                    paymentTransactions += item
                } else if (item.trxType == MasCreditCardTransactionType.other) {
                    // Other-type items are keyed by place in insertion order; an empty place goes
                    // under "joint", so two items with empty places share one "joint" list.
                    if (item.place.isNotEmpty()) {
                        if (otherTransactions.containsKey(item.place)) {
                            otherTransactions[item.place]?.add(item)
                        } else {
                            otherTransactions[item.place] = arrayListOf(item)
                        }
                    } else if (otherTransactions.containsKey("joint")) {
                        otherTransactions["joint"]?.add(item)
                    } else {
                        otherTransactions["joint"] = arrayListOf(item)
                    }
                } else {
                    billedTransactions += item
                }
            }
        }
        val transactionItems =
                ArrayList<CreditCardTransactionsItem>()
        // The reserved transactions, then the booked purchases, each under its heading (as CreditCardTransactionsItem's example shows).
        for ((type, list) in listOf(SectionHeader.Type.RESERVED to unbilledTransactions, SectionHeader.Type.UNBILLED to billedTransactions)) {
            if (list.isEmpty()) continue
            // Each header carries the sum of amount2 over its list, e.g. reserved items of 100 and
            // 50.25 give a RESERVED header of 150.25; an empty list adds no header.
            transactionItems += SectionHeader(type, list.fold(BigDecimal.ZERO) { sum, item -> sum + item.amount2 })
            list.mapTo(transactionItems) { Transaction(it, it.tinkTransaction?.category?.code, true) }
        }
        // Payments get an INCOMING section summed from amount rather than amount2.
        if (paymentTransactions.isNotEmpty()) {
            var paymentsAmount = BigDecimal.valueOf(0)
            for (item in paymentTransactions) {
                paymentsAmount = paymentsAmount.add(item.amount)
            }
            transactionItems += SectionHeader(SectionHeader.Type.INCOMING, paymentsAmount)

            for (item in paymentTransactions) {
                val location = item.tinkTransaction?.category?.code
                transactionItems += Transaction(item, location, true)
            }
        }
        // Of the place groups, only the "joint" one becomes a section here, under an OTHER header
        // summing amount.
        if (otherTransactions.isNotEmpty()) {
            val jointTransactions = otherTransactions["joint"]
            if (jointTransactions != null) {
                var reservationsAmount = BigDecimal.valueOf(0)
                for (transaction in jointTransactions) {
                    reservationsAmount = reservationsAmount.add(transaction.amount)
                }
                transactionItems += SectionHeader(SectionHeader.Type.OTHER, reservationsAmount)
                for (transaction in jointTransactions) {
                    val location =
                            transaction.tinkTransaction?.category?.code
                    transactionItems += Transaction(transaction, location, true)
                }
            }
        }
        // An empty list gets only EmptyItem; otherwise a HeaderItem goes first, before
        // markSectionEnds runs over the finished list.
        if (transactionItems.isEmpty()) {
            transactionItems += EmptyItem
        } else {
            transactionItems.add(0, HeaderItem(true))
        }
        CreditCardDetailsAdapterItemFactory.markSectionEnds(transactionItems)
        val transactionsItem = TransactionsSection(transactionItems, forceRefresh)
        val account = selectedAccount
        val tempbalance =
                Formats.getInstance().currencyFormatting(account.balance)
        val availableBalance = account.availableBalance
        val tempavailableBalance = if (availableBalance == null) {
            null
        } else{
            // The available balance arrives as a string: whitespace is stripped and a comma
            // becomes a decimal point, so "1 234,50" becomes "1234.50" before parsing. A string
            // BigDecimal cannot parse is passed on as null.
            val amount = availableBalance.filterNot(Char::isWhitespace).replace(",", ".")
            Formats.getInstance().currencyFormatting(
                    try {
                        BigDecimal(amount)
                    } catch (e: NumberFormatException) {
                        null
                    }
            )
        }
        val balanceItem = Summation(tempbalance, tempavailableBalance, account)
        // The latest invoice's due date and total, from its records (the billed transactions).
        val latestInvoice = items?.filterIsInstance<MasBilledTransaction>()?.firstOrNull()?.pcbw3243
        // Only balanceItem's total debt and available-to-spend are reused here; balanceItem itself
        // is not added to the list.
        val cardInfoItem = SummationWithLatestInvoice(balanceItem.totalDebt, balanceItem.availableToSpend, account,
                latestInvoice?.dueDate, latestInvoice?.let { Formats.getInstance().currencyFormatting(it.totalAdviceAmt) })

        //upcoming
        val upcomingTransactionsRaw =
                items?.filterIsInstance<MasUnbilledTransaction>()
                        ?.filter(MasUnbilledTransaction::isUpcoming)
                        .orEmpty()
        // Upcoming unbilled transactions become one item with their count and sum; a sum of
        // exactly zero shows no amount, so +200 and -200 give count 2 with a null amount.
        var upcomingAmountSum = BigDecimal.valueOf(0)
        if (upcomingTransactionsRaw.isNotEmpty()) {
            for (item in upcomingTransactionsRaw) {
                upcomingAmountSum = upcomingAmountSum.add(item.amount)
            }
            upcomingItem =
                    UpcomingTransactions(
                            upcomingTransactionsRaw.size,
                            if (upcomingAmountSum.signum() == 0) null else Formats.getInstance().currencyFormatting(upcomingAmountSum),
                            upcomingTransactionsRaw
                    )
        }

        // List order: card info, error messages, actions, upcoming transactions, then the
        // transaction section.
        val tempItems = ArrayList<CreditCardDetailsAdapter.Item>()
        tempItems.add(cardInfoItem)
        if (messagesItem != null) {
            tempItems.add(messagesItem)
        }
        if (actionsItem != null) {
            tempItems.add(actionsItem)
        }
        if (upcomingTransactionsRaw.isNotEmpty() && upcomingItem != null) {
            tempItems.add(upcomingItem!!)
        }
        // A content build always adds the transaction section; while loading or after an error it
        // is added only if stored transactions exist and are non-empty, so a failed first load
        // shows none.
        val showTransactionsList = if (isLoading || exception != null) transactions?.isNotEmpty() ?: false else true
        if (showTransactionsList) tempItems.add(transactionsItem)

        return tempItems.toList()
    }
}
