package se.sollenia.lib.domain.accounts

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import se.sollenia.lib.data.repositories.accounts.AccountDetailsRepository
import se.sollenia.lib.data.repositories.accounts.AccountsStateRepository
import se.sollenia.lib.domain.model.accounts.AccountTransaction
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.result.mapResult
import transactions.TransactionPage

/** The pages of an account's transactions, as the accounts service answers them. */
typealias AccountTransactionPages = TransactionPage

/**
 * An account's transactions: the list the accounts service gave, and the page they came in when
 * they were fetched page by page.
 */
class AccountTransactions(val transactions: List<AccountTransaction>, private val pages: AccountTransactionPages?) {

    /**
     * The graph's form (DomainComponentImpl.getAccountTransactions, over the accounts' state): that
     * state holds no transactions, so none until they are fetched. Nothing reads this one yet.
     */
    constructor(@Suppress("UNUSED_PARAMETER") accounts: AccountsStateRepository) : this(emptyList(), null)

    fun pages(): AccountTransactionPages? = pages

    /** The transaction with the given id, or an error when the account holds none with it. */
    fun findTransactionWithId(id: AccountTransaction.Id): Flow<Result<AccountTransaction>> {
        val found = transactions.firstOrNull { it.transactionId() == id }
        return flowOf(found?.let { Result.Success(it) } ?: Result.Error(NoSuchElementException("No transaction ${id.value}")))
    }
}

internal fun AccountTransaction.transactionId(): AccountTransaction.Id? = when (this) {
    is AccountTransaction.Booked -> id
    is AccountTransaction.Reserved -> id
    is AccountTransaction.Upcoming -> null
}

private fun AccountTransaction.text(): String = when (this) {
    is AccountTransaction.Booked -> description
    is AccountTransaction.Reserved -> description
    is AccountTransaction.Upcoming -> description
}

/**
 * The transactions of these pages that are like the given one: the same text, told apart from
 * case and surrounding blanks, and money going the same way; the transaction itself is left out.
 */
fun AccountTransactionPages.similarTransactions(transaction: AccountTransaction): AccountTransactionPages =
    copy(transactions = transactions.similarTo(transaction)).also { it.isPartial = isPartial }

/** An account's transactions at another bank, as the aggregation service gives them: the same list shape. */
typealias TinkifiedExternalTransactions = AccountTransactions

/** The transactions like the given one, by the same rule as the pages' (the list's own page is not kept). */
fun AccountTransactions.similarTransactions(transaction: AccountTransaction): AccountTransactions =
    AccountTransactions(transactions.similarTo(transaction), null)

private fun List<AccountTransaction>.similarTo(transaction: AccountTransaction): List<AccountTransaction> {
    val text = transaction.text().trim()
    val sign = transaction.amountSign()
    return filter { it != transaction && it.text().trim().equals(text, ignoreCase = true) && it.amountSign() == sign }
}

private fun AccountTransaction.amountSign(): Int? = when (this) {
    is AccountTransaction.Booked -> amount.signum()
    is AccountTransaction.Reserved -> amount.signum()
    is AccountTransaction.Upcoming -> null
}

/** The transactions an account holds already; a card or an account at another bank holds none. */
fun TinkifiedAccount.transactions(): AccountTransactions? = (this as? TinkifiedAccount.Internal.Account)?.transactions

/** The account's transaction pages, fetched anew when refreshState is set. */
fun AccountDetailsRepository.observeTransactionPages(accountId: String, refreshState: Boolean): Flow<Result<AccountTransactionPages>> =
    getAccountTransactionPages(accountId, null, null, null, refreshState)

/** The account's transactions, limit of them a page (the service's own page size when null). */
fun AccountDetailsRepository.observeTransactions(limit: Int?, accountId: String): Flow<Result<AccountTransactions>> =
    getAccountTransactions(accountId, null, null, limit, false).mapResult { AccountTransactions(it, null) }
