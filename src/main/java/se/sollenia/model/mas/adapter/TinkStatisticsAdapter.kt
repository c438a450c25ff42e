/*
 * Fetches one month's categorised transactions and the user's accounts for the expense statistics,
 * then filters a cached month by category. syncAfterDelay resolves a period through
 * fetchTinkPeriod, which also refreshes the accounts via fetchAccounts, then searches that
 * period's transactions and caches them under the caller's timestamp. filterTransactions later
 * reads that cache entry and keeps only transactions whose account, found by findAccount, is
 * included. cancel drops the cache.
 */
package se.sollenia.model.mas.adapter

import android.content.Context
import app.core.BackendProvider
import mas.presentation.ErrorHolder
import mas.presentation.ExpensesResult
import app.mas.request.MasService
import il.Injector
import java.text.SimpleDateFormat
import java.util.Date
import rl.CachedExpenses
import se.sollenia.common.extensions.toDomainTransaction
import se.sollenia.common.extensions.toMasTransaction
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas.adapter.model.MasErrorCode
import se.sollenia.model.mas.api.tink.TinkCategory
import se.sollenia.model.mas.api.tink.TinkPeriod
import se.sollenia.model.mas.api.tink.TinkSearchQuery
import se.sollenia.model.mas.api.tink.TinkTransaction

/**
 * The MasSyncSource overrides here answer with a pfmUnavailable error while the session has personal
 * finance management off. Cached filtering and period fetching go through the public methods below.
 */
class TinkStatisticsAdapter(context: Context, private val injector: BackendProvider) : MasSyncSource {
    /**
     * Set only when fetchTinkPeriod runs with a zero timestamp, so it holds the current period
     * from the latest such sync.
     */
    var lastPeriod: TinkPeriod? = null

    // Date formatter holder configured for monthly period names
    val periodFormat = androidx.appcompat.app.DateFormatHolder(14).apply { setPattern("yyyy-MM") }
    /**
     * Keyed by the caller's sync timestamp rather than by period, with zero for the current
     * period; filled by syncAfterDelay, read by filterTransactions, emptied by cancel.
     */
    private val expenseCache: HashMap<Long, CachedExpenses> = HashMap()
    private val masApi = injector.getCreditAdapter() as MasService
    /**
     * Replaced by fetchAccounts only when the account sync returns no error; otherwise the
     * previous list stays.
     */
    private val accounts = ArrayList<SebAccount>()
    private val categoryRepository = injector.getBackendAdapter(context)
    val errorMapper = injector.getModelFactory()

    /**
     * The categorised transactions of one period: the current one for a zero timestamp, else the month
     * that holds the timestamp; they are cached under it.
     */
    override suspend fun syncAfterDelay(syncTimestamp: Long): ExpensesResult {
        // The timestamp is echoed in every result so the caller can match the answer to its
        // request.
        if (!injector.getSessionRepository().isPfmEnabled()) return ExpensesResult(pfmUnavailableError(), null, null, syncTimestamp)
        // A zero timestamp stands for the current day by server time.
        val day = if (syncTimestamp == 0L) Injector.masUtilsAbs.getServerTime() else Date(syncTimestamp)
        // The pattern keeps only year and month, so every timestamp within one month asks for the
        // same period key.
        val (period, error) = fetchTinkPeriod((periodFormat.dateFormat as SimpleDateFormat).format(day), syncTimestamp)
        // The period is null only when the period fetch failed, and error then holds that failure.
        if (period == null) return ExpensesResult(error, null, null, syncTimestamp)
        val found = masApi.searchTink(TinkSearchQuery().apply { startDate = period.startDate; endDate = period.endDate })
        // A search error returns the period but no transactions and leaves the cache unchanged.
        found.error?.let { return ExpensesResult(MasError().apply { signalError = it }, null, period, syncTimestamp) }
        // A null transaction list counts as empty, so an empty month is still cached.
        val transactions = found.transactions.orEmpty().map { it.toDomainTransaction().toMasTransaction() }
        // Overwrites any earlier entry for the same timestamp.
        expenseCache[syncTimestamp] = CachedExpenses(transactions, period)
        return ExpensesResult(null, transactions, period, syncTimestamp)
    }

