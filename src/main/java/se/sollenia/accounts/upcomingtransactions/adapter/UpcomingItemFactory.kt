/*
 * Turns upcoming transactions into the section items that UpcomingTransactionsAdapter shows. build
 * groups raw transactions by account number, looks each number up in the accounts field and hands
 * one group to accountSections. periodSections is the other layout: it splits each account's
 * transactions into a nearest-month section and a nearest-year section. Both section builders
 * merge an account's lists through allTransactions, wrap them with transactionItems and add a sum
 * only when isSummable accepts the list. When no section is produced, both return the shared
 * empty-state item wrapped with wrapInList, so the adapter shows its empty card.
 */
package se.sollenia.accounts.upcomingtransactions.adapter

import java.math.BigDecimal
import java.util.Locale
import app.account.AccountCollection
import app.account.AccountTransactions
import mas.presentation.isSummable
import mas.presentation.wrapInList
import se.sollenia.accounts.payments.paymentsroot.mvp.AccountGroupUpcomingTransactions
import se.sollenia.accounts.payments.paymentsroot.mvp.SingleAccountUpcomingTransactions
import se.sollenia.accounts.upcomingtransactions.adapter.UpcomingTransactionItemsAdapter.UpcomingTransactionItem
import se.sollenia.model.mas.adapter.account.IkfUpcomingTransaction
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.model.mas.adapter.account.SebTransaction
import se.sollenia.ungdom.R
import app.util.Formats
import app.util.TransactionUtils

object UpcomingItemFactory {

    /** The accounts as AccountsRepository last read them for the upcoming transactions. */
    var accounts: AccountCollection? = null

    /** One section per account (by the transactions' account number) that [accounts] holds. */
    fun build(transactions: List<IkfUpcomingTransaction>): List<UpcomingTransactionsAdapter.Item> =
        accountSections(listOf(AccountGroupUpcomingTransactions(transactions.groupBy { it.account_Number }.mapNotNull { (number, group) ->
            accounts?.findAccount(number)?.let { SingleAccountUpcomingTransactions(AccountTransactions().apply { inbox += group }, it) }
        })))

    /**
     * Produces one section per account that has at least one transaction, in input order; null
     * entries in a group and accounts with no transactions are skipped.
     */
    fun accountSections(accounts: List<AccountGroupUpcomingTransactions>): List<UpcomingTransactionsAdapter.Item> {
        val items = mutableListOf<UpcomingTransactionsAdapter.Item>()
        for (upcomingTransactions in accounts) {
            for (accountUpcomingTransactions in upcomingTransactions.group) {
                if (accountUpcomingTransactions != null) {
                    val allTransactions = allTransactions(accountUpcomingTransactions.history)

                    if (allTransactions.isNotEmpty()) {
                        val account = accountUpcomingTransactions.account
                        // The sum is the plain total of the amounts, for example 250.00 and -40.00
                        // give 210.00. When isSummable rejects the list, the section gets null and
                        // its header shows no amount.
                        val sum = if (allTransactions.isSummable(account)) {
                            allTransactions.fold(BigDecimal.ZERO) { acc, transaction ->
                                acc.add(transaction.amount)
                            }
                        } else {
                            null
                        }
                        // Titles are lowercased in the device's default locale before capWords. A
                        // blocked account gets the account title in possessive form before the id.
                        val title = Formats.getInstance().capWords(
                            if (account.isBlocked) {
                                "${account.title}'s ${account.accountId.lowercase(Locale.getDefault())}"
                            } else {
                                account.accountId.lowercase(Locale.getDefault())
                            }
                        )
                        items.add(
                            UpcomingTransactionsAdapter.Item.Section(
                                title = title,
                                sum = sum,
                                account = accountUpcomingTransactions.account,
                                upcomingTransactions = transactionItems(
                                    allTransactions,
                                    accountUpcomingTransactions.account
                                ),
                            )
                        )
                    }
                }
            }
        }
        return if (items.isNotEmpty()) {
            items
        } else {
            UpcomingTransactionsAdapter.Item.EmptyState.EMPTY.wrapInList()
        }
    }

