/*
 * Turns payment tasks and account data into list rows for the payments screens. The companion
 * functions need no instance. groupBundles splits tasks into one bundle per account number and
 * currency, totals each bundle, sorts the bundles and hands each one to buildItems. buildItems
 * sorts a bundle's tasks, maps each to an e-invoice or payment row and puts a header row first.
 * The instance methods use the held Context to resolve strings and plurals, and build single
 * summary rows for upcoming transactions, future events, the to-sign overview, an error message
 * and an optional footer.
 */
package se.sollenia.accounts.payments.paymentsroot.adapter

import android.content.Context
import android.text.TextUtils
import account.AccountSortKey
import einvoice.list.EInvoiceListAdapter.ListItem
import einvoice.list.EInvoiceListAdapter.ListItem.EInvoiceItem
import einvoice.list.EInvoiceListAdapter.ListItem.EInvoicesHeaderItem
import einvoice.list.EInvoiceListAdapter.ListItem.PaymentItem
import einvoice.list.EInvoiceListAdapter.ListItem.PaymentsHeaderItem
import kotlinx.coroutines.internal.ModelHelpers
import se.sollenia.accounts.payments.usecase.PaymentRecord
import se.sollenia.accounts.payments.paymentsroot.adapter.PaymentsOverviewAdapter.OverviewItem
import se.sollenia.accounts.payments.paymentsroot.adapter.PaymentsRootAdapter.PaymentsItem.Error as ErrorItem
import se.sollenia.accounts.payments.paymentsroot.adapter.PaymentsRootAdapter.PaymentsItem.P27UpcomingTransactionsCard as P27UpcomingTransactionsItem
import se.sollenia.accounts.payments.paymentsroot.adapter.PaymentsRootAdapter.PaymentsItem.PaymentOverviewSection as PaymentOverviewSectionItem
import se.sollenia.accounts.payments.paymentsroot.adapter.PaymentsRootAdapter.PaymentsItem.PrimaryActions as PrimaryActionsItem
import se.sollenia.accounts.payments.paymentsroot.adapter.PaymentsRootAdapter.PaymentsItem.UpcomingTransactionsCard as UpcomingTransactionsItem
import se.sollenia.accounts.payments.paymentsroot.mvp.AccountGroupUpcomingTransactions
import se.sollenia.accounts.payments.paymentsroot.mvp.PrivateBuntOverviewType
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.common.ui.inlinemessage.InlineMessageFactory
import se.sollenia.common.util.DateTimeUtils
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.lib.domain.model.futureevents.FutureEvents
import se.sollenia.model.mas.adapter.account.IkfUpcomingTransaction
import se.sollenia.model.mas.adapter.task.IkpTaskEInvoice
import se.sollenia.model.mas.adapter.task.SebBuntTask
import se.sollenia.ungdom.R
import se.sollenia.model.mas.adapter.task.SebTask
import app.util.Formats
import java.math.BigDecimal

