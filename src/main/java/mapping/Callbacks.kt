package mapping

import se.sollenia.accounts.details.creditcard.common.CreditCardTransactionsItem
import se.sollenia.model.mas.adapter.account.MasCreditCardTransaction

/** Maps the invoice's card transactions to the transaction rows, as the upcoming list does: each row but the first with its divider. */
object Callbacks {
    fun mapTransactions(transactions: List<MasCreditCardTransaction>?): List<CreditCardTransactionsItem> =
        transactions.orEmpty().mapIndexed { index, transaction -> CreditCardTransactionsItem.Transaction(transaction, null, false, index > 0) }
}
