package se.sollenia.lib.domain.model.tink

import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import se.sollenia.lib.domain.accounts.AccountTransactions
import se.sollenia.lib.domain.accounts.TinkifiedExternalTransactions
import se.sollenia.lib.domain.model.accounts.AccountTransaction

/**
 * One page of transactions; hasMore shows whether further pages follow.
 */
data class TinkTransactionsPage(
    val pageSize: Int,
    val pageOffset: Int,
    val hasMore: Boolean,
    val transactions: List<TinkTransaction>,
) {
    /** The page's transactions as the account screens list them: booked rows with external ids. */
    fun transactions(): TinkifiedExternalTransactions = AccountTransactions(transactions.map { it.toAccountTransaction() }, null)
}

/**
 * The aggregator gives no reference, value date, payment type or running balance for a transaction
 * at another bank: those stay empty (the balance zero); its category goes in the enrichments.
 */
private fun TinkTransaction.toAccountTransaction() = AccountTransaction.Booked(
    id = AccountTransaction.Id.External(id),
    amount = amount,
    referenceNumber = null,
    department = null,
    transactionDate = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(Date(date)),
    valueDate = null,
    bookedBalance = BigDecimal.ZERO,
    type = AccountTransaction.Booked.Type("", ""),
    cardInformation = null,
    exchangeInformation = null,
    links = null,
    label = description,
    enrichments = category?.let { AccountTransaction.Booked.Enrichments(AccountTransaction.Booked.EnrichmentCategory(it.code, it.name, it.id, id)) },
)