class BuntOverviewItemsFactory(val context: Context,
                               engineeringPreferences: EngineeringPreferences,
                               private val preferences: SebPreferences) {
    /**
     * Public, and read by both upcoming-transaction builders to choose the section title.
     */
    val engineeringPreferences: EngineeringPreferences =  engineeringPreferences

    companion object {

        /**
         * Returns rows for one bundle: an empty list when the bundle has no tasks, otherwise a
         * header at index 0 followed by one row per task in sorted order. On the e-invoice tab,
         * selectEInvoicesIds marks which e-invoice rows start selected; otherwise the header
         * carries the display name, currency and bundle total.
         */
        fun buildItems(
                bundle: AccountSortKey<SebBuntTask>,
                records: List<PaymentRecord>,
                selectEInvoicesIds: List<String>,
                isEinvoiceTab: Boolean
        ): ArrayList<ListItem> {
            val items: ArrayList<ListItem> = ArrayList()
            if (bundle.items.isEmpty()) {
                return items
            }

            // Get account name from records
            var paymentsName = bundle.accountNumber
            // Falls back to the raw account number when no record matches or the matching record
            // has a null name, so account "1234" with no record shows "1234".
            val record = records.find { r -> r.accountNumber == bundle.accountNumber }
            if (record != null && record.name != null) {
                paymentsName = record.name
            }

            // PaymentNullDateComparator and ChainedComparator decide the task order; the chained
            // comparator wraps only the null-date one here.
            val comparator = PaymentNullDateComparator<SebTask>()
            val comparable = ChainedComparator<SebTask>(comparator)
            val sortedList = bundle.items.sortedWith(comparable)

            for (task in sortedList) {
                val item: ListItem
                // The e-invoice check comes first, so a task matching both types becomes an
                // EInvoiceItem. accountName is looked up per task by its own account number and
                // stays null when no record matches.
                if (task is IkpTaskEInvoice) {
                    var accountName: String? = null
                    val items2 = records.find { it.accountNumber == task.accountNumber }
                    if (items2 != null) {
                        accountName = items2.name
                    }
                    item = EInvoiceItem(task.invoiceId, task.title, task.message, task.amount,
                            DateTimeUtils.toLocalDate(task.date),
                            task.badge, accountName, task.currency, task)

                    // Selection matches by invoice id, so a duplicate id in selectEInvoicesIds has
                    // no extra effect.
                    item.selected = selectEInvoicesIds.contains(task.invoiceId)
                } else if (task is SebBuntTask) {
                    // Expands the two short badge codes to full names and passes any other value
                    // through unchanged, so "BG" becomes "Bankgiro".
                    var badge: String?
                    when (task.badge) {
                        "PG" -> {
                            badge = "Plusgiro"
                        }
                        "BG" -> {
                            badge = "Bankgiro"
                        }
                        else -> {
                            badge = task.badge
                        }
                    }
                    item = PaymentItem(task.title, task.message, task.amount,
                            DateTimeUtils.toLocalDate(task.date),
                            badge, task.bankPrefix, task.currency, task)
                } else {
                    // Any other task type aborts the whole build, so no partial list is returned.
                    throw IllegalArgumentException("Unknown item type: $task")
                }
                item.let { items.add(it) }
            }

            if (isEinvoiceTab) {
                // On this path every row is cast to EInvoiceItem, so the bundle must hold only
                // e-invoice tasks or the cast throws ClassCastException. With three e-invoices of
                // which two are selected, an unselected one exists and the header offers select
                // all; with all three selected it offers unselect all.
                val unSelectedExists = items.any { listItem -> !(listItem as EInvoiceItem).selected }
                val resId = if (unSelectedExists)
                    R.string.quick_sign_bunt_select_all else R.string.bunt_unselect_all
                items.add(0, EInvoicesHeaderItem(resId))
            } else {
                // Add summary header item
                val headerItem = PaymentsHeaderItem(paymentsName, bundle.items[0].currency, bundle.sum)
                items.add(0, headerItem)
            }
            return items
        }

        /**
         * Groups tasks by account and currency, then builds one row list per group with no
         * preselected e-invoices and a payments header. Returns one list per group, in the order
         * that AttributeComparator gives.
         */
        fun groupBundles(
                tasks: List<SebBuntTask>,
                records: List<PaymentRecord>
        ) : ArrayList<ArrayList<ListItem>> {
            val items2 = ArrayList<ArrayList<ListItem>>()
            val itemsByAccount = LinkedHashMap<String, ArrayList<SebBuntTask>>()

            for (task in tasks) {
                // The key joins account number and currency, so tasks for account "111" in SEK and
                // in EUR land in separate bundles. LinkedHashMap keeps first-seen key order until
                // the sort below.
                val key = task.accountNumber + task.currency
                itemsByAccount.getOrPut(key) { ArrayList() }.add(task)
            }

            val accounts = ArrayList<AccountSortKey<SebBuntTask>>()
            // This loop variable shadows the tasks parameter and holds only one group.
            for ((_, tasks) in itemsByAccount) {
                var sum = BigDecimal.ZERO
                var accountNumber: String = ""
                for (task in tasks) {
                    sum = sum.add(task.amount)
                    // Keeps the first non-empty account number in the group, while the sum adds
                    // every amount, so amounts 100 and 50.5 give 150.5.
                    if (TextUtils.isEmpty(accountNumber)) {
                        accountNumber = task.accountNumber
                    }
                }
                // The bundle gets its own copy of the group list.
                tasks?.let { accounts.add(AccountSortKey(accountNumber, sum, ArrayList(tasks))) }
            }

            for (bundle in accounts.sortedWith(AttributeComparator<Any>())) {
                // Passing false gives each group a PaymentsHeaderItem, so the EInvoiceItem cast in
                // buildItems never runs here.
                items2.add(buildItems(bundle, records, emptyList(), false))
            }
            return  items2
        }
    }

    /**
     * Collects the category, merchant, inbox and outbox transactions of every non-null account
     * across all groups and totals their amounts. If any account has merchant entries the total is
     * null, while transactionCount still counts them: two accounts with one merchant entry between
     * them give a null total.
     */
    fun createUpcomingTransactionsSection(data: List<AccountGroupUpcomingTransactions>):
            UpcomingTransactionsItem {
        var hasMerchants = false
        val transactions = ArrayList<IkfUpcomingTransaction>()
        var sum = BigDecimal.ZERO
        data.forEach { addGroupUpcomingTransactions ->
            addGroupUpcomingTransactions.group.forEach { account ->
                if (account != null) {
                    val history = account.history
                    if (history.merchants.size > 0) {
                        hasMerchants = true
                    }
                    transactions.addAll(history.categories)
                    transactions.addAll(history.merchants)
                    transactions.addAll(history.inbox)
                    transactions.addAll(history.outbox)
                }
            }
        }
        transactions.forEach { upcomingTransaction ->
            sum = sum.add(upcomingTransaction.amount)
        }
        val cardsMissingPayments = hasMerchants
        // The title depends on ModelHelpers.isP27Enabled for the held engineering preferences;
        // createFutureEventsSection makes the same choice.
        val headerResId = if (ModelHelpers.isP27Enabled(engineeringPreferences)) {
            R.string.upcoming_transactions_p27
        } else {
            R.string.upcoming_transactions
        }
        return UpcomingTransactionsItem(
                total = if (cardsMissingPayments) null else Formats.getInstance().formatAmount(sum),
                title = headerResId,
                transactionCount = transactions.size,
                isLoading = false
        )
    }

    /**
     * Flattens the events of all sections, reading only the first transaction of each event.
     */
    fun createFutureEventsSection(events: FutureEvents): P27UpcomingTransactionsItem {
        val transactions = ArrayList<FutureEvents.Event>()
        events.sections.forEach { section ->
            transactions.addAll(section.events)
        }


        // first() throws NoSuchElementException for an event with no transactions, so every event
        // must carry at least one. A single event with a missing amount makes the total null and
        // sets isForeignCurrency.
        val missingAmount = transactions.any {
            it.transaction.first().amountMissing
        }

        var sum = 0.0

        // Skips missing amounts and sums the rest as Double, which becomes BigDecimal only at the
        // end.
        transactions.forEach {
            if (!it.transaction.first().amountMissing) {
                sum += it.transaction.first().amount
            }
        }

        val headerResId = if (ModelHelpers.isP27Enabled(engineeringPreferences)) {
            R.string.upcoming_transactions_p27
        } else {
            R.string.upcoming_transactions
        }

        return P27UpcomingTransactionsItem(
                total = if (missingAmount) null else Formats.getInstance().formatAmount(BigDecimal(sum)),
                title = headerResId,
                transactionCount = transactions.size,
                isForeignCurrency = missingAmount
        )
    }

    /**
     * Builds a one-item section: an empty view when both counts are zero, otherwise a summary row
     * whose count is eInvoiceCount plus taskCount.
     */
    fun createToSignSummary(eInvoiceCount: Int, taskCount: Int): PaymentOverviewSectionItem {
        val titleResId = R.string.bunt_overview_to_sign_title
        val iconResId = R.drawable.ic_bunt_overview_to_sign

        val overviewItem: OverviewItem
        if (eInvoiceCount == 0 && taskCount == 0) {
            overviewItem = OverviewItem.EmptyViewItem()
        } else {
            val eInvoiceSummary = context.getResources().getQuantityString(
                    R.plurals.bunt_overview_e_invoice_count, eInvoiceCount, eInvoiceCount)
            val paymentsSummary = context.getResources().getQuantityString(
                    R.plurals.bunt_overview_payment_count, taskCount, taskCount)
            // Uses the long summary when both counts are positive and the short one with whichever
            // count is positive, so 2 e-invoices and 0 payments give the short summary with the
            // e-invoice plural.
            val summary = if (eInvoiceCount == 0 && taskCount == 0) {
                context.getString(R.string.bunt_no_payments_to_send)
            } else if (eInvoiceCount > 0 && taskCount > 0) {
                context.getString(R.string.bunt_overview_to_send_long_summary,
                        eInvoiceSummary, paymentsSummary)
            } else if (eInvoiceCount > 0) {
                context.getString(R.string.bunt_overview_to_send_short_summary,
                        eInvoiceSummary)
            } else if (taskCount > 0) {
                context.getString(R.string.bunt_overview_to_send_short_summary,
                        paymentsSummary)
            } else {
                ""
            }

            // The combined count drives both the plural content description and the row count, so
            // 2 + 3 gives 5.
            val sum = eInvoiceCount + taskCount
            val contentDescription = if (sum == 0)
                context.getString(R.string.no_payments_to_send_content_description)
                else context.getResources().getQuantityString(R.plurals.to_send_content_description, sum, sum)

            overviewItem = OverviewItem.PaymentOverviewItem(titleResId, summary,
                    contentDescription, sum, iconResId, PrivateBuntOverviewType.PRIVATE_TO_SEND)
        }

        val overviewItems = ArrayList<OverviewItem>()
        overviewItems.add(overviewItem)

        return PaymentOverviewSectionItem(overviewItems)
    }

    /**
     * Wraps the retry callback so the inline message's button runs it, with fixed error title,
     * body and retry label strings.
     */
    fun createError(retryCallBack: () -> Unit) : ErrorItem {
        // Inline message
        val onInlineClick = { retryCallBack.invoke() }
        val body = context.getString(R.string.payments_list_error_body)
        val title = context.getString(R.string.support_general_error_title)
        val button = context.getString(R.string.common_action_retry)
        val inlineMessage = InlineMessageFactory.buildTemporaryErrorMessage(
                title, body, button, onInlineClick)
        return ErrorItem(inlineMessage)
    }

    /**
     * Returns null when the action list is empty, so callers must handle a missing footer. The
     * context parameter shadows the property of the same name.
     */
    fun createFooter(context: Context): PrimaryActionsItem? {
        val actions = ArrayList<PaymentsPrimaryActionsAdapter.Item.PrimaryAction>()
        BaseApplication.BaseApplicationAccessors.getMasSession(context)

        return if (!actions.isEmpty()) {
            PrimaryActionsItem(actions)
        } else {
            null
        }
    }
}
