/*
 * Builds the rows of an account detail screen: primary action buttons, an error banner, a balance
 * summary, the transaction list and an upcoming-payments summary. Each create method stands alone,
 * takes data that is already loaded, and returns an Item, a list of Items, or null when there is
 * nothing to show, so the caller decides how to combine them. Strings come from the injected
 * Context and the balance choice from SebPreferences. Retry buttons on error messages report to
 * the injected InlineMessageHandler. Only createPrimaryActions uses no instance state, which is
 * why it sits in the companion object.
 */
package se.sollenia.accounts.details.account.fragment.adapter

import android.content.Context
import androidx.annotation.StringRes
import app.util.Formats
import app.util.TransactionUtils
import org.threeten.bp.LocalDate
import se.sollenia.accounts.details.account.adapter.cardpartadapters.TransactionListItemId
import se.sollenia.accounts.details.account.fragment.adapter.P27AccountDetailsAdapter.Item
import se.sollenia.accounts.details.account.fragment.adapter.P27AccountDetailsAdapter.Item.TransactionListItem.EmptyContent
import se.sollenia.accounts.details.account.fragment.adapter.P27AccountDetailsAdapter.Item.TransactionListItem.Footer
import se.sollenia.accounts.details.account.fragment.adapter.P27AccountDetailsAdapter.Item.TransactionListItem.Header
import se.sollenia.accounts.details.account.fragment.adapter.P27AccountDetailsAdapter.Item.TransactionListItem.Search
import se.sollenia.accounts.details.account.fragment.adapter.P27AccountDetailsAdapter.Item.TransactionListItem.Transaction
import se.sollenia.common.deeplinking.waitingactions.TinkAction
import se.sollenia.common.network.PartialDataException
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.common.ui.adapters.PrimaryActionsAdapter
import se.sollenia.common.ui.inlinemessage.InlineMessage
import se.sollenia.common.ui.inlinemessage.InlineMessageFactory
import se.sollenia.common.ui.inlinemessage.InlineMessageHandler
import se.sollenia.common.util.BuildConfigUtil
import se.sollenia.common.util.DateTimeUtils
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.core.data.AccountExtra
import se.sollenia.lib.domain.model.accounts.AccountTransaction
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount
import se.sollenia.lib.domain.model.futureevents.FutureEvents
import se.sollenia.lib.domain.model.tink.TinkCategory
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.model.MasErrorCode
import se.sollenia.ungdom.R
import java.math.BigDecimal
import java.util.ArrayList