    /**
     * Can yield two sections per account, with the nearest-month one added before the nearest-year
     * one. Each half is summed on its own, so one may carry a sum while the other is null.
     */
    fun periodSections(accounts: List<AccountGroupUpcomingTransactions>): List<UpcomingTransactionsAdapter.Item> {
        val items = mutableListOf<UpcomingTransactionsAdapter.Item>()
        for (upcomingTransactions in accounts) {
            for (accountUpcomingTransactions in upcomingTransactions.group) {
                if (accountUpcomingTransactions != null) {

                    val oneMonth = mutableListOf<UpcomingTransactionItem>()
                    val oneYear = mutableListOf<UpcomingTransactionItem>()

                    val allTransactions = allTransactions(accountUpcomingTransactions.history)
                    val account = accountUpcomingTransactions.account
                    for (transaction in transactionItems(allTransactions, account)) {
                        // Every item lands in exactly one bucket: items that isRecent accepts go
                        // to oneMonth, and all others go to oneYear.
                        if (TransactionUtils.isRecent(transaction.upcomingTransaction)) {
                            oneMonth.add(transaction)
                        } else {
                            oneYear.add(transaction)
                        }
                    }

                    // An account with no transactions adds neither section, since both buckets
                    // stay empty.
                    if (oneMonth.isNotEmpty()) {
                        val sum = if (oneMonth.map { it.upcomingTransaction }.isSummable(account)) {
                            oneMonth.fold(BigDecimal.ZERO) { acc, item ->
                                acc.add(item.upcomingTransaction.amount)
                            }
                        } else {
                            null
                        }
                        items.add(
                            UpcomingTransactionsAdapter.Item.Section(
                                titleRes = R.string.upcoming_transactions_nearest_month,
                                sum = sum,
                                account = accountUpcomingTransactions.account,
                                upcomingTransactions = oneMonth,
                            )
                        )
                    }

                    if (oneYear.isNotEmpty()) {
                        val sum = if (oneYear.map { it.upcomingTransaction }.isSummable(account)) {
                            oneYear.fold(BigDecimal.ZERO) { acc, item ->
                                acc.add(item.upcomingTransaction.amount)
                            }
                        } else {
                            null
                        }
                        items.add(
                            UpcomingTransactionsAdapter.Item.Section(
                                titleRes = R.string.upcoming_transactions_nearest_year,
                                sum = sum,
                                account = accountUpcomingTransactions.account,
                                upcomingTransactions = oneYear,
                            )
                        )
                    }

                }
            }
        }

        return if (items.isNotEmpty()) {
            items
        } else {
            UpcomingTransactionsAdapter.Item.EmptyState.EMPTY.wrapInList()
        }
    }

    /**
     * Every element is cast to IkfUpcomingTransaction, so the list must hold only that type or a
     * ClassCastException is thrown; the same account is attached to every item.
     */
    fun transactionItems(
        allTransactions: List<SebTransaction>,
        account: SebAccount,
    ): ArrayList<UpcomingTransactionItem> {
        return allTransactions.map {
            UpcomingTransactionItem(
                upcomingTransaction = it as IkfUpcomingTransaction,
                account = account,
            )
        }.toCollection(ArrayList())
    }

    fun allTransactions(accountTransactions: AccountTransactions?): List<SebTransaction> {
        // A null argument yields an empty list. The four lists are joined in the order outbox,
        // categories, merchants, inbox and then sorted by amountComparator; sortWith is stable, so
        // items the comparator ties keep that join order.
        return accountTransactions?.let { msg ->
            mutableListOf<SebTransaction>().apply {
                addAll(msg.outbox)
                addAll(msg.categories)
                addAll(msg.merchants)
                addAll(msg.inbox)
                // Sorting is done under the TransactionUtils class lock.
                synchronized(TransactionUtils::class.java) {
                    sortWith(TransactionUtils.amountComparator)
                }
            }
        }.orEmpty()
    }

}
