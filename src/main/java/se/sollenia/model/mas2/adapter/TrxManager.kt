/*
 * Fetches an account and one page of its transaction history, merges both into the
 * AccountTransactions object held in accountHistory, and returns it together with any error that
 * masAdapter builds from the responses.
 */
package se.sollenia.model.mas2.adapter

import android.content.Context
import api.requests.MasSignals
import app.account.AccountTransactions
import app.ui.binding.AppDependencies
import mas.presentation.ItemResult
import se.sollenia.model.mas.adapter.MasAdapter
import se.sollenia.model.mas.adapter.MasSessionProvider
import se.sollenia.model.mas.adapter.account.SebTransaction
import se.sollenia.model.mas.adapter.model.MasError
import se.sollenia.model.mas2.Mas2Account

/**
 * account, accountHistory and accountId are lateinit; set all three before calling fetchAccounts
 * or reading sessionToken, or the access throws UninitializedPropertyAccessException.
 */
class TrxManager(context: Context, injector: AppDependencies, internal val masAdapter: MasAdapter) : MasSessionProvider {

    override fun getSessionToken(): String = accountId

    private val api: MasSignals = injector.provideApi() as MasSignals
    lateinit var account: Mas2Account
    lateinit var accountHistory: AccountTransactions
    lateinit var accountId: String

    override suspend fun fetchAccounts(reset: Boolean, extended: Boolean): ItemResult {

        // A plain repeat call after a successful load returns the cached history with true as the
        // third argument and sends no request.
        if (!reset && !extended && accountHistory.isComplete) {
            return ItemResult(null, accountHistory, true)
        }

        var error: MasError?

        if (reset)
            accountHistory.clear()

        // page size of the history request, larger when the history is extended
        val size = if (extended) 80 else 30

        // The last stored row's rowId is the paging cursor; it is null for an empty or
        // just-cleared history.
        val lastMasTransaction: SebTransaction? =
                if (accountHistory.sebTransactions.isNotEmpty()) {
                    accountHistory.sebTransactions.last()
                } else {
                    null
                }

        val accountResponse = api.fetchAccount(account)
        val historyResponse = api.fetchAccountHistory(account, reset, extended, size, lastMasTransaction?.rowId)

        // Reserved amounts are replaced only when the account call succeeded.
        error = masAdapter.createMasError(accountResponse.error, accountResponse.data, false)
        if (error == null) {
            accountHistory.reservedTransactions = accountResponse.data!!.reservedAmounts.toMasReservedTransaction()
        }

        val historyError = masAdapter.createMasError(historyResponse.error, historyResponse.data, false)
        if (historyError == null) {
            // An empty history gets a fresh mutable list before the new rows are appended.
            if (accountHistory.sebTransactions.isEmpty())
                accountHistory.sebTransactions = mutableListOf()
            val encryptedBban = historyResponse.account.details.encryptedBban
            val transactions = historyResponse.data!!.transactions.toMasTransaction(encryptedBban)
            accountHistory.sebTransactions.addAll(transactions)
            // True when the mapped count equals numberOfRows, for example 30 of 30, but false at
            // 25 of 30.
            accountHistory.isPending = transactions.size == historyResponse.numberOfRows
            // Set even for a partial page, so the next call with both flags false takes the cached
            // path.
            accountHistory.isComplete = true
        } else {
            // A history error replaces any account error, so only one error is returned.
            error = historyError
        }
        return ItemResult(error, accountHistory, false)
    }
}