class P27AccountDetailsAdapterItemFactory(
    private val context: Context,
    private val preferences: SebPreferences,
    engineeringPreferences: EngineeringPreferences,
    private val onInlineMessageClickListener: InlineMessageHandler
) {

    companion object {

        /**
         * Returns null for any account that is not a P27 account, and when no action applies.
         * Debug builds offer only quick transfer, and only for SEK accounts. Other builds offer
         * quick transfer when the account can transfer or pay, plus manage cards when at least one
         * card is attached.
         */
        internal fun createPrimaryActions(account: TinkifiedAccount): Item.PrimaryActions? {
            if (account !is TinkifiedAccount.Seb.P27) return null

            val actions = arrayListOf<PrimaryActionsAdapter.Item.PrimaryAction>()

            if (BuildConfigUtil.isDebugBuild) {
                // Quick transfer is only offered for SEK accounts
                if (account.p27.currency.currencyCode == "SEK") {
                    val hasEnabledActions = (account.p27.canTransfer || account.p27.canPay)
                    if (hasEnabledActions) {
                        actions += PrimaryActionsAdapter.Item.PrimaryAction(
                            R.string.primary_action_quick_transfer_title,
                            R.drawable.ic_primary_action_transfer,
                            PrimaryActionsAdapter.Item.PrimaryAction.Type.QUICK_TRANSFER,
                            null
                        )
                    }
                }
            } else {
                val canMakeTransfer = account.p27.canTransfer || account.p27.canPay
                if (canMakeTransfer) {
                    actions += PrimaryActionsAdapter.Item.PrimaryAction(
                        R.string.primary_action_quick_transfer_title,
                        R.drawable.ic_primary_action_transfer,
                        PrimaryActionsAdapter.Item.PrimaryAction.Type.QUICK_TRANSFER,
                        null
                    )
                }

                val hasCards = account.cards.isNotEmpty()
                if (hasCards) {
                    actions += PrimaryActionsAdapter.Item.PrimaryAction(
                        R.string.primary_action_manage_cards_title,
                        R.drawable.ic_primary_action_manage_card,
                        PrimaryActionsAdapter.Item.PrimaryAction.Type.MANAGE_CARDS,
                        null
                    )
                }
            }

            if (actions.isNotEmpty()) {
                return Item.PrimaryActions(actions)
            }

            return null
        }
    }

    /**
     * Maps a load failure to exactly one retryable inline message. A MasError with
     * networkUnavailable gets the network title, a PartialDataException gets the
     * partial-transactions text, and any other throwable gets the generic unknown-error text. A
     * null error yields null, never an empty Error item.
     */
    internal fun createErrorItem(error: Throwable?): Item.Error? {
        val errorMessages = arrayListOf<InlineMessage>()
        if (error != null) {
            errorMessages += when (error) {
                is MasError -> when (error.errorCode) {
                    MasErrorCode.networkUnavailable -> {
                        createTemporaryError(
                            R.string.error_network_error_title,
                            R.string.generic_content_error_body
                        )
                    }

                    else -> {
                        createTemporaryError(
                            R.string.error_unknown_error_title,
                            R.string.generic_content_error_body
                        )
                    }
                }

                is PartialDataException -> {
                    createTemporaryError(
                        R.string.something_went_wrong,
                        R.string.we_cannot_load_all_your_transactions
                    )
                }

                else -> {
                    createTemporaryError(
                        R.string.error_unknown_error_title,
                        R.string.generic_content_error_body
                    )
                }
            }
        }

        return if (errorMessages.isNotEmpty()) Item.Error(errorMessages) else null
    }

    /**
     * One preference picks both the header text and, for P27 accounts, which balance is shown: the
     * available balance when set, the booked balance otherwise. Other accounts always show the
     * Tink account balance, fall back to zero when there is none, and are labelled in SEK.
     */
    internal fun createBalanceItem(account: TinkifiedAccount?, extra: AccountExtra?): Item.SummationItem? {
        if (account == null) return null

        val title = if (preferences.shouldDisplayAvailableBalance()) {
            context.getString(R.string.summation_available_balance_header)
        } else {
            context.getString(R.string.account_info_sheet_available_amount_title)
        }

        val balance =
            if (account is TinkifiedAccount.Seb.P27) {
                if (preferences.shouldDisplayAvailableBalance()) {
                    account.p27.availableBalance
                } else {
                    account.p27.bookedBalance
                }
            } else {
                account.tinkAccount()?.balance ?: BigDecimal.ZERO
            }
        val balanceFormatted =
            Formats.getInstance().currencyFormatting(balance)

        // Only pass the amount when the extra has one
        val amountId = if (extra != null && extra.hasSavingsTarget()) extra.targetAmount() else null

        val currency = if (account is TinkifiedAccount.Seb.P27) account.p27.currency.currencyCode else "SEK"
        return Item.SummationItem(title, balanceFormatted, currency, balance, amountId)
    }

    /**
     * Every message built here has a retry button whose click only calls clear() on the handler;
     * the title and body come from the two string resources.
     */
    private fun createTemporaryError(@StringRes titleResId: Int, @StringRes descriptionResId: Int): InlineMessage {
        val onButtonClicked: () -> Unit = {
            onInlineMessageClickListener.clear()
        }
        return InlineMessageFactory.buildTemporaryErrorMessage(
            context.getString(titleResId),
            context.getString(descriptionResId),
            context.getString(R.string.common_action_retry),
            onButtonClicked
        )
    }

    /**
     * Returns null only for a null list, and an empty list gives a single EmptyContent row.
     * Otherwise the rows run: Search, reserved transactions, booked transactions whose links carry
     * a reference, one section per booking month for the other booked ones, then Footer. A section
     * gets a Header only when it has rows. The optional action supplies up to two category names
     * to highlight.
     */
    internal fun createTransactionItems(
        transactions: List<AccountTransaction>?,
        categoryMap: Map<String, TinkCategory>?,
        isCategorizationEnabled: Boolean,
        action: TinkAction? = null
    ): ArrayList<Item>? {
        if (transactions !is List) return null

        // Only LargeExpense (one key) and DoubleTransaction (two keys) supply category names to
        // match; any other action, or none, leaves both null.
        val (action1, action2) = when (action) {
            null -> null to null
            is TinkAction.Payment.LargeExpense -> action.primaryKey to null
            is TinkAction.Payment.DoubleTransaction -> action.primaryKey to action.secondaryKey
            else -> null to null
        }

        val items = arrayListOf<Item>()
        if (transactions.isEmpty()) {
            items.add(EmptyContent(TransactionListItemId.EMPTY_CONTENT.id))
            return items
        }

        // Filtering and sorting run while holding this factory's monitor, so concurrent calls on
        // one factory do this step one at a time. partition keeps the sorted order in both halves.
        val (reserved, bookedWithLinks, bookedWithoutLinks) = synchronized(this) {
            val reserved = transactions
                .filterIsInstance<AccountTransaction.Reserved>()
                .sortedWith(ReservedTransactionComparator<AccountTransaction.Reserved>())

            val bookedWithExternalReference = transactions
                .filterIsInstance<AccountTransaction.Booked>()
                .sortedWith(BookedTransactionComparator<AccountTransaction.Booked>())
                .partition { it.links?.reference != null }

            val bookedWithLinks = bookedWithExternalReference.first
            val bookedWithoutLinks = bookedWithExternalReference.second

            Triple(reserved, bookedWithLinks, bookedWithoutLinks)
        }

        // Only booked transactions can match: the enrichment category name must be non-null and
        // equal one of the action keys. Reserved rows therefore always get false, and with no
        // action keys nothing matches, because a null name is rejected first.
        fun matchesCategory(account: AccountTransaction): Boolean {
            return if (account is AccountTransaction.Booked) {
                val accountCategoryId = account.enrichments?.category?.name
                accountCategoryId != null && (accountCategoryId == action1 || accountCategoryId == action2)
            } else {
                false
            }
        }

        // Search
        items.add(Search(TransactionListItemId.SEARCH.id))

        //  RESERVED TRANSACTIONS
        if (reserved.isNotEmpty()) {
            val reservedTitle = context.getString(R.string.transactions_list_section_reserved_amounts_title)
            // Header ids come from the title's hashCode, so two headers with the same text share
            // an id.
            items.add(Header(reservedTitle.hashCode(), reservedTitle))

            items.addAll(reserved.map { reservedTransaction ->
                val matchesCategory = matchesCategory(reservedTransaction)

                return@map Transaction(
                    id = reservedTransaction.hashCode(),
                    transaction = reservedTransaction,
                    matchesCategory = matchesCategory,
                    isCategorizationEnabled = isCategorizationEnabled
                )
            })
        }

        //  BOOKED TRANSACTIONS WITH LINKS
        if (bookedWithLinks.isNotEmpty()) {
            val title = context.getString(R.string.transactions_list_section_bgc_title)
            items.add(Header(title.hashCode(), title))

            items.addAll(bookedWithLinks.map { transaction ->
                val category = transaction.enrichments?.category?.id
                // The category is looked up by the enrichment category id, while highlighting
                // compares the category name. A missing id, a missing map or an unknown id leaves
                // it null, and reserved rows get no category at all.
                val tinkCategory: TinkCategory? = if (category != null && categoryMap != null) categoryMap[category] else null
                val matchesCategory = matchesCategory(transaction)
                return@map Transaction(
                    id = transaction.hashCode(),
                    transaction = transaction,
                    matchesCategory = matchesCategory,
                    category = tinkCategory,
                    isCategorizationEnabled = isCategorizationEnabled
                )
            })
        }

        //  BOOKED TRANSACTIONS WITHOUT LINKS
        if (bookedWithoutLinks.isNotEmpty()) {
            // Group booked transactions without links per month
            val sectionM = bookedWithoutLinks.groupBy {
                // bookingDate must parse as an ISO local date, or LocalDate.parse throws. The
                // yyyyMM key puts all bookings from one calendar month in one group, and groupBy
                // keeps groups in the order their first member appears in the sorted list, so
                // month sections follow the comparator's order.
                val localDate = LocalDate.parse(it.bookingDate)
                DateTimeUtils.format(DateTimeUtils.formatter("yyyyMM"), localDate)
            }

            // Add a header and the transactions for each month
            for (transactionWithoutLinks in sectionM.values) {
                // Every group from groupBy has at least one element, so the first element's date
                // can name the month header.
                val dateString = TransactionUtils.parseDate(transactionWithoutLinks[0].bookingDate)
                val title = Formats.formatMonthYear(dateString)
                items.add(Header(title.hashCode(), title))

                items.addAll(transactionWithoutLinks.map { transaction ->
                    val category = transaction.enrichments?.category?.id
                    val tinkCategory: TinkCategory? = if (category != null && categoryMap != null) categoryMap[category] else null
                    val matchesCategory = matchesCategory(transaction)
                    return@map Transaction(
                        id = transaction.hashCode(),
                        transaction = transaction,
                        matchesCategory = matchesCategory,
                        category = tinkCategory,
                        isCategorizationEnabled = isCategorizationEnabled
                    )
                })
            }
        }

        items.add(Footer(TransactionListItemId.FOOTER.id))

        // Replace the last transaction with a copy that has enabled set to false
        val startIndexOfLastItem = items.indexOfLast { it is Item.TransactionListItem.Transaction }
        val transaction = items[startIndexOfLastItem] as Item.TransactionListItem.Transaction
        items[startIndexOfLastItem] = Item.TransactionListItem.Transaction(
            id = transaction.id,
            transaction = transaction.transaction,
            matchesCategory = transaction.matchesCategory,
            enabled = false,
            category = transaction.category,
            isCategorizationEnabled = transaction.isCategorizationEnabled
        )

        return items
    }

    /**
     * Returns null when the account or the list is null. Events are split by a 30-day window from
     * the server's current date. The description counts the near-month group when it has events,
     * otherwise the later group, and an empty list gives the empty-state text with no sum.
     */
    internal fun createUpcomingSummaryItem(
        upcomingTransactions: List<FutureEvents.Event>?,
        account: TinkifiedAccount?
    ): Item.UpcomingSummary? {
        if (account == null) return null
        if (upcomingTransactions == null) return null

        val nearMonth = arrayListOf<FutureEvents.Event>()
        val nearestYear = arrayListOf<FutureEvents.Event>()

        for (transaction in upcomingTransactions) {
            val date = transaction.date
            // An event is near-month when its date is strictly before the server's date plus 30
            // days, which includes past dates. For example, an event 29 days ahead is near and one
            // exactly 30 days ahead is not. Events with no date always go to nearestYear.
            val isNearMonth = date != null &&
                BaseApplication.serverLocalDateTime().toLocalDate().plusDays(30L).isAfter(DateTimeUtils.parseDateTime(date).toLocalDate())
            if (isNearMonth) {
                nearMonth.add(transaction)
            } else {
                nearestYear.add(transaction)
            }
        }

        val description: String
        val upcomingTransactionsSum: BigDecimal?
        val currency = if (account is TinkifiedAccount.Seb.P27) account.p27.currency.currencyCode else "SEK"
        when {
            upcomingTransactions.isEmpty() -> {
                description = context.getString(R.string.upcoming_transactions_empty_state_body)
                upcomingTransactionsSum = null
            }

            nearMonth.isNotEmpty() -> {
                description = context.getString(R.string.upcoming_transactions_number_nearest_month, nearMonth.size)
                // Adds every amount of every event in the group; if any amount has a currency
                // other than the account's, null is passed to the formatter instead.
                upcomingTransactionsSum = if (allEventAmountsMatch(currency, nearMonth)) {
                    (nearMonth.sumOf { event ->
                        event.amounts.sumOf { it.value }
                    })
                } else {
                    null
                }
            }

            else -> {
                // Reached only when the list is non-empty and no event is near-month, so
                // nearestYear holds every event.
                description = context.getString(R.string.upcoming_transactions_number_nearest_year, nearestYear.size)
                upcomingTransactionsSum = if (allEventAmountsMatch(currency, nearestYear)) {
                    (nearestYear.sumOf { event ->
                        event.amounts.sumOf { it.value }
                    })
                } else {
                    null
                }
            }
        }

        val totalFormatted = Formats.getInstance().currencyFormatting(upcomingTransactionsSum)
        // size and isNotEmpty describe the whole list, not the group that the description counts.
        return Item.UpcomingSummary(
            size = upcomingTransactions.size,
            description = description,
            summary = totalFormatted,
            isNotEmpty = upcomingTransactions.isNotEmpty()
        )
    }
}

/**
 * True when every amount of every event carries the given currency code; an empty group, or events
 * with no amounts, count as matching.
 */
private fun allEventAmountsMatch(currency: String, events: ArrayList<FutureEvents.Event>) =
    events.all { event ->
        event.amounts.all { it.currency == currency }
    }