    /** The accounts the expenses are read from; with personal finance management off, pfmUnavailable. */
    override suspend fun loadSnapshot(): ErrorHolder {
        // The first argument is null when the accounts load without error.
        return ErrorHolder(if (injector.getSessionRepository().isPfmEnabled()) fetchAccounts() else pfmUnavailableError(), null)
    }

    override suspend fun fetchLatest(): SebAccount? = null

    override fun cancel() {
        // Only the cache is emptied; accounts and lastPeriod keep their values.
        expenseCache.clear()
    }

    fun filterTransactions(syncTimestamp: Long, parentCategory: TinkCategory): ExpensesResult {
        val transactions = ArrayList<TinkTransaction>()
        // Requires a successful syncAfterDelay for this exact timestamp since the last cancel;
        // otherwise the !! throws NullPointerException.
        val cached = expenseCache[syncTimestamp]!!
        val category = parentCategory.name
        val defaultCategoryName = categoryRepository.getDefaultCategory()?.name
        if (category == defaultCategoryName) {
            // The default category matches on each transaction's top-level category
            for (transaction in cached.transactions) {
                val account = findAccount(transaction.accountId)
                val tinkAccount = account?.getTinkAccount()
                var topCategory = transaction.category
                // Climbs to the root, so a transaction filed under a subcategory of the default
                // category still matches it.
                while (topCategory?.parent != null) {
                    topCategory = topCategory?.parent
                }
                val topCategoryName = topCategory?.name
                val defaultName = categoryRepository.getDefaultCategory()?.name
                if (topCategoryName.equals(defaultName, false) && tinkAccount != null && tinkAccount.isIncluded()) {
                    transactions.add(transaction)
                }
            }
        } else {
            for (transaction in cached.transactions) {
                val account = findAccount(transaction.accountId)
                val tinkAccount = account?.getTinkAccount()
                val transactionCategoryCode = transaction.category?.code
                // Other categories match the transaction's own category code only, with no walk up
                // the parents.
                if (transactionCategoryCode.equals(parentCategory.code, false) && tinkAccount != null && tinkAccount.isIncluded()) {
                    transactions.add(transaction)
                }
            }
        }
        return ExpensesResult(null, transactions, cached.period, syncTimestamp)
    }

    fun findAccount(accountId: String?): SebAccount? {
        for (account in accounts) {
            val tinkAccount = account.getTinkAccount()
            // Returns the first account in list order whose Tink account id matches exactly.
            if (tinkAccount?.id.equals(accountId, false)) {
                return account
            }
        }
        return null
    }

    suspend fun fetchTinkPeriod(period: String, syncTimestamp: Long): Pair<TinkPeriod?, MasError?> {
        val expenseResponse = masApi.fetchByKey(period)
        val error = expenseResponse.error
        if (error != null) {
            return Pair(null, MasError().apply { signalError = error })
        }
        // A response without error must carry at least one period; the first is taken.
        val tinkPeriod = expenseResponse.periods!![0]
        if (syncTimestamp == 0L) {
            lastPeriod = tinkPeriod
        }
        // The error slot carries the account refresh result, which the caller in this class
        // ignores when a period was found.
        return Pair(tinkPeriod, fetchAccounts())
    }

    private fun pfmUnavailableError() = MasError().apply { errorCode = MasErrorCode.pfmUnavailable }

    suspend fun fetchAccounts(): MasError? {
        // Credit card, SEK and external accounts are added in that order, which decides which one
        // findAccount returns first for a shared id.
        val snapshot = injector.getAccountAdapter().syncAccounts(false)
        if (snapshot.error == null) {
            accounts.clear()
            if (!snapshot.creditCardAccounts.isNullOrEmpty()) {
                accounts.addAll(snapshot.creditCardAccounts)
            }
            if (snapshot.summary != null && snapshot.summary.totalSekAccounts.isNotEmpty()) {
                accounts.addAll(snapshot.summary.totalSekAccounts)
            }
            if (!snapshot.externalAccounts.isNullOrEmpty()) {
                accounts.addAll(snapshot.externalAccounts)
            }
        }
        // On error the accounts list keeps its earlier contents.
        return snapshot.error
    }
}
