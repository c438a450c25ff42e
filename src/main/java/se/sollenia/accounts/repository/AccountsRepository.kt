package se.sollenia.accounts.repository

import app.account.AccountCollection
import app.account.AccountTransactions
import app.account.TransactionEntry
import app.core.BackendProvider
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.model.mas.adapter.MasAdapter
import se.sollenia.model.mas.adapter.TinkStatisticsAdapter
import se.sollenia.model.mas.adapter.account.MasCreditCardAccount
import se.sollenia.model.mas.adapter.account.MasCreditCardTransaction
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.model.mas.adapter.account.SebTransaction
import se.sollenia.model.mas.adapter.account.SebTransactionType
import se.sollenia.model.mas2.Mas2Account
import se.sollenia.model.mas2.adapter.Mas2AccountAdapter
import se.sollenia.model.mas2.api.CashAccountDetails
import support.lazy.LazyRepository

/**
 * The customer's accounts and their transactions, read through the backend's account adapter
 * ([Mas2AccountAdapter]). The last account list read is kept for [findAccount]. A failed fetch
 * throws the adapter's MasError.
 */
class AccountsRepository(
    private val masAdapter: MasAdapter,
    @Suppress("unused") sebPreferences: SebPreferences,
    private val backendProvider: BackendProvider,
) : LazyRepository.Releasable {
    var accounts: AccountCollection? = null
        private set

    /** A card account's transactions as read from the backend. */
    class FetchResult(val transactions: List<MasCreditCardTransaction>?)

    private val accountAdapter: Mas2AccountAdapter
        get() = backendProvider.getAccountAdapter() as Mas2AccountAdapter

    suspend fun getCashAccountDetails(account: Mas2Account): CashAccountDetails? {
        val result = accountAdapter.fetchCashAccount(account.cashAccount)
        result.error?.let { throw it }
        return result.details
    }

    /** Reads the accounts, anew when [forceSync]; the list is kept for [findAccount] when [shouldCache]. */
    suspend fun refreshAccounts(shouldCache: Boolean, forceSync: Boolean) {
        val snapshot = accountAdapter.syncAccounts(forceSync)
        snapshot.error?.let { throw it }
        if (shouldCache) accounts = snapshot.summary
    }

    /** Reads the accounts anew, and the statistics' account list too when [fetchStatistics]. */
    suspend fun fetchAccounts(forceFetch: Boolean, fetchStatistics: Boolean) {
        refreshAccounts(shouldCache = true, forceSync = forceFetch)
        if (fetchStatistics) {
            (backendProvider.getPaymentAdapter(masAdapter.context) as TinkStatisticsAdapter).fetchAccounts()?.let { throw it }
        }
    }

    /** The last read copy of [account] (same account number), or [account] itself when none was read. */
    fun findAccount(account: SebAccount): SebAccount =
        accounts?.findAccount(account.accountNumber) ?: account

    /** The account's future (upcoming) transactions, with the reserved ones first when [includePending]. */
    suspend fun fetchUpcomingTransactions(account: SebAccount, includePending: Boolean): List<SebTransaction> {
        val history = fetchHistory(account, refresh = false, full = false)
        val upcoming = history.sebTransactions.filter { it.transactionType == SebTransactionType.future }
        return if (includePending) history.reservedTransactions + upcoming else upcoming
    }

    /**
     * The account's booked transactions, with the reserved ones first when [includePending]; only
     * card purchases when [onlyCards].
     */
    suspend fun fetchTransactions(account: SebAccount, includePending: Boolean, onlyCards: Boolean): List<SebTransaction> {
        val history = fetchHistory(account, refresh = false, full = true)
        val booked = history.sebTransactions.filter { it.transactionType != SebTransactionType.future }
        val transactions = if (includePending) history.reservedTransactions + booked else booked
        return if (onlyCards) transactions.filter { it.transactionType == SebTransactionType.cardTransaction } else transactions
    }

    /** One transaction's details as the backend gives them. */
    suspend fun fetchTransactionDetails(transaction: SebTransaction): TransactionEntry {
        val result = accountAdapter.fetchTransaction(transaction)
        result.error?.let { throw it }
        return result.keyed
    }

    /** A card account's unbilled transactions, and its last invoice's too when [extendedDataFetch]. */
    suspend fun fetchAccountDetails(account: MasCreditCardAccount, forceRefresh: Boolean, extendedDataFetch: Boolean) =
        FetchResult(accountAdapter.fetchCardTransactions(account, extendedDataFetch))

    /** [fetchAccountDetails] in the order the card invoice screen passes its flags. */
    suspend fun fetch(account: MasCreditCardAccount, extendedDataFetch: Boolean, forceRefresh: Boolean) = fetchAccountDetails(account, forceRefresh, extendedDataFetch)

    /** Forgets the kept account list. */
    override fun release() {
        accounts = null
    }

    private suspend fun fetchHistory(account: SebAccount, refresh: Boolean, full: Boolean): AccountTransactions {
        val result = accountAdapter.fetchAccountDetails(account, refresh, full)
        result.error?.let { throw it }
        return result.item ?: AccountTransactions()
    }
}
